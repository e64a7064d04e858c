// Stand-in for zzhoujay RichText 3.x OnImageClickListener (not served by any registry)
package com.zzhoujay.richtext.callback;

import java.util.List;

/** A click on an image of a clickable rich text: all image URLs (a Serializable list) and the index. */
public interface OnImageClickListener {
    void imageClicked(List<String> imageUrls, int position);
}
