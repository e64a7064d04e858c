/*
 * Loads images from URLs into ImageViews through Glide, either centre-cropped or passed through a
 * rounding transformation. The rounded and circle loaders both go through loadRound and differ
 * only in the radius they pass: a pixel radius converted from dp, or -1, which the transformation
 * reads as a request for a circle. The transformation centre-crops to the target size, then draws
 * the result into a pooled or newly made bitmap.
 */
package com.veldenia.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Loads network images into ImageViews with Glide: course covers, rounded and round pictures.
 */
public class GlideUtil {
    private static final float ROUNDED_CORNER_DP = 5;

    public static void loadCourseImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).centerCrop().into(imageView);
    }

    public static void loadRoundedImage(String url, ImageView imageView) {
        // Converts the dp radius to pixels with the system display density, e.g. 5 dp at density 2
        // gives a 10-pixel radius.
        loadRound(url, imageView, ROUNDED_CORNER_DP * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void loadCircleHeadImage(String url, ImageView imageView) {
        // Any negative radius selects the circle branch of the transformation.
        loadRound(url, imageView, -1);
    }

    private static void loadRound(String url, ImageView imageView, float radius) {
        Context context = imageView.getContext();
        Glide.with(context).load(url).transform(new RoundTransformation(context, radius)).into(imageView);
    }

    /** Centre-crops and rounds the corners by radius pixels; a negative radius gives a circle. */
    private static class RoundTransformation extends BitmapTransformation {
        private final float radius;

        RoundTransformation(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // For a circle the output is a square whose side is the smaller target edge, e.g. a
            // 200×120 target becomes 120×120.
            int width = radius < 0 ? Math.min(outWidth, outHeight) : outWidth;
            int height = radius < 0 ? width : outHeight;
            Bitmap cropped = TransformationUtils.centerCrop(null, source, width, height);
            // Reuses a bitmap of this size and config from Glide's pool when it hands one back;
            // otherwise a new one is allocated.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // Half the side as corner radius makes the square a circle, e.g. 60 for a 120-pixel
            // square.
            float r = radius < 0 ? width / 2f : radius;
            new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide keys its cached results on this id, so including the radius keeps circles and
            // differently rounded images apart.
            return "GlideUtil.RoundTransformation" + radius;
        }
    }
}
