/*
 * Shows a user's profile and a child's details, first filled from a serializable entity passed in
 * the launching Intent, and lets each field be edited. Text fields open other activities, and
 * their new values come back as EventBus Message events. Gender, English basis and birthdays are
 * chosen in popups or a date picker and sent through the presenter's updateUserInfo; applyResult
 * then uses flags set before the request to choose which label to refresh. An avatar change runs
 * as a chain: permission check, photo picker, Luban compression, square crop, image upload, then
 * an avatar update whose success is handled in showDataSuccess. The presenter field is created in
 * getPresenter and attached in initData, and EventBus registration is paired with
 * unRegisterSomething.
 */
package com.veldenia.app.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soundcloud.android.crop.Crop;
import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.PersonalCenterContract;
import com.veldenia.app.entity.ImgEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.presenter.PersonalCenterPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ToastUtil;
import com.veldenia.app.util.UriUtils;
import com.veldenia.app.widget.ChangeSexPop;
import com.veldenia.app.widget.EnglishBasisPop;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the presenter's view, the permission callback target and the listener for both popups,
 * so every result comes back into this one instance.
 */
public class PersonalCenterActivity extends BaseActivity<PersonalCenterPresenter, PublicEntity> implements EasyPermissions.PermissionCallbacks,
        PersonalCenterContract.View, ChangeSexPop.OnSexClickListener, EnglishBasisPop.OnEnglishBasisClickListener {

    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;

    /**
     * Last gender value from 0 to 2 accepted by onSexClick; applyResult reads it to pick the
     * sex_0, sex_1 or sex_2 label.
     */
    private int currentGender = 0;

    private PersonalCenterPresenter personalCenterPresenter;

    private ChangeSexPop changeSexPop;

    private EnglishBasisPop englishPop;

    @BindView(R.id.personal_avator_simg)
    SimpleDraweeView personalAvatorSimg;
    @BindView(R.id.personal_user_realName)
    TextView personalUserRealName;
    @BindView(R.id.personal_user_nickname)
    TextView personalUserNickname;
    @BindView(R.id.personal_user_sex)
    TextView personalUserSex;
    @BindView(R.id.personal_phoneNum)
    TextView personalPhoneNum;
    @BindView(R.id.personal_email)
    TextView personalEmail;
    @BindView(R.id.personal_sign)
    TextView personalSign;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_childhood_name)
    TextView tvChildhoodName;
    @BindView(R.id.tv_childhood_gender)
    TextView tvChildhoodGender;
    @BindView(R.id.tv_childhood_english_basis)
    TextView tvChildhoodEnglishBasis;
    @BindView(R.id.tv_childhood_birthday)
    TextView tvChildhoodBirthday;

    /**
     * These flags are set before an update request so applyResult knows which label the result
     * belongs to. The birthday and English-basis flags are cleared once applied; the other two
     * only choose between the user's and the child's views.
     */
    private boolean isUpdateBirthday;
    private boolean isUpdateEnglishBasis;
    private boolean isUpdateChildhoodBirthday;
    private boolean isChildhoodGender;

    /**
     * Cached current values; the phone and email ones are passed on when opening the change
     * screens.
     */
    private String userRealName;
    private String userNickName;
    private String userMobileNum;
    private String userEmailNum;
    private String userInfo;
    /**
     * Value returned by the image upload, sent on as the new avatar and shown once the save reply
     * arrives.
     */
    private String avatarUrl;
    /**
     * Date text in year-month-day form built by the date picker and shown by applyResult.
     */
    private String birthdayStr;
    /**
     * Chosen English-basis option; applyResult shows englishBasisArr[englishState - 1], so 1 maps
     * to the first label.
     */
    private int englishState;

    /**
     * Labels are indexed by level minus one, both for the stored level read in getMeData and for
     * the popup choice.
     */
    private String[] englishBasisArr = new String[]{
            "完全没学过", "学过0-1年", "学过1-2年", "学过2-3年", "学过3年以上"
    };

    @Override
    protected View injectTarget() {
        // Gives the base class the layout's state view.
        return findViewById(R.id.personal_stateView);
    }

    @Override
    public PersonalCenterPresenter getPresenter() {
        // Kept in a field because initData, the click handlers and the callbacks all call this
        // instance; it must be set before initData dereferences it.
        personalCenterPresenter = new PersonalCenterPresenter(this);
        return personalCenterPresenter;
    }

    @Override
    protected void initData() {
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Attaches this activity as the presenter's view before any request can be made, then
        // fills the labels and builds both popups with this activity as their listener.
        personalCenterPresenter.attachView(this, this);
        getMeData();
        changeSexPop = new ChangeSexPop(this);
        changeSexPop.setOnSexClickListener(this);

        englishPop = new EnglishBasisPop(this);
        englishPop.setOnSexClickListener(this);
    }

    private void getMeData() {
        // Profile passed by the caller under Constant.PERSONAL_INFO; every label below is read
        // from it directly.
        PublicEntity.EntityBean info = (PublicEntity.EntityBean) getIntent().getSerializableExtra(Constant.PERSONAL_INFO);
        // Building the avatar URI is wrapped, so a failure there only prints the trace and the
        // remaining labels are still filled.
        try {
            if (info.getAvatar() != null) {
                personalAvatorSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, info.getAvatar()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        userNickName = info.getNickname();
        // With no nickname set, the mobile number is shown in its place.
        if (TextUtils.isEmpty(userNickName)) {
            personalUserNickname.setText(info.getMobile());
        } else {
            personalUserNickname.setText(userNickName);
        }
        userRealName = info.getRealName();
        personalUserRealName.setText(userRealName);
        // Gender 0, 1 and 2 map to the sex_0, sex_1 and sex_2 strings; any other value leaves the
        // label as laid out.
        switch (info.getGender()) {
            case 0:
                personalUserSex.setText(getResources().getString(R.string.sex_0));
                break;
            case 1:
                personalUserSex.setText(getResources().getString(R.string.sex_1));
                break;
            case 2:
                personalUserSex.setText(getResources().getString(R.string.sex_2));
                break;
        }

        userMobileNum = info.getMobile();
        personalPhoneNum.setText(userMobileNum);
        userEmailNum = info.getEmail();
        personalEmail.setText(userEmailNum);
        userInfo = info.getUserInfo();
        personalSign.setText(userInfo);

        int tempGender = 0;
        if (info.getBabyBirthday() != null) {
            // Dates carry a time part after a space and only the date part is shown, e.g.
            // "2015-03-05 00:00:00" shows "2015-03-05"; a value without a space shows empty.
            tvChildhoodBirthday.setText(info.getBabyBirthday().contains(" ") == true ? info.getBabyBirthday().split(" ")[0] : "");
        }
        if (info.getBirthday() != null) {
            tvBirthday.setText(info.getBirthday().contains(" ") == true ? info.getBirthday().split(" ")[0] : "");
        }
        if (info.getBabyEnglishLevel() != null) {
            // The level is stored as text. A level n above 0 shows englishBasisArr[n - 1], e.g.
            // "2" shows the second label, while 0 leaves the label unchanged.
            if (Integer.parseInt(info.getBabyEnglishLevel()) > 0) {
                tvChildhoodEnglishBasis.setText(englishBasisArr[Integer.parseInt(info.getBabyEnglishLevel()) - 1]);
            }
        }
        tvChildhoodName.setText(info.getBabyName());
        // An empty child gender counts as 0.
        tempGender = TextUtils.isEmpty(info.getBabyGender()) ? 0 : Integer.parseInt(info.getBabyGender());
        switch (tempGender) {
            case 0:
                tvChildhoodGender.setText(getResources().getString(R.string.sex_0));
                break;
            case 1:
                tvChildhoodGender.setText(getResources().getString(R.string.sex_1));
                break;
            case 2:
                tvChildhoodGender.setText(getResources().getString(R.string.sex_2));
                break;
            default:
                break;
        }
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(PublicEntity data) {
        // The reply text tells the avatar save apart from other profile replies. On a match the
        // uploaded URL is shown and a Message is posted on EventBus so other subscribers can
        // react.
        if (data.getMessage().equals("头像保存成功")) {
            personalAvatorSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, avatarUrl));
            Message msg = new Message();
            msg.what = 27;
            msg.arg1 = 28;
            EventBus.getDefault().post(msg);
        } else {
            // Any other reply refreshes the user's own text labels and gender from its entity;
            // child fields and birthdays are left as they are.
            userNickName = data.getEntity().getNickname();
            personalUserNickname.setText(userNickName);
            userRealName = data.getEntity().getRealName();
            personalUserRealName.setText(userRealName);
            switch (data.getEntity().getGender()) {
                case 0:
                    personalUserSex.setText(getResources().getString(R.string.sex_0));
                    break;
                case 1:
                    personalUserSex.setText(getResources().getString(R.string.sex_1));
                    break;
                case 2:
                    personalUserSex.setText(getResources().getString(R.string.sex_2));
                    break;
            }
            userMobileNum = data.getEntity().getMobile();
            personalPhoneNum.setText(userMobileNum);
            userEmailNum = data.getEntity().getEmail();
            personalEmail.setText(userEmailNum);
            userInfo = data.getEntity().getUserInfo();
            personalSign.setText(userInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChangeUserInfoMsg(Message msg) {
        switch (msg.what) {
            case 14:
                userNickName = (String) msg.obj;
                personalUserNickname.setText(userNickName);
                break;
            case 15:
                userRealName = (String) msg.obj;
                personalUserRealName.setText(userRealName);
                break;
            case 17:
                userMobileNum = (String) msg.obj;
                personalPhoneNum.setText(userMobileNum);
                break;
            case 18:
                userEmailNum = (String) msg.obj;
                personalEmail.setText(userEmailNum);
                break;
            case 19:
                userInfo = (String) msg.obj;
                personalSign.setText(userInfo);
                break;
            case 155:
                userNickName = (String) msg.obj;
                tvChildhoodName.setText(userNickName);
                break;
        }
    }

    @Override
    public void applyResult() {
        if (isUpdateBirthday) {
            if (isUpdateChildhoodBirthday) {
                tvChildhoodBirthday.setText(birthdayStr);
            } else {
                tvBirthday.setText(birthdayStr);
            }
            // Cleared so the next result is not taken as another birthday update.
            isUpdateBirthday = false;
        } else if (isUpdateEnglishBasis) {
            tvChildhoodEnglishBasis.setText(englishBasisArr[englishState - 1]);
            isUpdateEnglishBasis = false;
        } else {
            switch (currentGender) {
                case 0:
                    if (isChildhoodGender) {
                        tvChildhoodGender.setText(getResources().getString(R.string.sex_0));
                    } else {
                        personalUserSex.setText(getResources().getString(R.string.sex_0));
                    }
                    break;
                case 1:
                    if (isChildhoodGender) {
                        tvChildhoodGender.setText(getResources().getString(R.string.sex_1));
                    } else {
                        personalUserSex.setText(getResources().getString(R.string.sex_1));
                    }
                    break;
                case 2:
                    if (isChildhoodGender) {
                        tvChildhoodGender.setText(getResources().getString(R.string.sex_2));
                    } else {
                        personalUserSex.setText(getResources().getString(R.string.sex_2));
                    }
                    break;
            }
        }
    }

    @Override
    public void showDataError(String error) {
        // Presenter errors are shown as a short toast.
        showShortToast(error);
    }

    @OnClick({R.id.personal_title_back, R.id.personal_change_avator,
            R.id.personal_sex_layout, R.id.personal_change_pwd_layout, R.id.personal_realName_layout,
            R.id.personal_binding_layout, R.id.personal_learning_layout, R.id.personal_nickNameLayout, R.id.personal_sign_layout,
            R.id.personal_bindingPhone_layout, R.id.personal_bindingEmail_layout, R.id.ll_childhood_gender, R.id.ll_childhood_name,
            R.id.ll_childhood_english_basis, R.id.ll_birthday, R.id.ll_childhood_birthday})
    public void onViewClicked(View view) {
        Bundle bundle;
        // Text fields open ChangeUserInfoActivity with a key naming the field; the new value comes
        // back through getChangeUserInfoMsg.
        switch (view.getId()) {
            case R.id.personal_title_back:
                finish();
                break;
            case R.id.personal_realName_layout:
                bundle = new Bundle();
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_REALNAME);
                startActivity(ChangeUserInfoActivity.class, bundle);
                break;
            case R.id.personal_nickNameLayout:
                bundle = new Bundle();
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_NICKNAME);
                startActivity(ChangeUserInfoActivity.class, bundle);
                break;
            case R.id.personal_change_avator:
                choicePhotoWrapper();
                break;
            case R.id.personal_binding_layout:
                startActivity(BindingActivity.class);
                break;
            case R.id.personal_change_pwd_layout:
                bundle = new Bundle();
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_PWD);
                startActivity(ChangeUserInfoActivity.class, bundle);
                break;
            case R.id.personal_learning_layout:
                startActivity(LearningActivity.class);
                break;
            case R.id.personal_sign_layout:
                bundle = new Bundle();
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_SIGN);
                startActivity(ChangeUserInfoActivity.class, bundle);
                break;
            case R.id.personal_sex_layout:
                // Must be set before the popup shows, since onSexClick reads it to choose which
                // gender argument is filled.
                isChildhoodGender = false;
                changeSexPop.showPopupWindow();
                break;
            case R.id.personal_bindingPhone_layout:
                // An empty label means nothing is bound yet, so the bind key is sent. Otherwise
                // the change key and the current number are passed.
                if (TextUtils.isEmpty(personalPhoneNum.getText().toString().trim())) {
                    bundle = new Bundle();
                    bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.BINDING_USERINFO_PHONENUM);
                    startActivity(BindingPersonalActivity.class, bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_PHONENUM);
                    bundle.putString(Constant.USERMOBILENUM_KEY, userMobileNum);
                    startActivity(BindingPersonalActivity.class, bundle);
                }
                break;
            case R.id.personal_bindingEmail_layout:
                // Same rule as the phone entry, using the email label and the cached email.
                if (TextUtils.isEmpty(personalEmail.getText().toString().trim())) {
                    bundle = new Bundle();
                    bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.BINDING_USERINFO_EMAIL);
                    startActivity(BindingPersonalActivity.class, bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_EMAIL);
                    bundle.putString(Constant.USEREMAILNUM_KEY, userEmailNum);
                    startActivity(BindingPersonalActivity.class, bundle);
                }
                break;
            case R.id.ll_childhood_gender:
                isChildhoodGender = true;
                changeSexPop.showPopupWindow();
                break;
            case R.id.ll_childhood_name:
                bundle = new Bundle();
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_BABY_NAME);
                startActivity(ChangeUserInfoActivity.class, bundle);
                break;
            case R.id.ll_childhood_english_basis:
                englishPop.showPopupWindow();

                break;
            case R.id.ll_birthday:
                // Set before the picker opens so applyResult writes birthdayStr into the user's
                // own birthday label rather than the child's.
                isUpdateChildhoodBirthday = false;
                datePickerDialog(false);
                break;
            case R.id.ll_childhood_birthday:
                isUpdateChildhoodBirthday = true;
                datePickerDialog(true);
                break;
        }
    }

    private void datePickerDialog(boolean isChildhood) {
        // Runs when a date is confirmed and builds zero-padded text, e.g. 5 March 2015 gives month
        // 2 + 1 = 3, then "03", "05" and "2015-03-05".
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            int year = instance.get(Calendar.YEAR);
            // Calendar months start at 0, hence the +1.
            int month = instance.get(Calendar.MONTH) + 1;
            String monthStr = month < 10 ? "0" + month : month + "";
            int day = instance.get(Calendar.DAY_OF_MONTH);
            String dayStr = day < 10 ? "0" + day : day + "";

            birthdayStr = year + "-" + monthStr + "-" + dayStr;
            // The child's birthday goes in the fifth argument and the user's own in the third;
            // every other argument is an empty string.
            if (isChildhood) {
                personalCenterPresenter.updateUserInfo("", "", "", "", (year + "-" + monthStr + "-" + dayStr), "", "");
            } else {
                personalCenterPresenter.updateUserInfo("", "", (year + "-" + monthStr + "-" + dayStr), "", "", "", "");
            }
            // Marks the pending result as a birthday update for applyResult.
            isUpdateBirthday = true;
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true).build();
        pvTime.show();
    }

    /**
     * EasyPermissions reruns this method after a grant with request code 1, so the picker opens
     * once storage and camera access are given.
     */
    @AfterPermissionGranted(REQUEST_CODE_CHOOSE_PHOTO)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Photos taken with the camera are saved under the picture cache folder on external
            // storage.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), Address.PICCACHE);
            Intent intent = BGAPhotoPickerActivity.newIntent(this, takePhotoDir, REQUEST_CODE_CHOOSE_PHOTO, null, false);
            startActivityForResult(intent, REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            // Without both permissions, the rationale text is shown and the request goes out with
            // code 1; the outcome arrives in onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<File> files = new ArrayList<>();
        // Two results are handled: a picked photo is compressed and then cropped, and a finished
        // crop is uploaded.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {//照片
            ArrayList<String> selectedImages = BGAPhotoPickerActivity.getSelectedImages(data);
            compressWithLs(selectedImages);
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            Uri fileUri = Crop.getOutput(data);              // path + 内存卡中数据转成String格式
            String mStr = fileUri.toString();
            String newStr = mStr.replace("file://", "");
            File file = new File(newStr);
            if (files.size() > 0) {
                files.clear();
            }
            files.add(file);
            if (files.size() == 1) {
                // Sends the single cropped file to the presenter for upload.
                personalCenterPresenter.updateImg(files);
            }
        }
    }

    private void compressWithLs(List<String> photos) {
        // Luban writes compressed copies into getPath(), and images under 100 KB are passed
        // through uncompressed.
        Luban.with(this)
                .load(photos)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.i("yeyeye", file.getAbsolutePath());
                        // Each compressed file is cropped to a square into avatar.jpg in the same
                        // folder. The crop result returns to onActivityResult with
                        // Crop.REQUEST_CROP.
                        Crop.of(Uri.parse("file://" + file.getAbsolutePath()), Uri.fromFile(new File(getPath(), "avatar.jpg"))).asSquare().start(PersonalCenterActivity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the compression error's message in a toast and stops the chain
                        // there.
                        ToastUtil.showShort("图片出错了~,错误信息:" + e.getLocalizedMessage());
                    }
                }).launch();
    }

    private String getPath() {//获取图片压缩后的路径
        // Builds the cache folder path and creates the folder if it is missing. mkdirs returns
        // false when the folder already exists, so the path is returned either way.
        String path = Environment.getExternalStorageDirectory()
                + Address.PICCACHE;
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    @Override
    public void onSexClick(int which) {
        // Only options 0 to 2 are sent and stored; any other value just closes the popup.
        if (which < 3) {
            if (isChildhoodGender) {
                // The child's gender fills the sixth argument and the user's own gender fills the
                // second.
                personalCenterPresenter.updateUserInfo("", "", "", "", "", String.valueOf(which), "");
            } else {
                personalCenterPresenter.updateUserInfo("", String.valueOf(which), "", "", "", "", "");
            }
            // Stored so applyResult can show the matching label.
            currentGender = which;
        }
        changeSexPop.dismiss();
    }

    @Override
    public void onEnglishBasisClick(int which) {
        // Values below 6 are stored and sent. englishState is later used by applyResult to look up
        // the label; the flag makes applyResult treat the next result as an English-basis update.
        if (which < 6) {
            englishState = which;
            isUpdateEnglishBasis = true;
            personalCenterPresenter.updateUserInfo("", "", "", String.valueOf(which), "", "", "");
        }
        englishPop.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions calls onPermissionsGranted or onPermissionsDenied
        // and runs the matching @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Only the photo request code gets a toast; denials under other codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_PHOTO://照片
                ToastUtil.showShort("您拒绝了修改头像所需要的相关权限!");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void unRegisterSomething() {
        // Mirrors the guarded registration in initData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void updateImg(ImgEntity data) {
        // Each entry of the reply map is logged, and avatarUrl ends as the value of the last entry
        // iterated, which is then sent as the new avatar.
        for (Map.Entry entry : data.getEntity().entrySet()) {
            Log.i("wtf", "头像上传成功返回：Key = " + (String) entry.getKey() + ", Value = " + (String) entry.getValue());
            avatarUrl = (String) entry.getValue();
        }
        personalCenterPresenter.updataUserAvatar(avatarUrl);
    }
}
