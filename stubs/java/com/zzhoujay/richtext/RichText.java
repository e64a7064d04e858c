// Stand-in for zzhoujay RichText 3.x RichText (not served by any registry)
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.LruCache;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows HTML in a TextView (android.text.Html). Images appear as placeholders, are fetched in the
 * background (memory cache, then the disk cache of initCacheDir, then the network) and sized
 * through the config's ImageFixCallback and scale type.
 */
public class RichText {

    /**
     * Images come only through the ImageGetter of android.text.Html, which is given just the src
     * of each img tag. So in this stub an img tag's width and height attributes are ignored, and
     * each image starts at the config's size(w, h) or at its bitmap's size. The library reads
     * those attributes for the image's size.
     */
    private static final ExecutorService LOADER = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(8 << 20) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /** Texts by the context of their TextView, for clear(tag). */
    private static final Map<Object, List<RichText>> SHOWN = new WeakHashMap<>();
    private static File cacheDir;

    private final RichTextConfig config;
    private final TextView textView;
    private final ArrayList<String> imageUrls = new ArrayList<>();
    private final List<Image> images = new ArrayList<>();
    private volatile boolean cleared;

    RichText(RichTextConfig config, TextView textView) {
        this.config = config;
        this.textView = textView;
    }

    public static RichTextConfig from(String source) {
        return new RichTextConfig(source);
    }

    public static RichTextConfig fromHtml(String source) {
        return from(source);
    }

    /** Fetched images are kept in the context's cache directory. */
    public static void initCacheDir(Context context) {
        cacheDir = new File(context.getCacheDir(), "richText");
        cacheDir.mkdirs();
    }

    /** Drops the images held in memory. */
    public static void recycle() {
        MEMORY.evictAll();
    }

    /** Stops the texts shown with tag's context (an Activity) from taking more images. */
    public static void clear(Object tag) {
        List<RichText> texts;
        synchronized (SHOWN) {
            texts = SHOWN.remove(tag);
        }
        if (texts != null) {
            for (RichText text : texts) {
                text.cleared = true;
            }
        }
    }

    void show() {
        synchronized (SHOWN) {
            SHOWN.computeIfAbsent(textView.getContext(), k -> new ArrayList<>()).add(this);
        }
        SpannableStringBuilder text = new SpannableStringBuilder(
                Html.fromHtml(config.source, Html.FROM_HTML_MODE_LEGACY, this::createImage, null));
        if (config.clickable) {
            ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
            Arrays.sort(spans, Comparator.comparingInt(text::getSpanStart));
            for (int i = 0; i < spans.length; i++) {
                final int position = i;
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (config.imageClick != null) {
                            config.imageClick.imageClicked(imageUrls, position);
                        }
                    }
                }, text.getSpanStart(spans[i]), text.getSpanEnd(spans[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(text);
        for (Image image : images) {
            if (config.fix != null) {
                config.fix.onLoading(image.holder);
            }
        }
        if (config.singleLoad) {
            LOADER.execute(() -> {
                for (Image image : images) {
                    image.run();
                }
            });
        } else {
            for (Image image : images) {
                LOADER.execute(image);
            }
        }
    }

    private Drawable createImage(String source) {
        Image image = new Image(new ImageHolder(source, config.width, config.height));
        imageUrls.add(source);
        images.add(image);
        if (config.fix != null) {
            config.fix.onInit(image.holder);
        }
        Drawable placeHolder = config.placeHolder == null ? null : config.placeHolder.getDrawable(image.holder, config, textView);
        if (placeHolder != null) {
            image.set(placeHolder, placeHolder.getIntrinsicWidth(), placeHolder.getIntrinsicHeight());
        }
        return image;
    }

    private static Bitmap fetch(String source) throws IOException {
        Bitmap bitmap = MEMORY.get(source);
        if (bitmap != null) {
            return bitmap;
        }
        File file = cacheDir == null ? null : new File(cacheDir, Integer.toHexString(source.hashCode()));
        byte[] bytes;
        if (file != null && file.exists()) {
            bytes = read(new FileInputStream(file));
        } else {
            bytes = read(new URL(source).openStream());
            if (file != null) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
            }
        }
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IOException("not an image: " + source);
        }
        MEMORY.put(source, bitmap);
        return bitmap;
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The drawable standing in the text for one image; its content and size change on load. */
    private class Image extends Drawable implements Runnable {
        final ImageHolder holder;
        private Drawable content;

        Image(ImageHolder holder) {
            this.holder = holder;
        }

        @Override
        public void run() {
            try {
                Bitmap bitmap = fetch(holder.source);
                MAIN.post(() -> ready(bitmap));
            } catch (Exception e) {
                MAIN.post(() -> failed(e));
            }
        }

        private void ready(Bitmap bitmap) {
            if (cleared) {
                return;
            }
            ImageHolder.SizeHolder size = new ImageHolder.SizeHolder(bitmap.getWidth(), bitmap.getHeight());
            if (config.fix != null) {
                config.fix.onSizeReady(holder, bitmap.getWidth(), bitmap.getHeight(), size);
            }
            if (config.resetSize || holder.getWidth() <= 0 || holder.getHeight() <= 0) {
                holder.setSize(size.getWidth(), size.getHeight());
            }
            if (config.fix != null) {
                config.fix.onImageReady(holder, size.getWidth(), size.getHeight());
            }
            set(new BitmapDrawable(textView.getResources(), bitmap), holder.getWidth(), holder.getHeight());
            textView.setText(textView.getText());
        }

        private void failed(Exception e) {
            if (cleared) {
                return;
            }
            if (config.fix != null) {
                config.fix.onFailure(holder, e);
            }
            Drawable error = config.errorImage == null ? null : config.errorImage.getDrawable(holder, config, textView);
            if (error != null) {
                set(error, error.getIntrinsicWidth(), error.getIntrinsicHeight());
                textView.setText(textView.getText());
            }
        }

        /** Shows drawable at width x height, fitted to the text's width by the scale type. */
        void set(Drawable drawable, int width, int height) {
            int available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            if (available <= 0) {
                available = textView.getResources().getDisplayMetrics().widthPixels;
            }
            if (width > 0 && height > 0 && (config.autoFix || config.scaleType == ImageHolder.ScaleType.fit_auto || width > available)) {
                height = height * available / width;
                width = available;
            }
            content = drawable;
            content.setBounds(0, 0, Math.max(width, 0), Math.max(height, 0));
            setBounds(content.getBounds());
        }

        @Override
        public void draw(Canvas canvas) {
            if (content != null) {
                content.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (content != null) {
                content.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (content != null) {
                content.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
