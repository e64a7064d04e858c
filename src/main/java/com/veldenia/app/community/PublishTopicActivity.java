/*
 * Screen for publishing a topic: a title, a content field and a sortable nine-photo grid filled
 * from the BGA photo picker. getPresenter creates the PublishPresenter, and initData attaches this
 * view to it and sets itself as the grid's delegate. Send checks that both texts are non-empty
 * after trimming, then passes the intent's class id, the texts and the grid's photo paths to
 * publishTopic. Success shows a toast and finishes; an error shows the message. Adding photos
 * first asks for storage and camera permissions through EasyPermissions. Picked photos are added
 * to the grid, and a preview result replaces the grid's list.
 */
package com.veldenia.app.community;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.PublishContract;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.presenter.PublishPresenter;
import com.veldenia.app.util.Constant;

import java.io.File;
import java.util.ArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Publishes a topic (title, text and photos picked into the grid, as ExamErrorCorrectionActoivity
 * picks them) in the class CLASS_ID_KEY; the class page reloads its topics when it comes back.
 */
public class PublishTopicActivity extends BaseActivity<PublishPresenter, PublicEntity> implements PublishContract.View, BGASortableNinePhotoLayout.Delegate {

    /**
     * Activity request codes, matched in onActivityResult; the permission request code lives in a
     * separate namespace, so reusing 1 there does not clash.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;

    @BindView(R.id.publish_topic_title)
    EditText publishTopicTitle;
    @BindView(R.id.publish_topic_content)
    EditText publishTopicContent;
    @BindView(R.id.publish_topic_photos)
    BGASortableNinePhotoLayout publishTopicPhotos;

    private PublishPresenter publishPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_topic;
    }

    @Override
    public PublishPresenter getPresenter() {
        // Stored in publishPresenter, which initData and the click handler dereference, so this
        // must run before either of them.
        publishPresenter = new PublishPresenter(this);
        return publishPresenter;
    }

    @Override
    protected void initData() {
        publishPresenter.attachView(this, this);
        publishTopicPhotos.setDelegate(this);
    }

    @OnClick({R.id.publish_topic_back, R.id.publish_topic_send})
    public void onViewClicked(View view) {
        String title = publishTopicTitle.getText().toString().trim();
        String content = publishTopicContent.getText().toString().trim();
        if (view.getId() == R.id.publish_topic_back) {
            finish();
        } else if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            showShortToast("请填写话题标题和内容");
        } else {
            // getStringExtra returns null when the intent has no CLASS_ID_KEY extra; that null is
            // passed to the presenter unchanged.
            publishPresenter.publishTopic(getIntent().getStringExtra(Constant.CLASS_ID_KEY), title, content, publishTopicPhotos.getData());
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Deleting only removes the photo from the grid's list; nothing is sent until publishing.
        publishTopicPhotos.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, publishTopicPhotos.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    /** Opens the picker for the photos the grid still has room for, once storage and camera access are held. */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
            // The picker may return only as many photos as the grid still has room for; for
            // example, a maximum of 9 with 4 photos already in the grid allows 5. Photos taken
            // with the camera are saved under the given external storage folder.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, publishTopicPhotos.getMaxItemCount() - publishTopicPhotos.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            // Once the user grants both permissions, EasyPermissions calls choicePhotoWrapper
            // again through its AfterPermissionGranted annotation, which then opens the picker.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers the annotated method after a
        // grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked photos are appended to the grid only when the picker returns RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            publishTopicPhotos.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            // The list returned by the preview replaces the grid's whole list, so reorders or
            // deselections made there take effect.
            publishTopicPhotos.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }

    @Override
    public void showDataSuccess(PublicEntity entity) {
        showShortToast("发布成功");
        finish();
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void setAdapter() {
    }
}
