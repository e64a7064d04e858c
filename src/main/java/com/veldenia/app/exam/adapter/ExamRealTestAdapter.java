/*
 * Binds each real-exam paper row of a list. It marks the newest papers, joins the paper's subject
 * names into one label, fills in the counts and scores, and picks which price views and which
 * action button to show. Taps on the three action buttons are registered here as child clicks. The
 * code that owns the adapter handles them through the library's item-child-click listener, using
 * the same view ids.
 */
package com.veldenia.app.exam.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.exam.entity.ExamListEntity;

import java.util.List;

public class ExamRealTestAdapter extends BaseQuickAdapter<ExamListEntity.EntityBean.ListBean, BaseViewHolder> {



    public ExamRealTestAdapter(@LayoutRes int layoutResId, @Nullable List<ExamListEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamListEntity.EntityBean.ListBean item) {
           //试卷标签
           if(item.isNewest()){//最新标签
               helper.setGone(R.id.exam_historical_icon,true);
           }else {
               helper.setGone(R.id.exam_historical_icon,false);
           }

           //subjct
        List<ExamListEntity.EntityBean.ListBean.SubjectListBean> subjectList = item.getSubjectList();
        //拼接属于哪个科目
           StringBuilder builder = new StringBuilder("");
           // Joins names with a middle dot except after the last, so Math, Physics, Chemistry
           // gives Math·Physics·Chemistry; an empty list leaves the label empty.
           for (int i = 0; i <subjectList.size() ; i++) {
               if(i!=subjectList.size()-1){
                   builder.append(subjectList.get(i).getSubjectName()).append("·");
               }else {
                   builder.append(subjectList.get(i).getSubjectName());
               }
           }

           helper.setText(R.id.real_exam_subname,builder.toString())//科目归属
           .setText(R.id.real_exam_queNum,String.valueOf((item.getQuestionCount()))) //试题数量
           .setText(R.id.real_totalScore,String.valueOf(item.getScore()))//总分
           .setText(R.id.real_exam_in_Num,String.valueOf(item.getUseCount()))  //使用过的人数
           .setText(R.id.real_exam_average_score,String.valueOf(item.getAverage()))   //平均分
           .setText(R.id.real_exam_Name,item.getName()); //标题
           // A price of exactly zero shows the free label and removes the currency sign and
           // amount; any other price shows both and writes the amount as text.
           if(item.getPrice()==0){//免费
               helper
                       .setGone(R.id.real_exam_free,true) //免费布局显示
                       .setGone(R.id.real_exam_money,false) //货币符号隐藏
                       .setGone(R.id.real_exam_price,false)//金额隐藏
               ;
           }else{
               //价格
               helper  .setGone(R.id.real_exam_free,false) //免费布局隐藏
                       .setGone(R.id.real_exam_money,true) //货币符号显示
                       .setGone(R.id.real_exam_price,true)//金额显示
                       .setText(R.id.real_exam_price,String.valueOf(item.getPrice()))
               ;
           }

        //判断可不可卖的状态
        //设置监听可不可购买
        helper.addOnClickListener(R.id.open_member).addOnClickListener(R.id.buy_now).addOnClickListener(R.id.exam_now_in);
        // Only sale status 1 can show a button. The buy status flags are checked in the order
        // bought, free, member, and the first true one wins: bought shows the enter button, free
        // shows none, member shows the open-membership button, and otherwise buy-now shows. Every
        // branch sets all three views, so a recycled row keeps no stale button.
        if (item.getSale() == 1) {
            if (item.getExamBuyStatus().isBuy()) {
                helper.setGone(R.id.open_member,false)
                        .setGone(R.id.buy_now,false)
                        .setGone(R.id.exam_now_in,true);
            } else if (item.getExamBuyStatus().isFree()) {
                helper.setGone(R.id.open_member,false)
                        .setGone(R.id.buy_now,false)
                        .setGone(R.id.exam_now_in,false);
            } else if (item.getExamBuyStatus().isMember()) {
                helper.setGone(R.id.open_member,true)
                        .setGone(R.id.buy_now,false)
                        .setGone(R.id.exam_now_in,false);

            } else {
                helper.setGone(R.id.open_member,false)
                        .setGone(R.id.buy_now,true)
                        .setGone(R.id.exam_now_in,false);

            }
        } else {
            helper.setGone(R.id.open_member,false)
                        .setGone(R.id.buy_now,false)
                        .setGone(R.id.exam_now_in,false);
        }



    }
}
