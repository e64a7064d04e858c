/*
 * Lists a user's messages page by page and changes one message's status. Both calls return
 * Flowables that subscribe on the io scheduler and emit on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.MsgEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * My messages, and marking one read.
 */
public class MyMsgModel {

    public Flowable<MsgEntity> getMsgList(String authorization, String sign, String timeStamp, String userId, String currentPage) {
        return RetrofitUtil.getDemoApi().getMsgList(authorization, sign, timeStamp, userId, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * id selects the message and userId is sent next to it. Both are Strings passed as given, and
     * the reply is a PublicEntity.
     */
    public Flowable<PublicEntity> changeMsgStatus(String authorization, String sign, String timeStamp, String userId, String id) {
        return RetrofitUtil.getDemoApi().changeMsgStatus(authorization, sign, timeStamp, userId, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
