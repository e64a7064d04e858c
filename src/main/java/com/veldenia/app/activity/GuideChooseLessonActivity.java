/*
 * Walks the user through choosing lessons in two fragment steps inside one container. initView
 * reads the entry type and third-party type from the intent, gives step one a registration flag
 * and adds it. When a Message with GUIDE_CHOOSE_EXAM_SUB arrives carrying the chosen child
 * subjects, changeFragment packs that list and the entry type into step two's arguments and
 * replaces step one with it. The close icon and the back key both leave through finshToWhere,
 * whose route depends on the entry type.
 */
package com.veldenia.app.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.entity.ThirdLoginEvent;
import com.veldenia.app.entity.VocationNewEntity;
import com.veldenia.app.fragment.GuideChooseLessonOne;
import com.veldenia.app.fragment.GuideChooseLessonTwo;
import com.veldenia.app.util.BundleFactory;
import com.veldenia.app.util.Constant;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuideChooseLessonActivity extends BaseActivity {

    @BindView(R.id.guide_choose_lesson_close)
    ImageView guideChooseLessonClose;
    @BindView(R.id.guide_choose_lesson_fragment)
    FrameLayout guideChooseLessonFragment;

    private Fragment guideChooseLessonFragmentOne;
    private Fragment guideChooseLessonFragmentTwo;

    private FragmentManager supportFragmentManager;
    private FragmentTransaction fragmentTransaction;
    private List<VocationNewEntity.chilllBean> childSubjectList;

    /**
     * Read from TO_LOGIN_TYPE and set to -1 when the extra is absent; finshToWhere handles only 1
     * and 2.
     */
    private int fromWhere;
    /**
     * Holds the "thirdType" extra, which is null when absent; postToLogin turns null or empty into
     * "mobile".
     */
    public String appType;


    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_choose_lesson;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        fromWhere = getIntent().getIntExtra(Constant.TO_LOGIN_TYPE, -1);
        appType = getIntent().getStringExtra("thirdType");
        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();

        // Both step fragments are created new on each initView rather than looked up by tag.
        guideChooseLessonFragmentOne = new GuideChooseLessonOne();
        guideChooseLessonFragmentOne.setArguments(BundleFactory.builder().putData(Constant.LEARNING_FLAG, Constant.REGISTER_FLAG).end());
        guideChooseLessonFragmentTwo = new GuideChooseLessonTwo();


        fragmentTransaction.add(R.id.guide_choose_lesson_fragment, guideChooseLessonFragmentOne).commit();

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
    public void showDataError(String msg) {

    }

    @Override
    public void applyResult() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(Message message) {
        if (message.what == Constant.GUIDE_CHOOSE_EXAM_SUB) {
            // The cast is unchecked: obj must be a List of chilllBean, and the list must also be
            // Serializable for the cast when the bundle is built.
            childSubjectList = (List<VocationNewEntity.chilllBean>) message.obj;
            for (int i = 0; i < childSubjectList.size(); i++) {
                Log.i("ceshichild", childSubjectList.get(i).getSubjectName() + "---111--name");
            }
            Bundle bundle = BundleFactory.builder()
                    .putData(Constant.CHILD_SUB, (Serializable) childSubjectList)
                    .putData(Constant.TO_LOGIN_TYPE, fromWhere)
                    .end();
            // The arguments are set before the replace so that step two can read the subjects and
            // entry type when it is created.
            guideChooseLessonFragmentTwo.setArguments(bundle);


            fragmentTransaction = supportFragmentManager.beginTransaction();
            // Replace removes step one from the container, so step two is the only fragment shown.
            fragmentTransaction.replace(R.id.guide_choose_lesson_fragment, guideChooseLessonFragmentTwo)
                    .commit();
        }

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void unRegisterSomething() {
        super.unRegisterSomething(this);

    }

    @OnClick(R.id.guide_choose_lesson_close)
    public void onViewClicked() {
        finshToWhere();

    }

    private void finshToWhere() {
        // With 1, MainActivity is started and this activity is not finished. With 2, a sticky
        // Message whose what is 27 is posted, which a subscriber that registers later still
        // receives, and this activity finishes. Any other value, including the -1 default, does
        // nothing.
        switch (fromWhere) {
            case 1:
                startActivity(MainActivity.class);
                break;
            case 2:
                Message message = new Message();
                message.what = 27;
                EventBus.getDefault().postSticky(message);
                finish();
                break;
        }
    }

    /**
     * 返回键点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same exit route as the close icon, and the key event still goes
        // on to the superclass handler afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finshToWhere();

            overridePendingTransition(R.anim.enter, R.anim.exit);
        }

        return super.onKeyDown(keyCode, event);
    }

    public void postToLogin() {
        // A null or empty type falls back to "mobile" before the ThirdLoginEvent is posted.
        if(TextUtils.isEmpty(appType)){
            appType = "mobile";
        }
        EventBus.getDefault().post(new ThirdLoginEvent(appType));

    }
}
