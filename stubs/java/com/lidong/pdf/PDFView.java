// Stand-in for lidong android_pdf PDFView (not served by any registry).
package com.lidong.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lidong.pdf.listener.OnDrawListener;
import com.lidong.pdf.listener.OnLoadCompleteListener;
import com.lidong.pdf.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Downloads a PDF into the cache folder and shows its pages one under the other, view-wide. */
public class PDFView extends ScrollView {
    private final LinearLayout pages;
    private OnPageChangeListener pageChangeListener;
    private int currentPage = -1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages);
    }

    /** Fetches url on a thread into the cache folder as name, then renders it on the main thread. */
    public void fileFromLocalStorage(OnPageChangeListener onPageChangeListener, OnLoadCompleteListener onLoadCompleteListener,
                                     OnDrawListener onDrawListener, String url, String name) {
        pageChangeListener = onPageChangeListener;
        File file = new File(getContext().getCacheDir(), name.replace('/', '_'));
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                Log.e("PDFView", "download failed: " + url, e);
                return;
            }
            post(() -> render(file, onLoadCompleteListener, onDrawListener));
        }).start();
    }

    private void render(File file, OnLoadCompleteListener loadListener, OnDrawListener drawListener) {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    // The listener is called once per page, into that page's bitmap, while
                    // loading, so what it draws is fixed in the image; the library calls its draw
                    // listener on each redraw over the displayed page.
                    drawListener.onLayerDrawn(new Canvas(bitmap), bitmap.getWidth(), bitmap.getHeight(), i);
                    ImageView image = new ImageView(getContext());
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    pages.addView(image);
                }
            }
            loadListener.loadComplete(renderer.getPageCount());
            reportPage();
        } catch (IOException e) {
            Log.e("PDFView", "cannot open " + file, e);
        } catch (LinkageError | RuntimeException e) {
            // The platform cannot render here (as under Robolectric): a plain page for each page the file declares.
            Log.w("PDFView", "cannot render " + file, e);
            // The library draws each page's content, whereas this fallback shows only blank grey
            // pages, all with one fixed height ratio.
            pages.removeAllViews();
            int count = declaredPages(file);
            for (int i = 0; i < count; i++) {
                View page = new View(getContext());
                page.setBackgroundColor(Color.LTGRAY);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width * 792 / 612);
                params.bottomMargin = 8;
                pages.addView(page, params);
            }
            loadListener.loadComplete(count);
            reportPage();
        }
    }

    /** The page count the file's page tree declares (its largest /Count), 0 when it declares none. */
    private static int declaredPages(File file) {
        int count = 0;
        try {
            Matcher m = Pattern.compile("/Count\\s+(\\d+)").matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
            while (m.find()) {
                count = Math.max(count, Integer.parseInt(m.group(1)));
            }
        } catch (IOException e) {
            Log.e("PDFView", "cannot read " + file, e);
        }
        return count;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        reportPage();
    }

    /** The current page is the one under the middle of the view. */
    private void reportPage() {
        int count = pages.getChildCount();
        int middle = getScrollY() + getHeight() / 2;
        int page = 0;
        while (page < count - 1 && pages.getChildAt(page).getBottom() < middle) {
            page++;
        }
        if (count > 0 && page != currentPage && pageChangeListener != null) {
            currentPage = page;
            pageChangeListener.onPageChanged(page + 1, count);
        }
    }
}
