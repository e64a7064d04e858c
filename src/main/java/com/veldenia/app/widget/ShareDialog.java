package com.veldenia.app.widget;

/**
 * The community's share sheet for topics: the same sheet as BottomDialog, shown with type 2 for
 * the topic picture card, or 0 from the picture card screen itself.
 */
public class ShareDialog extends BottomDialog {

    public ShareDialog(String shareUrl, String title, String desc, String imageUrl) {
        super(shareUrl, title, desc, imageUrl);
    }
}
