// Stand-in for zzhoujay RichText 3.x ImageFixCallback (not served by any registry)
package com.zzhoujay.richtext.callback;

import com.zzhoujay.richtext.ImageHolder;

/** Follows each image of a rich text and may change the size it is shown at. */
public interface ImageFixCallback {
    /** The image tag was read; nothing is loaded yet. */
    void onInit(ImageHolder holder);

    /** Loading starts. */
    void onLoading(ImageHolder holder);

    /** The image's size is known; sizeHolder may be changed to the size wanted. */
    void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder);

    /** The image is ready at width x height; holder.setSize decides the size shown. */
    void onImageReady(ImageHolder holder, int width, int height);

    void onFailure(ImageHolder holder, Exception e);
}
