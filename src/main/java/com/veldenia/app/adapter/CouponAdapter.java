/*
 * Binds one coupon row of a RecyclerView list: the face value, the minimum-spend condition, the
 * validity period, the courses or subjects it applies to, and an arrow that opens the full range
 * in a popup. BaseQuickAdapter calls convert once per bound item. One subtitle string collects the
 * state label (frozen, deleted, void, used or expired) and is appended to the validity text, so
 * the status step must run before the validity step. Rows whose coupon is null get no binding at
 * all.
 */
package com.veldenia.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.veldenia.app.entity.CouponEntity;
import com.veldenia.app.widget.CouponMoreMsg;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CouponAdapter extends BaseQuickAdapter<CouponEntity.EntityBean.ListBean, BaseViewHolder> {
    public CouponAdapter(@LayoutRes int layoutResId, @Nullable List<CouponEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponEntity.EntityBean.ListBean bean) {
        // Stays empty for status 1 and for unknown statuses, so the validity text then carries no
        // label.
        String subtitleString = "";
        if (bean.getCoupon() == null) {
            return;
        }
        /* 设置优惠券类型*/
        SpannableStringBuilder couponTypeBuilder;
        // Type 1 is a discount: the span covers everything but the trailing 折 character, so for a
        // limitation of 8.5 the text 8.5折 has its first three characters drawn at double size.
        if (bean.getType() == 1) {
            String textZhe = bean.getLimitAtion() + "折";
            helper.setText(R.id.tv_coupon_type, "折扣券");
            couponTypeBuilder = new SpannableStringBuilder(textZhe);
            RelativeSizeSpan span = new RelativeSizeSpan(2.0f);
            couponTypeBuilder.setSpan(span, 0, textZhe.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            helper.setText(R.id.tv_coupon_type, "代金券");
            // Any other type is a cash coupon: the limitation is parsed as a double and truncated
            // toward zero, so 20.9 shows as ￥20, and a non-numeric value throws
            // NumberFormatException. The span starts at 1 so the currency sign keeps its normal
            // size.
            String text = "￥" + (int) (Double.parseDouble(bean.getLimitAtion()));
            couponTypeBuilder = new SpannableStringBuilder(text);
            RelativeSizeSpan span = new RelativeSizeSpan(2.0f);
            couponTypeBuilder.setSpan(span, 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView tvCouponPrice = helper.getView(R.id.tv_coupon_price);
        tvCouponPrice.setText(couponTypeBuilder);

        /* 设置优惠券满多少元可以用，不含优惠金额*/
        String couponMineAmountString = "消费满" + bean.getCoupon().getMinAmount() + "元时可使用，不含优惠金额";
        //linearlayout是背景可用状态和不可用状态的区分
        LinearLayout ll_coupon_bg = helper.getView(R.id.ll_coupon_bg);
        // Status 1 is the usable state. The span starts at 3, the length of the 消费满 prefix, and
        // ends after the amount, so for a minimum of 100 the characters 3 to 6 turn red.
        if (bean.getStatus() == 1) {
            /*满减金额部分标红*/
            couponTypeBuilder = new SpannableStringBuilder(couponMineAmountString);
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.col_ff575d));
            couponTypeBuilder.setSpan(span, 3, bean.getCoupon().getMinAmount().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_coupon_condition, couponTypeBuilder);
            ll_coupon_bg.setBackground(mContext.getResources().getDrawable(R.drawable.my_coupon_red));
        } else {
            helper.setText(R.id.tv_coupon_condition, couponMineAmountString);
            helper.setTextColor(R.id.tv_coupon_condition, mContext.getResources().getColor(R.color.col_bfbfbf));
            ll_coupon_bg.setBackgroundResource(R.drawable.my_coupon_gray);
            // Each non-usable row is greyed out. Statuses 2 to 5 pick the label, and any other
            // value leaves it empty.
            switch (bean.getStatus()) {
                case 2:
                    //冻结中
                    subtitleString = "(已冻结)";
                    break;
                case 3:
                    //删除状态
                    subtitleString = "(已删除)";
                    break;
                case 4:
                    //作废
                    subtitleString = "(已作废)";
                    break;
                case 5:
                    //已使用状态
                    subtitleString = "(已使用)";
                    break;
                default:
                    break;
            }
        }
        /* 有效期*/
        String time;
        // Time type 2 has no end date, so the expiry check below is skipped for it.
        if (bean.getTimeType() == 2) {
            //长期有效优惠券设置
            helper.setText(R.id.tv_coupon_time, "长期有效" + subtitleString);
        } else {
            // A remaining-day count of zero or less marks the coupon expired whatever its status.
            // The expired label replaces the status label, the whole condition text turns grey and
            // the background turns grey, even for a status 1 row. A non-numeric count throws
            // NumberFormatException.
            if (bean.getCoupon().getEndDayNum() != null && Integer.parseInt((bean.getCoupon().getEndDayNum())) <= 0) {
                subtitleString = "(已过期)";
                /*已过期置灰*/
                couponMineAmountString = "消费满" + bean.getCoupon().getMinAmount() + "元时可使用，不含优惠金额";
                couponTypeBuilder = new SpannableStringBuilder(couponMineAmountString);
                ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.col_bfbfbf));
                couponTypeBuilder.setSpan(span, 0, couponMineAmountString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_coupon_condition, couponTypeBuilder);
                ll_coupon_bg.setBackgroundResource(R.drawable.my_coupon_gray);
            }
            // Only the date part before the first space of each timestamp is kept. If either time
            // is empty, the time view is not set.
            if (!TextUtils.isEmpty(bean.getBeginTime()) && !TextUtils.isEmpty(bean.getEndTime())) {
                /*短期有效优惠券设置*/
                time = bean.getBeginTime().split(" ")[0] + " 至 " + bean.getEndTime().split(" ")[0] + subtitleString;
                helper.setText(R.id.tv_coupon_time, time);
            }
        }


        /*使用范围*/
        StringBuilder sb = new StringBuilder();
        sb.append("适用于: ");
        // Courses take precedence over subjects. Each course name is followed by a comma and each
        // subject name by a hyphen, so the text always ends with one separator too many.
        if (bean.getCoupon().getCourseList() != null && bean.getCoupon().getCourseList().size() > 0) {
            for (int i = 0; i < bean.getCoupon().getCourseList().size(); i++) {
                sb.append(bean.getCoupon().getCourseList().get(i).getCourseName());
                sb.append(",");
            }
        } else if (bean.getCoupon().getSubjectList() != null && bean.getCoupon().getSubjectList().size() > 0) {
            for (int i = 0; i < bean.getCoupon().getSubjectList().size(); i++) {
                sb.append(bean.getCoupon().getSubjectList().get(i).getSubjectName());
                sb.append("-");
            }
        } else {
            sb.append("所有课程");
            // 末尾一个字符会在下方被截掉
            sb.append(",");
        }


        // Drops that trailing separator: with courses A and B the builder holds 适用于: A,B, and the
        // view shows 适用于: A,B.
        helper.setText(R.id.tv_coupon_range, sb.toString().substring(0, sb.length() - 1));


        /*使用范围判断显示*/
        TextView tvCouponRange = helper.getView(R.id.tv_coupon_range);
        ImageView tvMore = helper.getView(R.id.tv_more);
        // The builder is not changed after this point, so the popup receives the same trimmed text
        // as the range view. The arrow switches to the up icon while the popup is open and back to
        // the pull icon once it is dismissed.
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvMore.setImageResource(R.drawable.coupon_up);
                CouponMoreMsg couponMoreMsg = new CouponMoreMsg(mContext, sb.toString().substring(0, sb.length() - 1));
                couponMoreMsg.showPopupWindow(tvCouponRange);
                couponMoreMsg.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tvMore.setImageResource(R.drawable.coupon_pull);
                    }
                });
            }
        });

        // 排版后最后一行被省略时显示“更多”按钮
        tvCouponRange.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Layout layout = tvCouponRange.getLayout();
                // The layout is null until the view has been laid out. The check therefore waits
                // for a later pass and removes the listener only once it can run, so it takes
                // effect once per bind.
                if (layout != null) {
                    tvCouponRange.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Only the last line is checked, and a positive ellipsis count there means the
                    // text was cut off. BaseViewHolder.setGone shows the view when passed true and
                    // sets it to GONE when passed false.
                    int lines = layout.getEllipsisCount(layout.getLineCount() - 1);
                    if (lines > 0) {
                        tvCouponRange.setVisibility(View.VISIBLE);
                        helper.setGone(R.id.tv_more, true);
                    } else {
                        helper.setGone(R.id.tv_more, false);
                    }
                }
            }
        });
    }
}
