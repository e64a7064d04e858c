/*
 * updateImg uploads a list of Files, and the View's updateImg takes the ImgEntity answer.
 * updataUserAvatar takes an avatar URL as a String. updateUserInfo sends seven profile fields, the
 * user's and the child's, all as Strings.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.ImgEntity;
import com.veldenia.app.entity.PublicEntity;
import java.io.File;
import java.util.List;

/**
 * My profile: field updates, avatar upload and saving the avatar.
 */
public interface PersonalCenterContract {

    interface View extends BaseViewI<PublicEntity> {
        void updateImg(ImgEntity data);
    }

    interface Presenter extends BasePresenterI {
        void updateUserInfo(String nickname, String gender, String birthday, String babyEnglishLevel, String babyBirthday, String babyGender, String babyName);
        void updateImg(List<File> files);
        void updataUserAvatar(String avatarUrl);
    }
}
