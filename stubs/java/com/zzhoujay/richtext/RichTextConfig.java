// Stand-in for zzhoujay RichText 3.x RichTextConfig (not served by any registry)
package com.zzhoujay.richtext;

import android.widget.TextView;

import com.zzhoujay.richtext.callback.DrawableGetter;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

/** How one HTML text is shown; built in a chain from RichText.from and ended with into. */
public class RichTextConfig {

    final String source;
    boolean clickable, autoFix, singleLoad, resetSize;
    ImageHolder.ScaleType scaleType = ImageHolder.ScaleType.fit_center;
    ImageFixCallback fix;
    DrawableGetter placeHolder, errorImage;
    OnImageClickListener imageClick;
    int width = Integer.MIN_VALUE, height = Integer.MIN_VALUE;

    RichTextConfig(String source) {
        this.source = source;
    }

    /** Makes links and images clickable. */
    public RichTextConfig clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public RichTextConfig scaleType(ImageHolder.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public RichTextConfig fix(ImageFixCallback fix) {
        this.fix = fix;
        return this;
    }

    /** Fits every image to the text's width. */
    public RichTextConfig autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    public RichTextConfig placeHolder(DrawableGetter placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

    public RichTextConfig errorImage(DrawableGetter errorImage) {
        this.errorImage = errorImage;
        return this;
    }

    public RichTextConfig imageClick(OnImageClickListener imageClick) {
        this.imageClick = imageClick;
        return this;
    }

    /** Loads the images one after another instead of all at once. */
    public RichTextConfig singleLoad(boolean singleLoad) {
        this.singleLoad = singleLoad;
        return this;
    }

    /** An image takes the size chosen in onSizeReady even when size(w, h) was given. */
    public RichTextConfig resetSize(boolean resetSize) {
        this.resetSize = resetSize;
        return this;
    }

    /** The size images start with; Integer.MIN_VALUE means the image's own size. */
    public RichTextConfig size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Shows the text in textView and starts loading its images. */
    public RichText into(TextView textView) {
        RichText richText = new RichText(this, textView);
        richText.show();
        return richText;
    }
}
