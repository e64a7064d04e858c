/*
 * Shows a topic card built from a TopicEntity passed in the launching intent, with a QR code for
 * the topic's share link, and lets the user save the scroll content as a JPEG or open a share
 * dialog. initData fills every view from the extras and wires the three buttons. The save button
 * renders the ScrollView's children into one bitmap, writes it to external storage, then registers
 * the file with the system gallery. The base-class callbacks are overridden with empty bodies.
 */
package com.veldenia.app.community;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.entity.TopicEntity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.QRCodeUtil;
import com.veldenia.app.util.ToastUtil;
import com.veldenia.app.util.UriUtils;
import com.veldenia.app.widget.ShareDialog;
import com.zzhoujay.richtext.RichText;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClassScreenShotActivity extends BaseActivity {
    @BindView(R.id.screen_back)
    ImageView classDetailBack;
    @BindView(R.id.screen_QR)
    ImageView screenQR;
    @BindView(R.id.screen_layout)
    ScrollView screenLayout;
    @BindView(R.id.screen_topic_title)
    TextView screenTopicTitle;
    @BindView(R.id.save_screen_shot)
    TextView saveScreenShot;
    @BindView(R.id.save_screen_share)
    TextView saveScreenShare;
    @BindView(R.id.screen_topic_user_name)
    TextView screenTopicUserName;
    @BindView(R.id.screen_topic_info)
    TextView screenTopicInfo;
    @BindView(R.id.screen_topic__content)
    TextView screenTopicContent;
    @BindView(R.id.screen_topic_icon)
    SimpleDraweeView screenTopicIcon;
    /**
     * Read from the "topicData" extra, and every line of initData after that reads it, so the
     * launching intent has to carry that extra.
     */
    private TopicEntity topicData;

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initData() {
        classDetailBack.setOnClickListener((v) -> {
            finish();
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            topicData = (TopicEntity) bundle.getSerializable("topicData");
        }
        screenTopicTitle.setText(topicData.getEntity().getTopic().getTitle());
        screenTopicUserName.setText(topicData.getEntity().getTopic().getCreateUser().getNickname());
        // Placeholder {0} takes the creation time and {1} the view count, joined by the fixed
        // label text.
        screenTopicInfo.setText(MessageFormat.format("{0}  浏览 {1}", topicData.getEntity().getTopic().getCreateTime(), topicData.getEntity().getTopic().getLookNum()));
        RichText.fromHtml(topicData.getEntity().getTopic().getContent()).into(screenTopicContent);
        Bitmap groupQrCodeBitmap = QRCodeUtil.createQRCodeBitmap(topicData.getEntity().getShareUrl(),400);
        screenQR.setImageBitmap(groupQrCodeBitmap);
        screenTopicIcon.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, topicData.getEntity().getTopic().getCreateUser().getAvatar()));
        saveScreenShot.setOnClickListener((v) -> {
            getScrollViewBitmap(screenLayout);
        });
        saveScreenShare.setOnClickListener((v) -> {
            // The share link and image come from the separate "shareUrl" and "shareImageUrl"
            // extras, not from topicData, and the topic title is passed for both text arguments.
            ShareDialog shareDialog = new ShareDialog(bundle.getString("shareUrl"), topicData.getEntity().getTopic().getTitle(), topicData.getEntity().getTopic().getTitle(), bundle.getString("shareImageUrl"));
            shareDialog.show(this, 0);
        });
    }

    /**
     * Formats epoch milliseconds as month-day hour:minute in the default time zone; a time on 5
     * March at 14:07 gives "03-05 14:07".
     */
    private String timeFormat(long time){
        SimpleDateFormat format =  new SimpleDateFormat("MM-dd HH:mm");
        Date date = new Date(time);
        return format.format(date);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_screen_shot;
    }

    /**
     * Captures the whole scroll content, not only the visible part. The bitmap height is the sum
     * of the children's laid-out heights, and the width is the ScrollView's own width, so one 2400
     * px child in a 1080 px wide view gives a 1080×2400 ARGB_8888 bitmap. This needs a finished
     * layout, because createBitmap rejects a zero height or width. Drawing, saving and the gallery
     * insert all run in order on the calling thread.
     */
    public void getScrollViewBitmap(ScrollView scrollView) {
//对ScrollView进行测量
        int contentHeight = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            contentHeight += scrollView.getChildAt(i).getHeight();
        }
//获取ScrollView实际高度
        Log.e("wtf", "实际高度:" + contentHeight);
        Log.e("wtf", " 高度:" + scrollView.getHeight());
//创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), contentHeight,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "images");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file name is fixed, so each save overwrites the image from the previous save.
        String fileName = "班级邀请卡.jpg";
        File file = new File(appDir, fileName);
        // try-with-resources closes the stream even when compress or flush throws; on either
        // exception the method returns before the gallery step and the toast.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // 其次把文件插入到系统图库
        try {
            // Registers the saved file with the system gallery through the content resolver, using
            // the file name as the title.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Shown only after the image was written and added to the gallery.
        ToastUtil.showShort("保存成功！");
    }
}
