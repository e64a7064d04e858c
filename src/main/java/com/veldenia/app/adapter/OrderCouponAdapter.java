/*
 * Binds each coupon into a row of the coupon list. The row shows a price with enlarged digits, a
 * spending condition, a validity line and the courses the coupon applies to. convert fills the
 * price by coupon type, styles the condition and background by status, and sets the validity text
 * by time type. Tapping the more arrow opens a CouponMoreMsg popup over the range text and flips
 * the arrow until the popup closes. A global layout listener that removes itself checks whether
 * the range text was cut, and shows or hides the arrow to match.
 */
package com.veldenia.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.entity.SubmitOrderEntity;
import com.veldenia.app.widget.CouponMoreMsg;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class OrderCouponAdapter extends BaseQuickAdapter<SubmitOrderEntity.EntityBean.CouponCodeListBean, BaseViewHolder> {

    public OrderCouponAdapter(@LayoutRes int layoutResId, @Nullable List<SubmitOrderEntity.EntityBean.CouponCodeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, SubmitOrderEntity.EntityBean.CouponCodeListBean item) {
        // A null coupon ends binding at once, because every later step reads fields of the coupon.
        if (item.getCoupon() == null) return;
        SpannableStringBuilder price = null;
        if (item.getType() == 1) {
            String discountText = item.getCoupon().getLimitAtion() + "折";
            helper.setText(R.id.tv_coupon_type, "折扣券");
            price = new SpannableStringBuilder(discountText);
            // Type 1 is a discount coupon. The span covers all but the trailing "折", so a
            // limitation of 8.5 gives "8.5折" with "8.5" at double size.
            price.setSpan(new RelativeSizeSpan((float) 2.0), 0, discountText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            helper.setText(R.id.tv_coupon_type, "代金券");
            // Any type other than 1 is shown as a cash coupon. The int cast truncates the amount
            // to whole units, so 20.9 shows as "￥20".
            String yuan = "￥" + ((int) item.getCoupon().getLimitAtion());
            price = new SpannableStringBuilder(yuan);
            // The span starts at index 1, so the "￥" sign keeps its normal size and only the
            // digits are doubled.
            price.setSpan(new RelativeSizeSpan((float) 2.0), 1, yuan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) helper.getView(R.id.tv_coupon_price)).setText(price);

        String condition = "消费满" + item.getCoupon().getMinAmount() + "元时可使用，不含优惠金额";
        LinearLayout llBg = helper.getView(R.id.ll_coupon_bg);
        // Status 1 gets the red background with the minimum amount highlighted. Any other status
        // shows the same sentence in grey on a grey background.
        if (item.getStatus() == 1) {
            SpannableStringBuilder builder = new SpannableStringBuilder(condition);
            // Index 3 is the length of the leading "消费满", so the red span covers exactly the
            // minimum amount text. For "100" it runs from 3 to 6.
            builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.col_ff575d)), 3, 3 + item.getCoupon().getMinAmount().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_coupon_condition, builder);
            llBg.setBackground(mContext.getResources().getDrawable(R.drawable.my_coupon_red));
        } else {
            helper.setText(R.id.tv_coupon_condition, condition);
            helper.setTextColor(R.id.tv_coupon_condition, mContext.getResources().getColor(R.color.col_bfbfbf));
            llBg.setBackgroundResource(R.drawable.my_coupon_gray);
        }
        // Time type 1 shows only the part of the end time before the first space, which is the
        // date. Type 2 is shown as open-ended. Any other value leaves the time field untouched.
        switch (item.getCoupon().getTimeType()) {
            case 1:
                if (!TextUtils.isEmpty(item.getCoupon().getEndTime()))
                    helper.setText(R.id.tv_coupon_time, "有效期至 " + item.getCoupon().getEndTime().split(" ")[0]);
                break;
            case 2:
                helper.setText(R.id.tv_coupon_time, "长期有效");
                break;
        }

        // sb holds the full range text and is captured by the click listener, so the popup shows
        // the same string as the row.
        final StringBuilder sb = new StringBuilder();
        sb.append("适用于: " + item.getCoupon().getTitle());
        helper.setText(R.id.tv_coupon_range, sb.toString());
        final TextView rangeView = helper.getView(R.id.tv_coupon_range);
        final ImageView tvMore = helper.getView(R.id.tv_more);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow points up while the popup is open and is set back to the pull image in
                // onDismiss.
                tvMore.setImageResource(R.drawable.coupon_up);
                // The popup shows the whole range text. The text always starts with "适用于: ".
                CouponMoreMsg couponMoreMsg = new CouponMoreMsg(mContext, sb.toString());
                couponMoreMsg.showPopupWindow(rangeView);
                couponMoreMsg.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tvMore.setImageResource(R.drawable.coupon_pull);
                    }
                });
            }
        });

        //获取省略的行数
        ViewTreeObserver vto2 = rangeView.getViewTreeObserver();
        // Ellipsis can only be measured once the TextView has a Layout. This listener removes
        // itself once that Layout exists.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Layout layout = rangeView.getLayout();

                if (layout != null) {
                    // The listener is removed only once a Layout exists. Until then it stays
                    // registered and checks again on the next layout pass.
                    rangeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // getEllipsisCount on the last line gives how many characters were cut there.
                    // Any count above zero means the range text does not fit, so the arrow is made
                    // visible; otherwise it is set to GONE.
                    int lines = layout.getEllipsisCount(layout.getLineCount() - 1);
                    if (lines > 0) {
                        rangeView.setVisibility(View.VISIBLE);
                        helper.setGone(R.id.tv_more, true);
                    } else {
                        helper.setGone(R.id.tv_more, false);
                    }
                }
            }
        });
    }

}
