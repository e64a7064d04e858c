/*
 * Opens a NiceDialog at the bottom of the screen from the dialog_bottom layout and binds the
 * stored share fields into its preview views. Send and copy each hand the link outward and then
 * dismiss. The card button calls the listener, and cancel only dismisses. The fields are fixed in
 * the constructor, so one instance can be shown repeatedly with the same content.
 */
package com.veldenia.app.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ToastUtil;
import com.veldenia.app.util.UriUtils;

/**
 * Share sheet at the bottom of the screen: a preview of the shared page (image, title,
 * description), sending its link through the apps that take text, copying the link, and for
 * show types 1 (a class: invite card) and 2 (a topic: picture card) a card button that goes to
 * OnShareClickListener.
 */
public class BottomDialog {
    /**
     * Used twice: appended to the shared text in send, and placed alone on the clipboard by the
     * copy button.
     */
    private final String shareUrl;
    private final String title;
    private final String desc;
    private final String imageUrl;
    /**
     * Precondition: set this before showing with any type other than 0, because the card click
     * calls it directly.
     */
    private OnShareClickListener onShareClickListener;

    public BottomDialog(String shareUrl, String title, String desc, String imageUrl) {
        this.shareUrl = shareUrl;
        this.title = title;
        this.desc = desc;
        this.imageUrl = imageUrl;
    }

    /**
     * @param type 0 plain share, 1 with the class invite card, 2 with the topic picture card
     */
    public void show(FragmentActivity activity, int type) {
        // Each call builds a fresh dialog. The convert listener runs when the dialog's view is
        // created and captures activity and type from this call.
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_bottom)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        SimpleDraweeView image = holder.getView(R.id.share_image);
                        // imageUrl is always treated as an online address, so it is parsed as-is
                        // into the Uri.
                        image.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, imageUrl));
                        ((TextView) holder.getView(R.id.share_title)).setText(title);
                        ((TextView) holder.getView(R.id.share_desc)).setText(desc);
                        holder.getView(R.id.share_send).setOnClickListener(v -> {
                            send(activity);
                            dialog.dismiss();
                        });
                        holder.getView(R.id.share_copy).setOnClickListener(v -> {
                            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            // The title is only the clip's label; the clipboard content is just
                            // the link.
                            clipboard.setPrimaryClip(ClipData.newPlainText(title, shareUrl));
                            ToastUtil.showShort("链接已复制");
                            dialog.dismiss();
                        });
                        TextView card = holder.getView(R.id.share_card);
                        // Any type other than 0 shows the card. Type 1 gets the invite-card label,
                        // and every other value, for example 2 or 3, gets the picture-card label.
                        if (type == 0) {
                            card.setVisibility(View.GONE);
                        } else {
                            card.setText(type == 1 ? "邀请卡" : "分享图");
                            card.setOnClickListener(v -> {
                                onShareClickListener.onShareClick();
                                dialog.dismiss();
                            });
                        }
                        // Cancel closes the dialog without sending or copying anything.
                        holder.getView(R.id.share_cancel).setOnClickListener(v -> dialog.dismiss());
                    }
                })
                .setShowBottom(true)
                .show(activity.getSupportFragmentManager());
    }

    /** Offers the title, description and link to every app that takes shared text. */
    private void send(FragmentActivity activity) {
        // The text joins title, description and link with newlines, e.g. "T\nD\nurl", while the
        // subject carries only the title. Wrapping the intent in createChooser shows the picker
        // every time.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + desc + "\n" + shareUrl);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    public interface OnShareClickListener {
        void onShareClick();
    }
}
