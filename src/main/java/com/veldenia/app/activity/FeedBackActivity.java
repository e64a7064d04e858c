/*
 * Sends one lesson rating through FeedBackPresenter when submit is tapped and closes on success.
 * The three seek bars are sent as their raw progress values along with the comment, and both ids
 * come from intent extras.
 */
package com.veldenia.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.presenter.FeedBackPresenter;
import com.veldenia.app.util.Constant;

/**
 * Rates one lesson (quality, the teacher's talk, overall: one seek bar each) with a comment.
 * Started with COURSEID and CATALOG_ID; closes once the rating is saved.
 */
public class FeedBackActivity extends BaseActivity<FeedBackPresenter, PublicEntity> {

    @BindView(R.id.replay_course_back)
    ImageView replayCourseBack;
    @BindView(R.id.quality_seekBar)
    SeekBar qualitySeekBar;
    @BindView(R.id.teacher_talk_seekBar)
    SeekBar teacherTalkSeekBar;
    @BindView(R.id.complex_seekBar)
    SeekBar complexSeekBar;
    @BindView(R.id.replay_edit)
    EditText replayEdit;
    @BindView(R.id.replay_put_btn)
    TextView replayPutBtn;

    /**
     * Created in getPresenter and attached in initData.
     */
    private FeedBackPresenter feedBackPresenter;

    @Override
    public FeedBackPresenter getPresenter() {
        feedBackPresenter = new FeedBackPresenter(this);
        return feedBackPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initData() {
        feedBackPresenter.attachView(this, this);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showDataSuccess(PublicEntity data) {
        // Success shows the server's message and closes the screen.
        showShortToast(data.getMessage());
        finish();
    }

    @Override
    public void showDataError(String message) {
        // An error only toasts, so the ratings and text stay for another try.
        showShortToast(message);
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @OnClick({R.id.replay_course_back, R.id.replay_put_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.replay_course_back:
                finish();
                break;
            case R.id.replay_put_btn:
                // Missing extras send "0". The comment is trimmed and sent even when empty.
                feedBackPresenter.saveCourseComment(String.valueOf(getIntent().getIntExtra(Constant.COURSEID, 0)),
                        String.valueOf(getIntent().getIntExtra(Constant.CATALOG_ID, 0)), qualitySeekBar.getProgress(),
                        teacherTalkSeekBar.getProgress(), complexSeekBar.getProgress(), replayEdit.getText().toString().trim());
                break;
        }
    }
}
