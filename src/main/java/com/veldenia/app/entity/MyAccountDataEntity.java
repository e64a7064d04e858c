/*
 * Bundles the account answer, its page of balance changes and the number of that page into one
 * immutable value, so the results of a joint fetch travel together.
 */
package com.veldenia.app.entity;

/**
 * The account and one page of its changes, fetched together for the page currentPage.
 */
public class MyAccountDataEntity {

    private final MyAccountEntity myAccountEntity;
    private final MyAccountListEntity myAccountListEntity;
    /**
     * Kept beside the two answers because the list answer itself carries no page number.
     */
    private final int currentPage;

    /**
     * Takes the parts as given, without checks, so nulls pass through to the getters.
     */
    public MyAccountDataEntity(MyAccountEntity myAccountEntity, MyAccountListEntity myAccountListEntity, int currentPage) {
        this.myAccountEntity = myAccountEntity;
        this.myAccountListEntity = myAccountListEntity;
        this.currentPage = currentPage;
    }

    public MyAccountEntity getMyAccountEntity() {
        return myAccountEntity;
    }

    public MyAccountListEntity getMyAccountListEntity() {
        return myAccountListEntity;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
