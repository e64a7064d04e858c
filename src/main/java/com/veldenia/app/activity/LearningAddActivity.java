/*
 * Hosts one guide fragment in learning_add_fragment and picks the first by LEARNING_FLAG, with
 * LEARNING_SUB as default. The subject path starts on GuideChooseLessonOne; a
 * GUIDE_CHOOSE_EXAM_SUB Message from it makes changeFragment swap in GuideChooseLessonTwo for that
 * subject's children. The child-subject path opens GuideChooseLessonTwo at once.
 */
package com.veldenia.app.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.entity.VocationNewEntity;
import com.veldenia.app.fragment.GuideChooseLessonOne;
import com.veldenia.app.fragment.GuideChooseLessonTwo;
import com.veldenia.app.util.Constant;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Picks subjects on the guide pages. LEARNING_FLAG LEARNING_SUB: a subject first (step one), then
 * its child subjects; LEARNING_SUB_CHILD: the child subjects of SUBJECT_IDS directly. The child
 * subject page ends this screen with result 70 and the picked SUBJECT_CHILD_IDS.
 */
public class LearningAddActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_learning_add;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        findViewById(R.id.learning_add_back).setOnClickListener(v -> finish());
        // Any flag other than LEARNING_SUB_CHILD takes the subject path.
        if (getIntent().getIntExtra(Constant.LEARNING_FLAG, Constant.LEARNING_SUB) == Constant.LEARNING_SUB_CHILD) {
            showChildSubjects(getIntent().getStringExtra(Constant.SUBJECT_IDS));
        } else {
            Fragment subjects = new GuideChooseLessonOne();
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.LEARNING_FLAG, Constant.LEARNING_SUB);
            subjects.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.learning_add_fragment, subjects).commit();
        }
    }

    /**
     * The child page replaces the current one and is not put on the back stack, so system back
     * leaves the screen rather than going back to step one.
     */
    private void showChildSubjects(String parentIds) {
        Fragment childSubjects = new GuideChooseLessonTwo();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.LEARNING_FLAG, Constant.LEARNING_SUB_CHILD);
        bundle.putString(Constant.SUBJECT_IDS, parentIds);
        childSubjects.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.learning_add_fragment, childSubjects).commit();
    }

    /** Step one picked a subject; obj holds its child subjects. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(Message message) {
        // Messages with any other what are ignored.
        if (message.what == Constant.GUIDE_CHOOSE_EXAM_SUB) {
            // The parent id is read from the first child and passed on as SUBJECT_IDS. An empty
            // list keeps step one on screen with a toast.
            List<VocationNewEntity.chilllBean> children = (List<VocationNewEntity.chilllBean>) message.obj;
            if (children.isEmpty()) {
                showShortToast("该科目暂无可选的子科目");
            } else {
                showChildSubjects(String.valueOf(children.get(0).getParentId()));
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String message) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }
}
