/*
 * Binds each gift-card entry to a row that shows either a course panel or a cash panel, chosen by
 * card type. It then shows either the activation button or the already-activated marker, chosen by
 * use type. The activation button is registered as a child click target, so the hosting screen
 * gets its taps through the base adapter's child-click listener.
 */
package com.veldenia.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.entity.GiftCardEntity;

import java.util.List;

public class GiftCardAdapter extends BaseQuickAdapter<GiftCardEntity.EntityBean.ListBean, BaseViewHolder> {

    public GiftCardAdapter(@LayoutRes int layoutResId, @Nullable List<GiftCardEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftCardEntity.EntityBean.ListBean item) {
        // Only card types 2 and 3 are handled; any other type keeps whatever panel visibility the
        // recycled row last had. In BaseViewHolder.setGone, true shows the view and false removes
        // it from layout.
        switch (item.getCardType()) {
            //课程礼品卡
            case 2:
                helper.setGone(R.id.layout_course, true);
                helper.setGone(R.id.layout_money, false);
                List<GiftCardEntity.EntityBean.ListBean.GiftCardBean.CourseListBean> courseList = item.getGiftCard().getCourseList();
                // Builds one bullet line per course, each ending in a newline, so courses A and B
                // give "· A\n· B\n" with a trailing break. An empty course list yields empty text.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < courseList.size(); i++) {
                    stringBuffer.append("· ");
                    stringBuffer.append(courseList.get(i).getCourseName());
                    stringBuffer.append("\n");
                }
                helper.setText(R.id.tv_course_list, stringBuffer);
                // The card code and password share one line, separated by three spaces.
                helper.setText(R.id.tv_course_num_pwd, "卡号 " + item.getCode() + "   密码 " + item.getCodePwd());
                break;
            //现金礼品卡
            case 3:
                helper.setGone(R.id.layout_course, false);
                helper.setGone(R.id.layout_money, true);
                // The currency sign is placed before the amount, so an amount of 100 gives "￥100".
                String amount = "￥" + item.getGiftCard().getAmount();
                SpannableStringBuilder ssb = new SpannableStringBuilder(amount);
                // Doubles the size of every character after the currency sign. For "￥100", indices
                // 1 to 4 cover the three digits, which are enlarged while the sign stays normal
                // size.
                ssb.setSpan(new RelativeSizeSpan(2f), 1, amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_money, ssb);
                break;
        }
        // Registered on every bind, whatever the card type or activation state.
        helper.addOnClickListener(R.id.gift_activation_btn);
        // Exactly one of the button and the marker is visible; any use type other than 1 counts as
        // activated.
        if (item.getUseType() == 1) {  //1：未激活，显示激活按钮
            helper.setVisible(R.id.gift_activation_btn, true).setVisible(R.id.already_activation, false);
        } else {
            helper.setVisible(R.id.gift_activation_btn, false).setVisible(R.id.already_activation, true);
        }
    }
}
