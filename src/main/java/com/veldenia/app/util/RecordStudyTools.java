package com.veldenia.app.util;

import android.util.Log;

import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.constant.Address;
import com.veldenia.app.entity.PublicEntity;

import java.util.TreeMap;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the logged-in user's study and play time to the server, in the background. Times are in
 * seconds; all values travel as text.
 */
public class RecordStudyTools {
    private static final String TAG = "RecordStudyTools";
    private static final RecordStudyTools INSTANCE = new RecordStudyTools();

    public static RecordStudyTools getInstance() {
        return INSTANCE;
    }

    /**
     * Time studied on a lesson.
     *
     * @param orderNo  the order the course was bought with, or null
     * @param isFinish Constant.FINISH_YES when the lesson has been studied to its end, else FINISH_NO
     */
    public void saveStudyRecord(String courseId, String catalogId, String studyTime, String orderNo, String isFinish, String packCourseId) {
        String userId = signParams("courseId", courseId, "catalogId", catalogId, "studyTime", studyTime,
                "orderNo", orderNo, "isFinish", isFinish, "packCourseId", packCourseId);
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        send("saveStudyRecord", RetrofitUtil.getDemoApi().saveStudyRecord(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                params.get(Constant.TIME_STAMP), userId, courseId, catalogId, studyTime, orderNo, isFinish, packCourseId));
    }

    /** Time played, by material type ("VIDEO", "AUDIO", "LIVE"), for the play history. */
    public void savePlayRecordFlow(String courseId, String catalogId, String playTime, String playType, String packCourseId) {
        String userId = signParams("courseId", courseId, "catalogId", catalogId, "playTime", playTime,
                "playType", playType, "packCourseId", packCourseId);
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        send("savePlayRecordFlow", RetrofitUtil.getDemoApi().savePlayRecordFlow(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                params.get(Constant.TIME_STAMP), userId, courseId, catalogId, playTime, playType, packCourseId));
    }

    /** Time played of a downloaded lesson, known by its play code or address. */
    public void saveLocalPlayRecord(String courseId, String playCode, String playTime) {
        String userId = signParams("courseId", courseId, "playCode", playCode, "playTime", playTime);
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        send("saveLocalPlayRecord", RetrofitUtil.getDemoApi().saveLocalPlayRecord(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params),
                params.get(Constant.TIME_STAMP), userId, courseId, playCode, playTime));
    }

    /** Puts the stored user id and the given name/value pairs (nulls left out) to be signed; returns the user id. */
    private static String signParams(String... namesAndValues) {
        String userId = String.valueOf(PreferencesUtils.getInt(DemoApplication.getAppContext(), Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                ParameterUtils.putParams(namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        return userId;
    }

    private static void send(String call, Flowable<PublicEntity> request) {
        request.subscribeOn(Schedulers.io()).subscribe(
                result -> Log.i(TAG, call + ": " + result.getMessage()),
                throwable -> Log.e(TAG, call + " failed: " + throwable.getMessage()));
    }
}
