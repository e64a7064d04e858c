/*
 * Serves a course and class search screen: a paged course list, vocation categories, a paged class
 * search and joining a class. Each request resets and fills ParameterUtils, signs the resulting
 * map and subscribes to one of three models through addSubscription. The consumers map each reply
 * onto mView states such as content, empty, retry, network error or applyResult. The user id is
 * read from preferences once, in the constructor, and addClass reuses it. getCourseListData and
 * addClass check the network before sending, while getVocationData and getClassAllList check it
 * only after a failure.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.CourseListContract;
import com.veldenia.app.entity.ClassAllEntity;
import com.veldenia.app.entity.CourseListEntity;
import com.veldenia.app.entity.TopicCommentEntity;
import com.veldenia.app.entity.VocationNewEntity;
import com.veldenia.app.model.CLClassificationFragmentModel;
import com.veldenia.app.model.ClassAllListModel;
import com.veldenia.app.model.CourseListModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class SearchCoursePresenter extends BasePresenter<CourseListContract.View> implements CourseListContract.Presenter {

    private final CourseListModel courseListModel;
    private final CLClassificationFragmentModel clClassificationFragmentModel;
    private final Context mContext;
    /**
     * Read with PreferencesUtils.getInt under Constant.USERIDKEY and converted to a string once. A
     * user id stored later is not seen by this instance.
     */
    private final String userId;
    private final ClassAllListModel classAllListModel;

    public SearchCoursePresenter(Context context) {
        this.mContext = context;
        courseListModel = new CourseListModel();
        clClassificationFragmentModel = new CLClassificationFragmentModel();
        classAllListModel = new ClassAllListModel();
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY));
    }


    @Override
    public void getCourseListData(String currentPage, String orderType, String courseName,
                                  String subjectIds, String year, String courseTypeKey) {
        // With no network, no request is built and the view shows its network error state.
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showNetErrorView();
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("currentPage", currentPage);
        // currentPage must be a decimal integer string. parseInt throws NumberFormatException for
        // anything else, such as null or an empty string, before any request is sent. The success
        // consumer uses the parsed page.
        int page = Integer.parseInt(currentPage);
        // Null filters are left out of the signed map but are still passed to the model as null,
        // so only non-null filters go into the sign.
        if (orderType != null) {
            ParameterUtils.putParams("orderType", orderType);
        }
        if (courseName != null) {
            ParameterUtils.putParams("courseName", courseName);
        }
        if (subjectIds != null) {
            ParameterUtils.putParams("subjectIds", subjectIds);
        }
        if (year != null) {
            ParameterUtils.putParams("year", year);
        }
        if (courseTypeKey != null) {
            ParameterUtils.putParams("courseTypeKey", courseTypeKey);
        }
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(courseListModel.getCourseListData(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP)
                , currentPage, orderType, courseName, subjectIds, year, courseTypeKey)
                .subscribe(new Consumer<CourseListEntity>() {
                    @Override
                    public void accept(CourseListEntity courseListEntity) throws Exception {
                        // A refused reply or a null entity goes to showDataError with the server
                        // message. Otherwise, page 1 chooses between the empty view and the data.
                        // On later pages a null or empty list only calls applyResult; for example,
                        // page 3 with no items calls applyResult and shows nothing new.
                        if (courseListEntity.isSuccess() && courseListEntity.getEntity() != null) {
                            mView.showContentView();
                            if (page == 1) {
                                if (courseListEntity.getEntity().getList() == null || courseListEntity.getEntity().getList().isEmpty()) {
                                    mView.showEmptyView("没有相应的课程,请稍后再来");
                                } else {
                                    mView.showDataSuccess(courseListEntity);
                                }
                            } else {
                                if (courseListEntity.getEntity().getList() == null || courseListEntity.getEntity().getList().isEmpty()) {
                                    mView.applyResult();
                                } else {
                                    mView.showDataSuccess(courseListEntity);
                                }
                            }

                        } else {
                            mView.showDataError(courseListEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every error is logged and the retry view is shown; the network is not
                        // checked again here.
                        Log.e("zqerror", "获取课程列表---课程数据异常:" + throwable.getMessage());
                        mView.showRetryView();
                    }
                }));
    }

    @Override
    public void getVocationData() {
        // The request has no fields of its own: noParams is called after resetParams, and the map
        // is used only for the sign and the timestamp.
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(clClassificationFragmentModel.getVocationData(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP))
                .subscribe(new Consumer<VocationNewEntity>() {
                    @Override
                    public void accept(VocationNewEntity vocationNewEntity) throws Exception {
                        // On success the categories go to showVocationData rather than
                        // showDataSuccess.
                        if (vocationNewEntity.getSuccess()) {
                            mView.showVocationData(vocationNewEntity);
                        } else {
                            mView.showDataError(vocationNewEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取课程列表---分类数据异常:" + throwable.getMessage());
                        // The network is checked only after the request fails. Without a
                        // connection a no-network message is shown; otherwise the content view is
                        // restored and the error appears only in the log.
                        if (!NetWorkUtils.isWifiByType(mContext)) {
                            mView.showDataError("没有网络连接,请检查网络!");
                        } else {
                            mView.showContentView();
                        }
                    }
                }));
    }

    @Override
    public void getClassAllList(String className, int currentPage) {
        ParameterUtils.resetParams();
        // A null or empty className is left out of the signed map but is still passed to the model
        // unchanged. currentPage is always signed, as its decimal string.
        if (!TextUtils.isEmpty(className)) {
            ParameterUtils.putParams("className", className);
        }
        ParameterUtils.putParams("currentPage", String.valueOf(currentPage));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(classAllListModel.getClassAllList(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                className, currentPage).subscribe(new Consumer<ClassAllEntity>() {
            @Override
            public void accept(ClassAllEntity classAllEntity) throws Exception {
                // The branches are checked in order. A non-empty list is shown first. Next,
                // success with a null entity or an empty list after page 1 only calls
                // applyResult. Finally, page 1 with nothing shows the empty view.
                if (classAllEntity.isSuccess() && classAllEntity.getEntity() != null && classAllEntity.getEntity().getList() != null && classAllEntity.getEntity().getList().size() != 0) {
                    mView.showClassListData(classAllEntity);
                    mView.showContentView();
                    mView.applyResult();
                } else if (classAllEntity.isSuccess() && (classAllEntity.getEntity() == null || classAllEntity.getEntity().getList() == null || classAllEntity.getEntity().getList().size() == 0) && currentPage != 1) {
                    mView.applyResult();
                } else if (classAllEntity.isSuccess() && (classAllEntity.getEntity() == null || classAllEntity.getEntity().getList() == null || classAllEntity.getEntity().getList().size() == 0) && currentPage == 1) {
                    mView.showEmptyView("没有找到对应的班级");
                    mView.applyResult();
                } else {
                    // A refused reply shows the server message. Unlike the three branches above,
                    // this branch does not call applyResult.
                    mView.showDataError(classAllEntity.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Both error branches end with applyResult, but only the branch where the network
                // is available logs the throwable message.
                if (!NetWorkUtils.isWifiByType(mContext)) {
                    mView.showNetErrorView();
                    mView.applyResult();
                } else {
                    Log.e("zqerror", "获取查找班级列表异常:" + throwable.getMessage());
                    mView.showRetryView();
                    mView.applyResult();
                }

            }
        }));
    }

    @Override
    public void addClass(String classId) {
        // Without a network a message is shown and nothing is sent. The request uses the userId
        // cached at construction.
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showDataError("当前无网络");
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("classId", classId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(classAllListModel.addClass(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                userId, classId).subscribe(new Consumer<TopicCommentEntity>() {
            @Override
            public void accept(TopicCommentEntity bean) throws Exception {
                // On success the whole TopicCommentEntity goes to onAddClassSuccess; a refusal
                // shows the server message.
                if (bean.isSuccess()) {
                    mView.onAddClassSuccess(bean);
                } else {
                    mView.showDataError(bean.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An error restores the content view and is logged, but no message is shown to the
                // user.
                mView.showContentView();
                Log.e("zqerror", "加入班级异常:" + throwable.getMessage());
            }
        }));

    }
}
