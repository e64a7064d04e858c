package com.veldenia.app.util;

import android.net.Uri;

import com.veldenia.app.constant.Address;
import com.veldenia.app.course96k.video.Const96k;

import java.io.File;
import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Resolves a lesson's play code to an address the players can open: online lessons through the
 * server (the answer comes on the main thread), downloaded ones to their file under
 * Const96k.DOWNLOAD_PATH.
 */
public class NSKUtils {
    private static final NSKUtils INSTANCE = new NSKUtils();

    public static NSKUtils getInstance() {
        return INSTANCE;
    }

    /** The video address of the code. */
    public void setNskStandardResultUrlListener(NskStandardResultUrlListener listener, String code) {
        getPlayUrl(code, Constant.VIDEO, listener::nskStandardResultUrl, listener::nskStandardError);
    }

    /** The audio address of the code (of an audio lesson, or the sound of a video lesson). */
    public void setNskAudioResultUrlListener(NskAudioResultUrlListener listener, String code) {
        getPlayUrl(code, Constant.AUDIO, listener::nskAudioResultUrl, message -> listener.nskAudioResultError());
    }

    /** The file of a downloaded audio lesson, or null when it is not (or no longer) there. */
    public void setNskLocalAudioResultUrlListener(NskLocalAudioResultUrlListener listener, String code) {
        listener.nskLocalAudioResultUrl(getLocalPath(code));
    }

    /** The file of a downloaded video lesson, or null when it is not (or no longer) there. */
    public void setNskLocalVideoResultUrlListener(NskLocalVideoResultUrlListener listener, String code) {
        listener.nskLocalVideoResultUrl(getLocalPath(code));
    }

    /** Where a lesson is downloaded to: named after the last path segment of its code or address. */
    public static File getLocalFile(String code) {
        return new File(Const96k.DOWNLOAD_PATH, Uri.parse(code).getLastPathSegment());
    }

    private static String getLocalPath(String code) {
        File file = getLocalFile(code);
        return file.isFile() ? file.getAbsolutePath() : null;
    }

    private void getPlayUrl(String code, String type, Consumer<String> onUrl, Consumer<String> onError) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("playCode", code);
        ParameterUtils.putParams("type", type);
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        RetrofitUtil.getDemoApi().getPlayUrl(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP), code, type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        onUrl.accept(result.getEntity());
                    } else {
                        onError.accept(result.getMessage());
                    }
                }, throwable -> onError.accept(throwable.getMessage()));
    }

    public interface NskStandardResultUrlListener {
        void nskStandardResultUrl(String url);

        void nskStandardError(String message);
    }

    public interface NskAudioResultUrlListener {
        void nskAudioResultUrl(String url);

        void nskAudioResultError();
    }

    public interface NskLocalAudioResultUrlListener {
        void nskLocalAudioResultUrl(String path);
    }

    public interface NskLocalVideoResultUrlListener {
        void nskLocalVideoResultUrl(String path);
    }
}
