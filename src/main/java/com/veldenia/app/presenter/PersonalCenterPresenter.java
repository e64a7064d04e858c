/*
 * Edits the user's profile: it updates its fields, uploads picture files and saves an uploaded
 * picture's address as the avatar. The signed calls read the stored user id, reset and fill the
 * static ParameterUtils parameters, sign the map and pass the same values to PersonalCenterModel
 * with the map's time stamp. The upload sends multipart parts without a signature. Each request
 * failure runs through showError, which logs it and tells the view.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.PersonalCenterContract;
import com.veldenia.app.model.PersonalCenterModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * My profile: one field at a time, the avatar upload and saving the uploaded avatar.
 */
public class PersonalCenterPresenter extends BasePresenter<PersonalCenterContract.View> implements PersonalCenterContract.Presenter {
    private final PersonalCenterModel personalCenterModel = new PersonalCenterModel();

    public PersonalCenterPresenter(Context context) {
        this.mContext = context;
    }

    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    /**
     * The network is checked when the error arrives: with a connection the view shows the action
     * name followed by a fixed failure suffix, and without one a fixed no-network text.
     */
    private void showError(String what, Throwable throwable) {
        Log.e("zqerror", what + "异常:" + throwable.getMessage());
        mView.showDataError(checkNetWork(mContext) ? what + "失败" : "没有网络连接,请检查网络!");
    }

    /**
     * An empty value leaves that field unchanged; real name and signature are not edited here and
     * go as empty strings, signed like the rest.
     */
    @Override
    public void updateUserInfo(String nickname, String gender, String birthday, String babyEnglishLevel, String babyBirthday, String babyGender, String babyName) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // The puts follow the order of the model's arguments below; each signed value, including
        // the two empty strings, is the same string passed to the model.
        ParameterUtils.putParams("nickname", nickname);
        ParameterUtils.putParams("realName", "");
        ParameterUtils.putParams("gender", gender);
        ParameterUtils.putParams("birthday", birthday);
        ParameterUtils.putParams("userInfo", "");
        ParameterUtils.putParams("babyEnglishLevel", babyEnglishLevel);
        ParameterUtils.putParams("babyBirthday", babyBirthday);
        ParameterUtils.putParams("babyGender", babyGender);
        ParameterUtils.putParams("babyName", babyName);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(personalCenterModel.updateUserInfo(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP),
                userId, nickname, "", gender, birthday, "", babyEnglishLevel, babyBirthday, babyGender, babyName)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        // Success only calls applyResult; the answer's data is not passed on.
                        mView.applyResult();
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> showError("修改个人信息", throwable)));
    }

    /**
     * Uploads the picture files; the answer maps each file to its address.
     */
    @Override
    public void updateImg(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : files) {
            parts.add(MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file)));
        }
        addSubscription(personalCenterModel.updateImg(parts)
                .subscribe(imgEntity -> {
                    // A successful answer goes whole to the view's updateImg.
                    if (imgEntity.isSuccess()) {
                        mView.updateImg(imgEntity);
                    } else {
                        mView.showDataError(imgEntity.getMessage());
                    }
                }, throwable -> showError("上传头像", throwable)));
    }

    /**
     * Saves an uploaded picture's address as the avatar; the view knows this answer by its message.
     */
    @Override
    public void updataUserAvatar(String avatarUrl) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // The avatar address is signed and sent as the same string.
        ParameterUtils.putParams("avatar", avatarUrl);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(personalCenterModel.updataUserAvatar(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, avatarUrl)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> showError("保存头像", throwable)));
    }
}
