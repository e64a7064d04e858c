/*
 * Renders a live course catalog as two kinds of row: chapters (EntityBean) and the programs under
 * them (ChildCourseCatalogListBean), picked by the item view type registered in the constructor.
 * Each row shows a name, a time range from TimeUtils and a status button styled by livePlayState;
 * program rows add a serial number. Tapping a row reads the stored user id and opens the login
 * screen if there is none. Otherwise it stores the row id as catalogId on the host screen and asks
 * that screen's presenter for a play code. Both click paths cast mContext to LiveDetailNewAct, so
 * the adapter must be used inside that activity.
 */
package com.veldenia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldenia.app.R;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.entity.LiveCourseDetailCatalogEntity;
import com.veldenia.app.main.LiveDetailNewAct;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.TimeUtils;

import java.util.List;

/**
 * 直播详情课程目录适配器
 */

public class LiveCourseDetailCatalogAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    // 代表头
    public static final int TYPE_CHAPTER = 0;
    // 代表尾
    public static final int TYPE_PROGRAM = 1;

    /**
     * Used for the preference lookup and for starting the login screen. Casts and resource colors
     * go through the base class's mContext instead.
     */
    public Context context;

    public LiveCourseDetailCatalogAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        // Each item's type must be TYPE_CHAPTER or TYPE_PROGRAM for a layout to exist. convert
        // then casts on that same type, so a type has to match the bean class.
        addItemType(TYPE_CHAPTER, R.layout.item_live_course_detail_catalog_chapter);
        addItemType(TYPE_PROGRAM, R.layout.item_live_course_detail_catalog_program);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_CHAPTER:

                // The cast holds only while type 0 is carried by EntityBean items.
                final LiveCourseDetailCatalogEntity.EntityBean itemCharter = (LiveCourseDetailCatalogEntity.EntityBean) item;

                helper.setText(R.id.tv_live_course_charter_name, itemCharter.getCatalogName());
                helper.setText(R.id.tv_live_course_charter_time, TimeUtils.getTimeType(itemCharter.getLessonStartTime(), itemCharter.getLessonEndTime()));
                final TextView joinButton = helper.getView(R.id.tv_joinBtn);
                final RelativeLayout itemView = helper.getView(R.id.item_layout);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int userId = PreferencesUtils.getInt(context, Constant.USERIDKEY);
                        // An id below 1 counts as logged out. The handler returns after starting
                        // login, so no play request is sent.
                        if (userId < 1) {
                            // 如果没有登录，点击跳转登录界面
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtra(Constant.TO_LOGIN_TYPE, 2);
                            context.startActivity(intent);
                            return;
                        }
                        // A chapter with a non-null child list, even an empty one, never requests
                        // playback; only its program rows do. A chapter without one plays
                        // directly, like a program.
                        if (itemCharter.getChildCourseCatalogList() != null) {
                            // 有子项的章节不请求播放
                            return;
                        }
                        ((LiveDetailNewAct) mContext).catalogId = itemCharter.getId();
                        // 请求网络
                        ((LiveDetailNewAct) mContext).presenter.getVideoPlayCode((itemCharter.getCourseId()) + "",
                                (itemCharter.getId()) + "", (itemCharter.getCourseId()) + "", String.valueOf("0"));
                    }
                });

                // 直播的各种状态
                int livePlayState = itemCharter.getLivePlayState();
                // 1 = live, 2 = not started (blue style), 3 with replay 1 = replay (gray), 3
                // otherwise = ended (gray). State 1 changes only the text and keeps the current
                // background and color.
                if (livePlayState == 1) {
                    // 正在直播
                    joinButton.setText("正在直播");
                } else if (livePlayState == 2) {
                    // 未开始
                    joinButton.setText("未开始");
                    joinButton.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                    joinButton.setTextColor(mContext.getResources().getColor(R.color.live_blue));
                } else if (livePlayState == 3 && itemCharter.getReplay() == 1) {
                    // 已结束  回放
                    joinButton.setText("看回放");
                    joinButton.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                    joinButton.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                } else if (livePlayState == 3) {
                    // 已结束
                    joinButton.setText("已结束");
                    joinButton.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                    joinButton.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                } else {
                    // Any state outside 1–3 hides the button.
                    joinButton.setVisibility(View.GONE);
                }
                // Checked after the state branches, so a missing material hides the button
                // whatever the state set.
                if (itemCharter.getMaterial() == null) {
                    helper.setVisible(R.id.tv_joinBtn, false);
                }
                break;
            case TYPE_PROGRAM:

                // The cast holds only while type 1 is carried by ChildCourseCatalogListBean items.
                final LiveCourseDetailCatalogEntity.EntityBean.ChildCourseCatalogListBean itemProgram = (LiveCourseDetailCatalogEntity.EntityBean.ChildCourseCatalogListBean) item;
                helper.setText(R.id.tv_live_course_program_name, itemProgram.getCatalogName());
                helper.setText(R.id.tv_live_course_program_time, TimeUtils.getTimeType(itemProgram.getLessonStartTime(), itemProgram.getLessonEndTime()));
                int livePlayState1 = itemProgram.getLivePlayState();

                // 流水号
                TextView tvSerialNumbers = helper.getView(R.id.tv_serial_number);
                // Shows sort + 1 padded to two digits: sort 0 gives "01", sort 11 gives "12", and
                // sort 99 gives "100".
                tvSerialNumbers.setText(String.format("%02d", (itemProgram.getSort() + 1)));
                // Runs before the state branches. States 2 and 3 only change text and style, not
                // visibility, so the hidden button stays hidden; state 1 is handled the same way.
                if (itemProgram.getMaterial() == null) {
                    helper.setVisible(R.id.tv_joinBtn, false);
                }
                final TextView tvJoinBtn = helper.getView(R.id.tv_joinBtn);
                final RelativeLayout itemLayout = helper.getView(R.id.item_layout_pa);
                // Same login gate as chapters, but with no child-list check: a program row always
                // requests a play code once the user is logged in.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int userId = PreferencesUtils.getInt(context, Constant.USERIDKEY);
                        if (userId < 1) {
                            // 如果没有登录，点击跳转登录界面
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtra(Constant.TO_LOGIN_TYPE, 2);
                            context.startActivity(intent);
                            return;
                        }
                        ((LiveDetailNewAct) mContext).catalogId = itemProgram.getId();
                        // 请求网络
                        ((LiveDetailNewAct) mContext).presenter.getVideoPlayCode((itemProgram.getCourseId()) + "",
                                (itemProgram.getId()) + "", (itemProgram.getCourseId()) + "", String.valueOf("0"));
                    }
                });

                // A live program swaps its serial number for the live icon and clears the digits.
                if (livePlayState1 == 1) {
                    // 正在直播
                    tvJoinBtn.setText("正在直播");
                    tvSerialNumbers.setBackgroundResource(R.drawable.live_now_icon);
                    tvSerialNumbers.setText("");
                } else if (livePlayState1 == 2) {
                    // 未开始
                    tvJoinBtn.setText("未开始");
                    tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                    tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.live_blue));
                } else if (livePlayState1 == 3 && itemProgram.getReplay() == 1) {
                    // 已结束  回放
                    tvJoinBtn.setText("看回放");
                    tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                    tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                } else if (livePlayState1 == 3) {
                    // 已结束
                    tvJoinBtn.setText("已结束");
                    tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                    tvJoinBtn.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                } else {
                    tvJoinBtn.setVisibility(View.GONE);
                }

                break;
            // Any other view type has no layout registered and binds nothing.
            default:
                break;
        }
    }
}
