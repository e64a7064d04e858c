// Stand-in for zzhoujay RichText 3.x ImageHolder (not served by any registry)
package com.zzhoujay.richtext;

/** One image of a rich text: its source and the size (pixels) it is shown at. */
public class ImageHolder {

    /** fit_center shrinks an image wider than the text to its width; fit_auto fits it to the width. */
    public enum ScaleType { fit_center, fit_auto }

    final String source;
    private int width, height;

    ImageHolder(String source, int width, int height) {
        this.source = source;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The size an image is to be shown at, offered to ImageFixCallback.onSizeReady. */
    public static class SizeHolder {
        private int width, height;

        SizeHolder(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
