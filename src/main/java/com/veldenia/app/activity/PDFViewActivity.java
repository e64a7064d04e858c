/*
 * Displays a PDF named by two intent extras. initData sets the title from PDF_NAME and asks the
 * PDFView to open the PDF_URL value as a file from local storage, with this activity as its
 * page-change, load-complete and draw listener. The progress bar stays visible until loadComplete
 * hides it. The other two callbacks only write log lines. The back icon finishes the activity.
 */
package com.veldenia.app.activity;

import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.lidong.pdf.PDFView;
import com.lidong.pdf.listener.OnDrawListener;
import com.lidong.pdf.listener.OnLoadCompleteListener;
import com.lidong.pdf.listener.OnPageChangeListener;
import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;

public class PDFViewActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener, OnDrawListener {
    @BindView(R.id.pdf_view_pager)
    PDFView pdfView;
    @BindView(R.id.change_user_title_back)
    ImageView changeUserTitleBack;
    @BindView(R.id.change_user_title_tv)
    TextView changeUserTitleTv;
    @BindView(R.id.pdf_progress)
    ProgressBar progressBar;
    @BindView(R.id.pdf_root_view)
    FrameLayout rootView;
    @Override
    public void applyResult() {

    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_view;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String showMessage) {

    }

    @Override
    protected void initData() {
       changeUserTitleBack.setOnClickListener(v-> finish());
        // The PDF_URL value is used as the local storage path passed to fileFromLocalStorage
        // below.
        String pdfUrl = getIntent().getStringExtra("PDF_URL");
        String pdfName = getIntent().getStringExtra("PDF_NAME");
        changeUserTitleTv.setText(pdfName);
        // The three this arguments fill the listener slots, one for each interface this activity
        // implements.
        pdfView.fileFromLocalStorage(this, this, this, pdfUrl,pdfName);
    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
        Log.i("wtf", "onLayerDrawn");

    }

    @Override
    public void loadComplete(int nbPages) {
        Log.i("wtf", "loadComplete");
        // This is the only place the progress bar is hidden.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        Log.i("wtf", "onPageChanged");
    }
}
