/*
 * Shows a class invite card with the stored user's name and avatar, the class name from the
 * extras, and a QR code built from the URL extra. A long press on the code vibrates once and then
 * saves a picture of the whole window as a JPEG in an "images" folder on external storage. It then
 * inserts that file into the media store and shows a result toast. The presenter callbacks and
 * reloadActivity are left empty.
 */
package com.veldenia.app.community;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.githang.statusbar.StatusBarCompat;
import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.QRCodeUtil;
import com.veldenia.app.util.ToastUtil;
import com.veldenia.app.util.UriUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClassInviteCardActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.user_head)
    SimpleDraweeView userHead;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.class_name)
    TextView className;
    @BindView(R.id.QR_code)
    ImageView QRCode;


    @Override
    public int getLayoutId() {
        return R.layout.activity_class_invite_card;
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
        //设置状态栏
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.col_DE9F1B));


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            className.setText(bundle.getString(Constant.CLASS_NAME));
        }

        userName.setText(PreferencesUtils.getString(this, Constant.USER_NAME_KEY));
        userHead.setImageURI(UriUtils.getUri(Constant.ONLINEPIC,PreferencesUtils.getString(this,Constant.USER_HEAD_URL)));
        titleBack.setOnClickListener(v -> finish());

        // Without extras no bitmap is built, and setImageBitmap(null) leaves the code image blank.
        // The 400 passed in is the size given to QRCodeUtil.
        Bitmap bitmap = bundle != null ? QRCodeUtil.createQRCodeBitmap(bundle.getString(Constant.URL),400) : null;
        QRCode.setImageBitmap(bitmap);
        QRCode.setOnLongClickListener(v -> {
            //定义一个Vibrator对象来实现震动
            Vibrator vibrator = (Vibrator) getSystemService(Activity.VIBRATOR_SERVICE);
            /**
             * vibrator.vibrate(long[] patter,int repeat);
             * long[] patter --震动时长的数组
             * int repeat -- 循环的次数 -1 才能取消震动 0 循环无数次
             */
            vibrator.vibrate(new long[]{0, 100}, -1);
            saveImageToGallery();
            // Returning false leaves the long press unconsumed.
            return false;
        });
    }

    //保存图片到图库
    public void saveImageToGallery() {

        // The decor view is the whole window, so the saved picture is the full card screen and not
        // only the QR code.
        View rootView = getWindow().getDecorView(); // this is the view you want to save
        // The drawing cache has to be enabled for getDrawingCache to return a bitmap of the view.
        rootView.setDrawingCacheEnabled(true);
        Bitmap bitmap = rootView.getDrawingCache();

        //首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "images");
        if (!appDir.exists()) {
            // mkdir creates only this single folder under the external storage root.
            appDir.mkdir();
        }
        // The file name is fixed, so each save overwrites the previous card.
        String fileName = "班级邀请卡.jpg";
        File file = new File(appDir, fileName);
        // try-with-resources closes the stream even when compress or flush throws, and either
        // failure ends the method with a failure toast.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showShort("保存失败！");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showShort("保存失败！");
            return;
        }

        /**
         * 通知图库更新
         */
        try {
            // insertImage adds the saved file to the media store. If that step fails, only the
            // stack trace is printed and the success toast still follows.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        ToastUtil.showShort("保存成功！");


    }


    @Override
    public void showDataSuccess(Object commonEntity) {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void reloadActivity() {

    }
}
