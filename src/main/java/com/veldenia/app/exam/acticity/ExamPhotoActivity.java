/*
 * Full-screen swipeable viewer for a list of image URLs. initView reads the URL list and start
 * index from the launching intent. initData builds a pager whose pages are zoomable PhotoViews
 * loaded through Glide, then jumps to the start index. The back button finishes the screen, and
 * the remaining base-class callbacks do nothing.
 */
package com.veldenia.app.exam.acticity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.util.Constant;

import java.util.List;

public class ExamPhotoActivity extends BaseActivity {
    @BindView(R.id.photo_back)
    ImageView back;
    @BindView(R.id.photo_pager)
    ViewPager photoPager;

    private List<String> imgUrls;
    private int photoIndex;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.photo_pager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_photo;
    }

    @Override
    protected void initView() {
        Intent data = new Intent();
        imgUrls = (List<String>) getIntent().getSerializableExtra(Constant.EXAM_PHOTOS);
        // If the extra is missing the index is -1; ViewPager clamps an out-of-range index into
        // 0..count-1.
        photoIndex = getIntent().getIntExtra(Constant.EXAM_PHOTO_INDEX, -1);
    }

    @Override
    protected void initData() {
        float density = getResources().getDisplayMetrics().density;
        // Converts 15 dp to pixels for the gap between pages; at density 2.0 that gives 30 px.
        int margin = (int) (15.0F * density);
        //设置ViewPager的Adapter
        photoPager.setPageMargin(margin);
        photoPager.setAdapter(new PagerAdapter() {

            //查看网络图片，用pager来实现，把imageview定义在下面
            @Override
            public int getCount() {
                return imgUrls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new PhotoView that is loaded from the URL at that position with
                // a cross-fade.
                PhotoView imageView = new PhotoView(ExamPhotoActivity.this);
                //设置PhotoView可用
                imageView.enable();
                //设置缩放类型
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(ExamPhotoActivity.this).load(imgUrls.get(position)).crossFade().into(imageView);
                // The view itself is returned as the page key: isViewFromObject compares it by
                // identity and destroyItem removes it.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });
        // Passing false jumps to the page without a scroll animation.
        photoPager.setCurrentItem(photoIndex, false);/**就是跳到第几页*/
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @OnClick(R.id.photo_back)
    public void onViewClicked() {
        finish();
    }
}
