/*
 * Builds one label per entry of AMOUNTS and passes them to ChoicePop. When an item is chosen,
 * onChoose maps its index back into the same array and sends that amount to the listener.
 */
package com.veldenia.app.widget;

import android.content.Context;

/**
 * Drop-down of the amounts an account can be recharged with. The chosen amount goes to
 * OnRechargeItemClickLister.
 */
public class RechargePop extends ChoicePop {
    /**
     * Labels and choices share this order, so index 2 gives both the third label and the amount
     * 100.
     */
    private static final int[] AMOUNTS = {10, 50, 100, 200, 500, 1000};
    private OnRechargeItemClickLister onRechargeItemClickLister;

    public RechargePop(Context context) {
        super(context, false, labels());
    }

    private static String[] labels() {
        String[] labels = new String[AMOUNTS.length];
        for (int i = 0; i < AMOUNTS.length; i++) {
            labels[i] = "充值 " + AMOUNTS[i] + " 元";
        }
        return labels;
    }

    public void setOnRechargeItemClickLister(OnRechargeItemClickLister onRechargeItemClickLister) {
        this.onRechargeItemClickLister = onRechargeItemClickLister;
    }

    public interface OnRechargeItemClickLister {
        void onRechargeItemClick(double price);
    }

    @Override
    protected void onChoose(int index) {
        // The int amount widens to the double the listener takes, e.g. 50 becomes 50.0.
        onRechargeItemClickLister.onRechargeItemClick(AMOUNTS[index]);
    }
}
