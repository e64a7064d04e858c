/*
 * Drives the exam home screen. Each onResume asks the presenter for the subject label and for the
 * exam statistics. onMajorTvSuccess sets the label and childSubjectId. onExamDataSuccess fills in
 * the counts, restarts the wave animation from the accuracy and stores custom. A tap re-reads the
 * login state: logged-out users are sent to login, and logged-in users go to the screen for that
 * tile. Topic practice and wrong-question practice first need a nonzero childSubjectId.
 */
package com.veldenia.app.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gelitenight.waveview.library.WaveView;
import com.veldenia.app.R;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.contract.ExamMainNewContract;
import com.veldenia.app.entity.ExamMajorTvEntity;
import com.veldenia.app.exam.acticity.ExamErrorTestActivity;
import com.veldenia.app.exam.acticity.ExamFreeTestPaperActivity;
import com.veldenia.app.exam.acticity.ExamMyHistoryActivity;
import com.veldenia.app.exam.acticity.ExamPracticeActivity;
import com.veldenia.app.exam.acticity.ExamRealTopicTestActivity;
import com.veldenia.app.exam.acticity.ExamSubjectActivity;
import com.veldenia.app.exam.acticity.ExamSubjectNewAct;
import com.veldenia.app.exam.entity.ExamMainEntity;
import com.veldenia.app.presenter.ExamMainNewPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.ToastUtil;
import com.veldenia.app.widget.WaveHelper;

/**
 * 描述：考试->主页面
 */

public class ExamMainNewFragment extends BaseFragment<ExamMainNewPresenter, ExamMajorTvEntity> implements ExamMainNewContract.View {
    private ExamMainNewPresenter examMainNewPresenter;
    @BindView(R.id.toolbar_public_back)
    ImageView toolbarPublicBack;
    @BindView(R.id.toolbar_public_title)
    TextView toolbarPublicTitle;
    @BindView(R.id.to_subject_major)
    TextView toSubjectMajor;
    @BindView(R.id.exam_right_percent)
    TextView examRightPercent;
    @BindView(R.id.exam_totalNum)
    TextView examTotalNum;
    @BindView(R.id.exam_score)
    TextView examScore;
    @BindView(R.id.exam_paperNum)
    TextView examPaperNum;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.circle_waveview)
    WaveView circleWaveview;
    /**
     * At most one animation runs at a time; the old one is cancelled before it is replaced, and
     * unRegisterSomething cancels it too.
     */
    private WaveHelper waveHelper;
    private int mBorderColor = Color.parseColor("#ffffff");
    private int mBorderWidth = 5;
    @BindView(R.id.exam_time)
    LinearLayout exam_time;
    @BindView(R.id.test_sites)
    LinearLayout test_sites;
    @BindView(R.id.wrong_test)
    LinearLayout wrong_test;
    @BindView(R.id.free_group)
    LinearLayout free_group;
    @BindView(R.id.real_test)
    LinearLayout real_test;
    @BindView(R.id.title_lin)
    LinearLayout title_lin;
    /**
     * 0 means no subject has been chosen. Only onMajorTvSuccess sets it, and the two practice
     * tiles depend on it.
     */
    private int childSubjectId = 0;
    /**
     * Copied from the exam statistics and passed to the free test paper screen as the "custom"
     * extra; it stays null until the first statistics reply.
     */
    private String custom;

    @Override
    public void onResume() {
        super.onResume();
        // Both requests are made on every resume, so the label and the statistics are reloaded
        // each time the screen comes back.
        examMainNewPresenter.getMajorTv();
        examMainNewPresenter.getExamData();
    }

    @Override
    protected void showFragment() {
        super.showFragment();
        // localUserId equal to USERDEFAULTID marks a logged-out user, who sees the placeholder
        // label.
        if (localUserId == Constant.USERDEFAULTID) {
            toSubjectMajor.setText("科目/专业");
        }
    }

    @Override
    protected void initView() {
        circleWaveview.setShapeType(WaveView.ShapeType.CIRCLE);
        circleWaveview.setBorder(mBorderWidth, mBorderColor);
        circleWaveview.setWaveColor(Color.parseColor("#300000CD"), Color.parseColor("#309400D3"));
        // Relies on examMainNewPresenter having been assigned in getPresenter.
        examMainNewPresenter.attachView(this, getActivity());
        toolbarPublicBack.setVisibility(View.GONE);
        toolbarPublicTitle.setText("考试");
        toolbarPublicTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the toolbar title opens LiveDetailNewAct.
                startActivity(LiveDetailNewAct.class);
            }
        });
    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void showDataSuccess(ExamMajorTvEntity result) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public ExamMainNewPresenter getPresenter() {
        examMainNewPresenter = new ExamMainNewPresenter(getActivity());
        return examMainNewPresenter;
    }


    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_exam_main_new;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    protected void doRetry() {

    }


    @OnClick({R.id.to_subject_major, R.id.exam_time, R.id.test_sites, R.id.wrong_test, R.id.free_group, R.id.real_test})
    public void onViewClicked(View view) {
        // The user id is read again on each tap, so a login or logout since the last read takes
        // effect here.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        if (localUserId == Constant.USERDEFAULTID) {
            // Logged-out users go to login with bundleHere, whichever tile they tapped.
            startActivity(LoginActivity.class, bundleHere);
        } else {
            switch (view.getId()) {
                case R.id.to_subject_major:
                    startActivity(ExamSubjectNewAct.class);
                    break;
                case R.id.exam_time:
                    startActivity(ExamMyHistoryActivity.class);
                    break;
                case R.id.test_sites:
                    // Without a chosen child subject the user picks one for this practice first.
                    if (childSubjectId == 0) {
                        ToastUtil.show("需选择科目后进心考点练习", Toast.LENGTH_SHORT);
                        // The subject picker is started with mode 1 here and with mode 2 for wrong
                        // questions below.
                        ExamSubjectActivity.start(getActivity(), 1);
                    } else
                        ExamPracticeActivity.start(getActivity(), childSubjectId);
                    break;
                case R.id.wrong_test:
                    if (childSubjectId == 0) {
                        ToastUtil.show("需选择科目后进心错题练习", Toast.LENGTH_SHORT);
                        ExamSubjectActivity.start(getActivity(), 2);
                    } else
                        ExamErrorTestActivity.start(getActivity(), childSubjectId);
                    break;
                case R.id.free_group:
                    // If no statistics reply has arrived yet, custom is null in this extra.
                    Bundle bundle = new Bundle();
                    bundle.putString("custom", custom);
                    startActivity(ExamFreeTestPaperActivity.class, bundle);
                    break;
                case R.id.real_test:
                    startActivity(ExamRealTopicTestActivity.class);
                    break;
            }
        }
    }

    @Override
    public void onMajorTvSuccess(ExamMajorTvEntity result) {
        // A null or empty entity, an empty child list or a logged-out user shows the placeholder.
        // Otherwise the label is the first subject plus its first child, and that child's id
        // becomes childSubjectId.
        if (result.getEntity() != null && !result.getEntity().isEmpty()
                && !result.getEntity().get(0).getChildSubjectList().isEmpty()) {
            // In both placeholder branches childSubjectId keeps its previous value, including a
            // subject chosen earlier.
            if (localUserId == Constant.USERDEFAULTID) {
                toSubjectMajor.setText("科目/专业");
            } else {
                toSubjectMajor.setText(result.getEntity().get(0).getSubjectName() + "/" + result.getEntity().get(0).getChildSubjectList().get(0).getSubjectName());
                childSubjectId = result.getEntity().get(0).getChildSubjectList().get(0).getId();
            }
        } else {
            toSubjectMajor.setText("科目/专业");
        }
    }

    @Override
    public void onExamDataSuccess(ExamMainEntity data) {
        // These fields are shown as plain numbers with String.valueOf.
        examTotalNum.setText(String.valueOf(data.getEntity().getTotalCount()));
        examPaperNum.setText(String.valueOf(data.getEntity().getExamCount()));
        if (String.valueOf(data.getEntity().getAvgScore()) != null) {
            examScore.setText(String.valueOf(data.getEntity().getAvgScore()));
        } else {
            examScore.setText("数据错误");
        }
        num.setText(String.valueOf(data.getEntity().getRank()));
        if (String.valueOf(data.getEntity().getAccuracy()) != null) {
            examRightPercent.setText(String.valueOf(data.getEntity().getAccuracy()));
            if (waveHelper != null) {
                // Cancels the running animation before a new one is created, so two never run
                // together.
                waveHelper.cancel();
            }
            // The cast to float happens before the division, so an accuracy of 75 gives 0.75 and
            // not 0. That fraction is passed to WaveHelper.
            waveHelper = new WaveHelper(circleWaveview, (float) data.getEntity().getAccuracy() / 100);
            waveHelper.start();
        } else {
            examRightPercent.setText("数据错误");
        }
        // Stored for the free test paper tap in onViewClicked.
        custom = data.getEntity().getCustom();
    }

    @Override
    public void unRegisterSomething() {
        // Stops the wave animation if one was started; the check covers the case where no
        // statistics have arrived.
        if (waveHelper != null) {
            waveHelper.cancel();
        }
    }
}
