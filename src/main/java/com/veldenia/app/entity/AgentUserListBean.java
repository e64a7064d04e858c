/*
 * Models a list of agent users in the shape Gson reads from JSON. The outer object holds the list
 * and a total count. Each list entry is an AgentUserBean, and each entry may nest one AgentIncome.
 * With Gson's default naming, field names serve as JSON keys, except totalCount, which maps to
 * "total". No method here computes, converts or validates anything: every getter returns exactly
 * what was last set or parsed.
 */
package com.veldenia.app.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AgentUserListBean {

    /**
     * Has no initializer, so it stays null until it is set or filled from a "list" key; callers
     * must check it before iterating.
     */
    private List<AgentUserBean> list;
    /**
     * SerializedName makes Gson read and write this field under the key "total". The Java field
     * can be renamed freely, but changing the annotation changes the expected JSON. The count is
     * not tied to list size: a list of 10 entries can arrive with a total of 57, and nothing here
     * reconciles the two.
     */
    @SerializedName("total")
    private int totalCount;


    public List<AgentUserBean> getList() {
        return list;
    }

    public void setList(List<AgentUserBean> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }


    /**
     * Declared static, so Gson can build each list element without an enclosing AgentUserListBean
     * instance.
     */
    public static class AgentUserBean {

        /**
         * The int, double and boolean fields fall back to 0, 0.0 or false when their key is
         * missing. A zero read here therefore cannot be told apart from an absent value.
         */
        private int id;
        private int status;
        /**
         * Kept as a raw String with no parsing, so its format is whatever the JSON supplies.
         */
        private String createTime;
        /**
         * 代理用户名称
         */
        private String agentUserName;
        /**
         * 代理用户手机号
         */
        private String mobile;
        private int userId;
        private int userType;
        private int divideType;
        /**
         * The three scale values are stored as given, with no range check. Nothing in this class
         * combines or compares them.
         */
        private double oneScale;
        private double twoScale;
        private double bonusScale;
        private int settType;
        private int createFrom;
        private int parentId;
        private int customerNum;
        private boolean hasSettlement;
        private int sunNum;
        private int days;
        /**
         * Null when the entry has no nested income object, so read it only after a null check.
         */
        private AgentIncome agentIncome;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setAgentUserName(String agentUserName) {
            this.agentUserName = agentUserName;
        }

        public String getAgentUserName() {
            return agentUserName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public int getUserType() {
            return userType;
        }

        public void setDivideType(int divideType) {
            this.divideType = divideType;
        }

        public int getDivideType() {
            return divideType;
        }

        public void setOneScale(double oneScale) {
            this.oneScale = oneScale;
        }

        public double getOneScale() {
            return oneScale;
        }

        public void setTwoScale(double twoScale) {
            this.twoScale = twoScale;
        }

        public double getTwoScale() {
            return twoScale;
        }

        public void setBonusScale(double bonusScale) {
            this.bonusScale = bonusScale;
        }

        public double getBonusScale() {
            return bonusScale;
        }

        public void setSettType(int settType) {
            this.settType = settType;
        }

        public int getSettType() {
            return settType;
        }

        public void setCreateFrom(int createFrom) {
            this.createFrom = createFrom;
        }

        public int getCreateFrom() {
            return createFrom;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public int getParentId() {
            return parentId;
        }

        public void setCustomerNum(int customerNum) {
            this.customerNum = customerNum;
        }

        public int getCustomerNum() {
            return customerNum;
        }

        public void setSunNum(int sunNum) {
            this.sunNum = sunNum;
        }

        public int getSunNum() {
            return sunNum;
        }

        /**
         * Named with an is prefix on top of the field's own "has", so bean-style tools see a
         * property called hasSettlement. Gson reads the field directly and ignores this name.
         */
        public boolean isHasSettlement() {
            return hasSettlement;
        }

        public void setHasSettlement(boolean hasSettlement) {
            this.hasSettlement = hasSettlement;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public AgentIncome getAgentIncome() {
            return agentIncome;
        }

        public void setAgentIncome(AgentIncome agentIncome) {
            this.agentIncome = agentIncome;
        }
    }

    /**
     * Also static, so Gson can create it while filling an AgentUserBean. Its status is a String,
     * while AgentUserBean.status is an int; the two cannot be compared without a conversion.
     */
    public static class AgentIncome {

        private int id;
        private String status;
        private String createTime;
        private String updateTime;
        /**
         * Nothing here checks that this value matches the id or userId of the AgentUserBean that
         * holds this object.
         */
        private int agentUserId;
        private int orderNum;
        /**
         * 本月订单金额
         */
        private double orderSumPrice;
        /**
         * 本月应得
         */
        private double incomeSumPrice;
        /**
         * Every amount in this class is a separate stored double. No method adds the spread and
         * bounty amounts into incomeSumPrice, or splits incomeSumPrice into its settled and
         * unsettled parts. Any such relation holds only if the JSON source keeps it.
         */
        private double spreadIncomePrice;
        private double bountyIncomePrice;
        /**
         * 本月已结算
         */
        private double endIncomeSumPrice;
        /**
         * 未结算
         */
        private double notEndIncomeSumPrice;
        private int cycleNum;
        /**
         * Independent of AgentUserBean.agentUserName. Setting one copy does not update the other,
         * so the two can differ after parsing or later edits.
         */
        private String agentUserName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getAgentUserId() {
            return agentUserId;
        }

        public void setAgentUserId(int agentUserId) {
            this.agentUserId = agentUserId;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public double getOrderSumPrice() {
            return orderSumPrice;
        }

        public void setOrderSumPrice(double orderSumPrice) {
            this.orderSumPrice = orderSumPrice;
        }

        public double getIncomeSumPrice() {
            return incomeSumPrice;
        }

        public void setIncomeSumPrice(double incomeSumPrice) {
            this.incomeSumPrice = incomeSumPrice;
        }

        public double getSpreadIncomePrice() {
            return spreadIncomePrice;
        }

        public void setSpreadIncomePrice(double spreadIncomePrice) {
            this.spreadIncomePrice = spreadIncomePrice;
        }

        public double getBountyIncomePrice() {
            return bountyIncomePrice;
        }

        public void setBountyIncomePrice(double bountyIncomePrice) {
            this.bountyIncomePrice = bountyIncomePrice;
        }

        public double getEndIncomeSumPrice() {
            return endIncomeSumPrice;
        }

        public void setEndIncomeSumPrice(double endIncomeSumPrice) {
            this.endIncomeSumPrice = endIncomeSumPrice;
        }

        public double getNotEndIncomeSumPrice() {
            return notEndIncomeSumPrice;
        }

        public void setNotEndIncomeSumPrice(double notEndIncomeSumPrice) {
            this.notEndIncomeSumPrice = notEndIncomeSumPrice;
        }

        public int getCycleNum() {
            return cycleNum;
        }

        public void setCycleNum(int cycleNum) {
            this.cycleNum = cycleNum;
        }

        public String getAgentUserName() {
            return agentUserName;
        }

        public void setAgentUserName(String agentUserName) {
            this.agentUserName = agentUserName;
        }
    }
}
