/*
 * queryUserMemberList's plans match the View's UserMemberListEntity type argument. The View's
 * showIsMember and userMemberBuyRecordResult take the membership and the purchase records.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.UserMemberBuyRecord;
import com.veldenia.app.entity.UserMemberEntity;
import com.veldenia.app.entity.UserMemberListEntity;

/**
 * Member plans, my membership and my membership purchases.
 */
public interface MyMemberContract {

    interface View extends BaseViewI<UserMemberListEntity> {
        void showIsMember(UserMemberEntity userMemberEntity);
        void userMemberBuyRecordResult(UserMemberBuyRecord userMemberBuyRecord);
    }

    interface Presenter extends BasePresenterI {
        void queryUserMemberList();
    }
}
