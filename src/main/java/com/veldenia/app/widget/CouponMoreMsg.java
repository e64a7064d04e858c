package com.veldenia.app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.veldenia.app.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Shows the full text of a coupon's range of use under the row that cut it short. A tap on the
 * text or outside it closes the popup.
 */
public class CouponMoreMsg extends BasePopupWindow {

    public CouponMoreMsg(Context context, String msg) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setDismissWhenTouchOuside(true);
        ((TextView) findViewById(R.id.coupon_more_msg)).setText(msg);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_coupon_more_msg);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.coupon_more_msg);
    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.coupon_more_msg);
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(-100, 0, 200);
    }
}
