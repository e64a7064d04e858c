/*
 * Drives the guide flow for choosing lessons: it saves the child's profile, submits the chosen
 * sub-subjects under a parent subject, and loads the sub-subjects of given parent ids. Each
 * request follows the same path. It clears the shared ParameterUtils parameters, adds its own
 * fields and takes the sorted map. It then signs that map and calls a model with the code, the
 * sign and the timestamp from the map. The subscription is registered through addSubscription, and
 * results go back to mView.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.GuideChooseLessonContract;
import com.veldenia.app.entity.AllChildSubjectEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.model.GuideChooseLessonModel;
import com.veldenia.app.model.LearningModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

/**
 * 描述: 登录引导-选择课程
 */
public class GuideChooseLessonPresenter extends BasePresenter<GuideChooseLessonContract.View> implements GuideChooseLessonContract.Presenter {

    /**
     * Used only by setUserSubjectData; the other two requests go through learningModel.
     */
    private final GuideChooseLessonModel guideChooseLessonModel;
    private final LearningModel learningModel;
    /**
     * sessionId and userId are copied from preferences when the presenter is built and never
     * refreshed, so a presenter made before they are stored keeps the earlier values; userId is
     * the stored int turned into text.
     */
    private final String sessionId;
    private final String userId;
    private final Context mContext;


    public GuideChooseLessonPresenter(Context mContext) {
        this.mContext = mContext;
        guideChooseLessonModel = new GuideChooseLessonModel();
        learningModel = new LearningModel();
        sessionId = String.valueOf(PreferencesUtils.getString(mContext, Constant.SESSIONID));
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    /**
     * 修改用户信息
     *
     * @param userId        用户Id
     * @param babyEnglishLevel 英语基础
     * @param babyBirthday  生日(时间戳)
     * @param babyGender    性别
     * @param babyName      宝贝姓名
     */
    @Override
    public void updateUserInfo(String userId, String babyEnglishLevel, String babyBirthday, String babyGender, String babyName) {

        // The parameter userId shadows the field, so this request uses the caller's id, not the
        // one read from preferences. Unlike the other two methods, nothing checks the network
        // before sending; the network is only checked after a failure.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("babyEnglishLevel", babyEnglishLevel);
        ParameterUtils.putParams("babyBirthday", babyBirthday);
        ParameterUtils.putParams("babyGender", babyGender);
        ParameterUtils.putParams("babyName", babyName);

        // These five fields are signed as empty strings, and the model call below also passes five
        // empty strings; keep the two in step if a field is added or filled in.
        ParameterUtils.putParams("nickname", "");
        ParameterUtils.putParams("realName", "");
        ParameterUtils.putParams("gender", "");
        ParameterUtils.putParams("birthday", "");
        ParameterUtils.putParams("userInfo", "");

        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();

        // The timestamp handed to the model is read from this same signed map.
        String sign = ParameterUtils.getSign(treeMap);

        addSubscription(learningModel.
                updateUserInfo(Address.AUTHORIZATION_CODE, sign, treeMap.get(Constant.TIME_STAMP), userId,
                        "", "", "", "", "", babyEnglishLevel, babyBirthday, babyGender, babyName).
                subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity publicEntity) throws Exception {
                        // The content view is shown after either outcome, success or server
                        // message.
                        if (publicEntity.isSuccess()) {
                            mView.updateUserInfoSuccess();
                        } else {
                            mView.showDataError(publicEntity.getMessage());
                        }
                        mView.showContentView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // If the check fails, the message is shown and the content view is left as
                        // it is. Otherwise the content view is restored, a failure message is
                        // shown and the failure is logged.
                        if (!NetWorkUtils.isWifiByType(mContext)) {
                            mView.showDataError("没有网络连接,请检查网络!");
                        } else {
                            mView.showContentView();
                            mView.showDataError("修改用户信息失败,请稍后重试!");
                            Log.e("zqerror", "修改个性签名异常:" + throwable.getMessage());
                        }
                    }
                }));
    }


    /**
     * 设置选中的科目Key到选课中心
     *
     * @param parentId             主科目Id
     * @param subjectIds           选择的课程数据
     */
    @Override
    public void setUserSubjectData(String parentId, String subjectIds) {
        // Both guards run before resetParams, so a rejected call sends nothing and leaves the
        // shared parameters as they were; each guard restores the content view before its message.
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showContentView();
            mView.showDataError("无网络连接!");
            return;
        }

        if (TextUtils.isEmpty(subjectIds)) {
            mView.showContentView();
            mView.showDataError("您还没有选择任何课程!");
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("sessionId", sessionId);
        ParameterUtils.putParams("parentId", parentId);
        // The selected ids are signed and sent under the key childIds; null or empty ids never get
        // here because of the guard above.
        ParameterUtils.putParams("childIds", subjectIds);

        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();

        String sign = ParameterUtils.getSign(treeMap);

        addSubscription(guideChooseLessonModel.setUserSubjectData(Address.AUTHORIZATION_CODE, sign, treeMap.get(Constant.TIME_STAMP), sessionId, parentId, subjectIds).subscribe(new Consumer<PublicEntity>() {
            @Override
            public void accept(PublicEntity publicEntity) throws Exception {
                if (publicEntity.isSuccess()) {
                    mView.showDataSuccess(publicEntity);
                    mView.showContentView();
                } else {
                    // A refusal from the server shows the empty view with a fixed text and then
                    // the server's own message.
                    mView.showEmptyView("该专业下还没有课程呢");
                    mView.showDataError(publicEntity.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A thrown error switches to the retry view without a message, unlike a refused
                // request.
                mView.showRetryView();
                Log.e("zqerror", "获取用户定制专业异常:" + throwable.getMessage());
            }
        }));
    }

    /**
     * 根据专业ID查询所有子级科目
     *
     * @param parentIds 专业Id
     */
    @Override
    public void querySubjectByParentIds(String parentIds) {
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showContentView();
            mView.showDataError("无网络连接!");
            return;
        }
        if (TextUtils.isEmpty(parentIds)) {
            mView.showContentView();
            mView.showDataError("您还没有选择任何科目!");
            return;
        }
        ParameterUtils.resetParams();

        // This request is keyed by the stored userId, while setUserSubjectData uses the sessionId.
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("parentIds", parentIds);

        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();

        String sign = ParameterUtils.getSign(treeMap);

        addSubscription(learningModel.querySubjectByParentIds(Address.AUTHORIZATION_CODE, sign, treeMap.get(Constant.TIME_STAMP), userId, parentIds)
                .subscribe(new Consumer<AllChildSubjectEntity>() {
                    @Override
                    public void accept(AllChildSubjectEntity allChildSubjectEntity) throws Exception {
                        // On success the children are handed to the view before the content view
                        // is shown; a refusal is handled as in setUserSubjectData.
                        if (allChildSubjectEntity.isSuccess()) {
                            mView.showAllChildData(allChildSubjectEntity);
                            mView.showContentView();
                        } else {
                            mView.showEmptyView("该专业下还没有课程呢");
                            mView.showDataError(allChildSubjectEntity.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showRetryView();
                        Log.e("zqerror", "获取用户专业定制课程异常:" + throwable.getMessage());
                    }
                }));

    }
}
