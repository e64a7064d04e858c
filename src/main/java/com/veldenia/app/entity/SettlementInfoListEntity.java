package com.veldenia.app.entity;

import java.util.List;

/**
 * One page of the income items of a settlement period.
 */
public class SettlementInfoListEntity extends BaseBean<SettlementInfoListEntity.EntityBean> {

    public static class EntityBean {
        private List<InComeListEntity.EntityBean> list;

        public List<InComeListEntity.EntityBean> getList() {
            return list;
        }
    }
}
