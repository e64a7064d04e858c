/*
 * Shows the signed-in user's profile on the "me" tab and routes taps on its rows to other screens.
 * The presenter is created in getPresenter and attached in initData. The fragment asks it for user
 * info on resume, on becoming visible again, after any activity result and on retry.
 * showDataSuccess fills the avatar, name, signature and the agent and member rows, and caches the
 * entity that onViewClicked needs before it acts. Sticky EventBus messages can reset the header to
 * a logged-out look, and the promotion and income rows set a flag before the presenter's agent
 * check that showCheckAgentSuccess reads to pick the screen.
 */
package com.veldenia.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.activity.CouponActivity;
import com.veldenia.app.activity.ExamMainActivity;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.activity.MainActivity;
import com.veldenia.app.activity.MyAccountActivity;
import com.veldenia.app.activity.MyMemberActivity;
import com.veldenia.app.activity.MyMsgActivity;
import com.veldenia.app.activity.MyOrderActivity;
import com.veldenia.app.activity.MyPlayHisToryAct;
import com.veldenia.app.activity.MyQuestionActivity;
import com.veldenia.app.activity.MyTopicActivity;
import com.veldenia.app.activity.PersonalCenterActivity;
import com.veldenia.app.activity.PrePromotionCenterActivity;
import com.veldenia.app.activity.PromotionCenterActivity;
import com.veldenia.app.activity.SysFeedBackActivity;
import com.veldenia.app.activity.SysSettingActivity;
import com.veldenia.app.activity.TotalIncomeActivity;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.contract.MeFragmentContract;
import com.veldenia.app.entity.BaseBean;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.presenter.MeFragmentPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.NoDoubleClickUtils;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.UriUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment<MeFragmentPresenter, PublicEntity> implements MeFragmentContract.View {


    @BindView(R.id.me_avator_simg)
    SimpleDraweeView meAvatorSimg;
    @BindView(R.id.me_my_course)
    RelativeLayout meMyCourse;
    @BindView(R.id.me_my_exam)
    RelativeLayout meMyExam;
    @BindView(R.id.me_my_order)
    RelativeLayout meMyOrder;
    @BindView(R.id.me_my_ticket)
    RelativeLayout meMyTicket;
    @BindView(R.id.me_my_account)
    RelativeLayout meMyAccount;
    @BindView(R.id.me_my_playHistory)
    RelativeLayout me_my_playHistory;
    @BindView(R.id.me_my_popularize)
    RelativeLayout meMyPopularize;
    @BindView(R.id.me_my_income)
    RelativeLayout meMyIncome;
    @BindView(R.id.me_my_msg)
    RelativeLayout meMyMsg;
    @BindView(R.id.me_my_feedback)
    RelativeLayout meMyFeedback;
    @BindView(R.id.me_my_setting)
    RelativeLayout meMySetting;
    @BindView(R.id.me_nickName)
    TextView meNickName;
    @BindView(R.id.me_sign_text)
    TextView meSignText;
    @BindView(R.id.is_apply_promotion)
    ImageView applyPromotion;
    @BindView(R.id.me_my_member)
    RelativeLayout me_my_member;
    private Bundle bundle;
    /**
     * Last profile received in showDataSuccess; while it is null, taps from a logged-in user do
     * nothing, and it is what the personal center screen receives.
     */
    private PublicEntity.EntityBean entity;
    /**
     * Set only in getPresenter; initData, the lifecycle callbacks and the click handler all
     * dereference it.
     */
    private MeFragmentPresenter meFragmentPresenter;
    /**
     * Shared instance handed out by getInstance; onDestroy clears it only while it still points at
     * the destroyed fragment.
     */
    private static MeFragment instance;
    /**
     * Cached from the last profile so the member row can pass name and avatar on; stays null when
     * the profile carried no avatar.
     */
    private String userAvatarUrl;
    private String userName;
    /**
     * Copied from the profile; decides whether the promotion and income rows run the agent check
     * or open the pre-promotion screen.
     */
    private boolean isAgentUser;
    /**
     * Records which row started the agent check: true for income, false for promotion, read back
     * in showCheckAgentSuccess.
     */
    private boolean isInMySettlement;
    private Bundle firstBundle;

    /**
     * Lazily creates the instance under the class lock so concurrent callers share one object;
     * after onDestroy clears it the next call builds a fresh fragment.
     */
    public static MeFragment getInstance() {
        synchronized (MeFragment.class) {
            if (instance == null) {
                instance = new MeFragment();
            }
        }
        return instance;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void showFragment() {

    }

    @Override
    protected void doRetry() {
        // Retries by requesting the user profile again.
        meFragmentPresenter.getUserInfo();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_me;
    }

    @Override
    protected int injectTarget() {
        return R.id.me_state_View;
    }

    @Override
    public MeFragmentPresenter getPresenter() {
        // Builds a new presenter on every call and stores it in the field the rest of the fragment
        // uses.
        meFragmentPresenter = new MeFragmentPresenter(getActivity());
        return meFragmentPresenter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.firstBundle = savedInstanceState;
        // The isRegistered check keeps a repeated initData from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        meFragmentPresenter.attachView(this, getActivity());
        // One bundle reused for every personal center launch; the entity is put into it again each
        // time.
        bundle = new Bundle();
    }

    @Override
    public void showDataError(String msg) {
        // Only the logout message is acted on, by asking the host to show its logout dialog, so
        // the host must be a MainActivity; other messages are ignored.
        if (getResources().getString(R.string.logout).equals(msg)) {
            ((MainActivity) getActivity()).showLogoutDialog();
        }
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(PublicEntity publicEntity) {
        entity = publicEntity.getEntity();
        // The avatar is replaced only when a URL is present; a null avatar keeps whatever image
        // was shown before, such as the default set in updateUserInfo.
        if (publicEntity.getEntity().getAvatar() != null) {
            userAvatarUrl = publicEntity.getEntity().getAvatar();
            meAvatorSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, userAvatarUrl));
        }
        // An empty or null nickname falls back to the mobile number, e.g. nickname "" shows the
        // mobile; the label repeats the same choice.
        userName = TextUtils.isEmpty(publicEntity.getEntity().getNickname()) ? publicEntity.getEntity().getMobile() : publicEntity.getEntity().getNickname();
        meNickName.setText(TextUtils.isEmpty(publicEntity.getEntity().getNickname()) ? publicEntity.getEntity().getMobile() : publicEntity.getEntity().getNickname());
        // Only null brings up the placeholder prompt to set a signature; an empty string is shown
        // as is.
        meSignText.setText(publicEntity.getEntity().getUserInfo() == null ? "还没有个性签名呢,快去设置吧!" : publicEntity.getEntity().getUserInfo());
        isAgentUser = publicEntity.getEntity().isAgentUser();
        String agentSwitch = publicEntity.getAgentSwitch();
        // Agents lose the apply icon and their promotion and income rows are left untouched; for
        // others the icon shows, "ON" shows both rows, "OFF" hides them, and any other value, null
        // included, leaves them as they were.
        if (isAgentUser) {
            applyPromotion.setVisibility(View.GONE);
        } else {
            applyPromotion.setVisibility(View.VISIBLE);
            if ("ON".equals(agentSwitch)) {
                meMyPopularize.setVisibility(View.VISIBLE);
                meMyIncome.setVisibility(View.VISIBLE);
            } else if ("OFF".equals(agentSwitch)) {
                meMyPopularize.setVisibility(View.GONE);
                meMyIncome.setVisibility(View.GONE);
            }
        }
        // A selaSwitch of 1 hides the member row, and nothing in this class shows it again.
        if (publicEntity.getSelaSwitch() == 1) {
            me_my_member.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the profile each time the fragment resumes.
        meFragmentPresenter.getUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (MeFragment.class) {
            // Comparing with this keeps the destruction of an older fragment from dropping a newer
            // shared instance.
            if (instance == this) {
                instance = null;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide do not pass through onResume, so the profile is reloaded here when the
        // fragment becomes visible again.
        if (!hidden)
            meFragmentPresenter.getUserInfo();
    }


    @OnClick({
            R.id.me_avator_simg, R.id.me_my_course, R.id.me_my_exam, R.id.me_my_order, R.id.me_my_ticket,
            R.id.me_my_account, R.id.me_personal_center, R.id.me_my_popularize, R.id.me_my_income, R.id.me_my_msg,
            R.id.me_my_feedback, R.id.me_my_setting, R.id.me_my_playHistory, R.id.me_my_question, R.id.me_my_topic, R.id.me_my_member
    })
    public void onViewClicked(View view) {
        // Stores the saved user id in the inherited localUserId; the default id means nobody is
        // logged in.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        // A logged-out user goes to login with login type 3 when isWifiByType is true; when it is
        // false only the settings row opens and every other row shows a toast saying the server
        // connection was lost.
        if (localUserId == Constant.USERDEFAULTID && NetWorkUtils.isWifiByType(getActivity())) {
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.TO_LOGIN_TYPE, 3);
            startActivity(LoginActivity.class, bundle);
        } else if (localUserId == Constant.USERDEFAULTID && !NetWorkUtils.isWifiByType(getActivity())) {
            if (view.getId() == R.id.me_my_setting) {
                startActivity(SysSettingActivity.class);
            } else {
                showShortToast("与服务器失去连接,请检查网络并稍后再试");
            }

        } else if (entity != null) {
            // Logged-in taps act only once a profile has loaded, and isFastClick drops quick
            // repeats on top of the debouncing listener.
            if (NoDoubleClickUtils.isFastClick())
                return;
            switch (view.getId()) {
                case R.id.me_personal_center:
                case R.id.me_avator_simg://个人中心
                    // Avatar and personal center open the same screen with the cached entity;
                    // request code 1 brings control back to onActivityResult, which reloads the
                    // profile.
                    this.bundle.putSerializable(Constant.PERSONAL_INFO, entity);
                    Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                    intent.putExtras(this.bundle);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.me_my_course://我的课程
                    // The course row opens no screen here; it posts a sticky Message with what 111
                    // for some EventBus subscriber to handle.
                    Message msgMsg = new Message();
                    msgMsg.what = 111;
                    EventBus.getDefault().postSticky(msgMsg);
                    break;
                case R.id.me_my_exam://我的考试
                    startActivity(ExamMainActivity.class);
                    break;
                case R.id.me_my_order://我的订单
                    startActivity(MyOrderActivity.class);
                    break;
                case R.id.me_my_ticket://我的优惠券

                    startActivity(CouponActivity.class);
                    break;
                case R.id.me_my_account://我的账户
                    startActivity(MyAccountActivity.class);
                    break;
                case R.id.me_my_playHistory://播放历史
                    startActivity(MyPlayHisToryAct.class);
                    break;
                case R.id.me_my_popularize://推广中心
                    // Agents trigger the presenter's agent check with the flag false so a
                    // successful check opens the promotion center; non-agents open the
                    // pre-promotion screen.
                    if (isAgentUser) {
                        isInMySettlement = false;
                        meFragmentPresenter.checkAgentUser();
                    } else {
                        startActivity(PrePromotionCenterActivity.class);
                    }
                    break;
                case R.id.me_my_income://总收益
                    if (isAgentUser) {
                        // Same as the promotion row, but the true flag makes showCheckAgentSuccess
                        // open total income.
                        isInMySettlement = true;
                        meFragmentPresenter.checkAgentUser();//验证是否为代理用户,是则跳转
                    } else {
                        startActivity(PrePromotionCenterActivity.class);
                    }
                    break;
                case R.id.me_my_msg://我的消息
                    startActivity(MyMsgActivity.class);
                    break;
                case R.id.me_my_feedback://系统反馈
                    startActivity(SysFeedBackActivity.class);
                    break;
                case R.id.me_my_topic://我的帖子
                    startActivity(MyTopicActivity.class);
                    break;
                case R.id.me_my_member://我的会员
                    // Passes the cached name and avatar URL; the URL is null if the loaded profile
                    // had no avatar.
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.USER_NAME_KEY, userName);
                    bundle.putString(Constant.USER_HEAD_URL, userAvatarUrl);
                    startActivity(MyMemberActivity.class, bundle);
                    break;
                case R.id.me_my_question://我的提问
                    startActivity(MyQuestionActivity.class);
                    break;
                case R.id.me_my_setting://设置
                    startActivity(SysSettingActivity.class);
                    break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("wtf", "resultCode:" + resultCode);
        Log.i("wtf", "requestCode:" + requestCode);
        // Reloads the profile after any returning activity, whatever the codes, so changes made
        // there appear here.
        meFragmentPresenter.getUserInfo();
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void unRegisterSomething() {
        // Undoes the registration made in initData; the check avoids an EventBus error when it was
        // never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sticky delivery hands over a reset posted before this fragment registered; main-thread mode
     * lets the handler touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void updateUserInfo(Message msg) {
        // reset to the logged-out look
        if (msg.what == 27 && msg.arg1 == 28) {
            // Only what 27 with arg1 28 resets the header to the local default avatar and
            // logged-out texts; the cached entity, name and flags keep their old values.
            meAvatorSimg.setImageURI(UriUtils.getUri(Constant.LOCALRESOURCE, R.drawable.me_default_avatar));
            meNickName.setText("未登录");
            meSignText.setText("立即登录,发现更多");

        }
    }

    @Override
    public void showCheckAgentSuccess(BaseBean<Integer> baseBean) {
        // The income path opens total income regardless of the result; the promotion path opens
        // the promotion center only when the entity is 2 and otherwise toasts the returned
        // message.
        if (isInMySettlement) {
            startActivity(TotalIncomeActivity.class);
        } else if (baseBean.getEntity() == 2) {
            startActivity(PromotionCenterActivity.class);
        } else {
            showShortToast(baseBean.getMessage());
        }
    }
}
