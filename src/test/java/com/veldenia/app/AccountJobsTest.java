/*
 * Drives the account screens end to end against LocalApiServer: log-in and its refusals, QQ log-in
 * with the child profile and phone binding, registration with a code and countdown, the agreement
 * page, and the three-step password reset. Each test starts screens through start(), which records
 * the controller so tearDown can run it down. next() then builds whichever screen the previous one
 * launched. Results are checked in three places: the app's preferences (userId), the server's
 * in-memory JSON (user()), and the sticky Message on the default EventBus. setUp clears the sticky
 * events and the static double-tap time, because both outlive a single test.
 */
package com.veldenia.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldenia.app.activity.BindingPersonalActivity;
import com.veldenia.app.activity.ForgetPwdActivity;
import com.veldenia.app.activity.GuideChooseLessonActivity;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.activity.ProtocolActivity;
import com.veldenia.app.activity.RegisterAccountActivity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NoDoubleClickUtils;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.server.LocalApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Log-in, third-party log-in, registration, the child profile, the agreement and the password reset. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Every controller this test built, in start order; tearDown walks it, and the restore test
     * takes its last entry to reach the screen it just opened.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Clearing sticky events first means any sticky Message a test later reads can only have been
     * posted during that test. Resetting ShadowToast does the same for toasts.
     */
    @Before
    public void setUp() throws Exception {
        LocalApiServer.start();
        EventBus.getDefault().removeAllStickyEvents();
        ShadowToast.reset();
        forgetLastTap();
    }

    /**
     * Robolectric's clock starts anew with each test while NoDoubleClickUtils keeps the time of the last tap
     * of an earlier test, which would make ClickProxy drop the next taps.
     */
    private static void forgetLastTap() throws Exception {
        // The field is static, so the reflected set below passes null as the instance.
        Field last = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // A negative time means that even a tap at clock time zero comes at least 1000 ms after
        // the recorded one.
        last.setLong(null, -1000);
    }

    /** Ends the screens so that they leave the event bus, which outlives a test. */
    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : started) {
            // Runs the normal lifecycle order, so each screen unregisters from the bus the same
            // way leaving it would.
            controller.pause().stop().destroy();
        }
        // These JVM-wide properties are set only by the QQ test; clearing them here keeps later
        // tests from seeing its QQ identity.
        System.clearProperty("share.QQ.userId");
        System.clearProperty("share.QQ.userName");
        forgetLastTap();
    }

    private <A extends Activity> A start(Class<A> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out when returned.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The log-in screen as the "log in" prompts open it (BaseActivity.bundleHere). */
    private LoginActivity login() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // Every test that begins at log-in passes TO_LOGIN_TYPE 2; the registration test checks
        // that the value is passed on.
        return start(LoginActivity.class, intent.putExtra(Constant.TO_LOGIN_TYPE, 2));
    }

    /** Starts the screen that the given one started last, checking its class. */
    private <A extends Activity> A next(Activity from, Class<A> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the screen launched after it. If nothing was launched, the next line fails with
        // a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(View view) {
        // Idling the main looper after the tap runs whatever the click handler posted, such as a
        // dialog or fragment, before the caller looks at the screen.
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static void awaitToast(String text) {
        // Comparing from the expected text keeps a null latest toast from throwing while the wait
        // is still running.
        WaitFor.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int userId() {
        // When no one has logged in this yields Constant.USERDEFAULTID, which logInRefusals relies
        // on.
        return PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY);
    }

    private static JsonObject user(String field, String value) {
        // Linear scan of the server's users; the first match wins. Missing fields and
        // non-primitive values are skipped. Because values are compared with getAsString,
        // user("id", "20") also matches a numeric 20.
        for (JsonElement e : LocalApiServer.data().getAsJsonArray("users")) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.isJsonPrimitive() && value.equals(v.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Waits for the child-profile dialog and fills it in: name, girl, a birthday, English level 3. */
    private static void fillProfile(FragmentActivity activity, String name) {
        // The profile dialog can appear after a server reply, so the test first waits for its tag.
        // It then idles so the fragment's view exists before getView().
        WaitFor.until(() -> activity.getSupportFragmentManager().findFragmentByTag("perfectInformation") != null);
        shadowOf(getMainLooper()).idle();
        View form = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("perfectInformation")).getView();
        ((EditText) form.findViewById(R.id.perfect_name)).setText(name);
        // perfect_sex_2 is the option the QQ test expects to find stored as babyGender "2".
        click(form.findViewById(R.id.perfect_sex_2));
        click(form.findViewById(R.id.perfect_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is saved by the server as "-05-" in
        // babyBirthday.
        picker.updateDate(2017, 4, 9);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(form.findViewById(R.id.perfect_english));
        // Picks the third item of the list dialog; the QQ test expects babyEnglishLevel "3".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(form.findViewById(R.id.perfect_confirm));
    }

    @Test
    public void logInStoresTheUserAndTellsTheListeningScreens() {
        LoginActivity activity = login();
        type(activity, R.id.login_account_edt, "13800000001");
        type(activity, R.id.login_pwd_edt, "123456");
        click(activity, R.id.login_tv);

        // Finishing the log-in screen is the sign that the server answered and the user was
        // stored.
        WaitFor.until(activity::isFinishing);
        assertEquals(1, userId());
        assertEquals("小维", PreferencesUtils.getString(activity, Constant.USER_NAME_KEY));
        String token = PreferencesUtils.getString(activity, Constant.USER_LOGIN_TOKEN);
        assertTrue(token != null && !token.isEmpty());
        // setUp cleared sticky events, so this Message can only come from this log-in; the test
        // expects what 27.
        Message told = EventBus.getDefault().getStickyEvent(Message.class);
        assertEquals(27, told.what);
    }

    @Test
    public void logInRefusals() {
        LoginActivity activity = login();
        type(activity, R.id.login_account_edt, "13800000001");
        // With the password empty, the refusal toast appears during the click itself, so no wait
        // is needed. The wrong password below needs the server, so it waits.
        click(activity, R.id.login_tv);
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.login_pwd_edt, "wrong1");
        click(activity, R.id.login_tv);
        awaitToast("登录失败:账号或密码错误");
        assertFalse(activity.isFinishing());
        // A refused log-in must leave no user id stored.
        assertEquals(Constant.USERDEFAULTID, userId());

        // No WeChat client exists under Robolectric, so the tap only produces the install prompt.
        click(activity, R.id.login_wechat_tv);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqLogInAsksForTheProfileThenThePhoneAndRetriesOnceItIsBound() {
        // The name set here becomes the nickname of the user the server creates, which
        // user("nickname", ...) below looks up.
        System.setProperty("share.QQ.userId", "qq-7001");
        System.setProperty("share.QQ.userName", "小企鹅");
        LoginActivity activity = login();
        click(activity, R.id.login_qq_tv);

        fillProfile(activity, "乐乐");
        // The first screen started after the profile is confirmed is the phone binding, consumed
        // by next() below.
        WaitFor.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        JsonObject created = user("nickname", "小企鹅");
        assertEquals("乐乐", created.get("babyName").getAsString());
        assertEquals("2017-05-09 00:00:00", created.get("babyBirthday").getAsString());
        assertEquals("2", created.get("babyGender").getAsString());
        assertEquals("3", created.get("babyEnglishLevel").getAsString());
        // The app must already hold the new user's id before any phone is bound.
        assertEquals(created.get("id").getAsInt(), userId());

        BindingPersonalActivity binding = next(activity, BindingPersonalActivity.class);
        assertTrue(binding.getIntent().getBooleanExtra("isThirdLogin", false));
        type(binding, R.id.change_phoneNum_edt, "13900007001");
        click(binding, R.id.change_phoneNum_getVerfication);
        // The code is read straight from the server's record of issued codes, not from the screen.
        WaitFor.until(() -> LocalApiServer.issuedCode("13900007001") != null);
        type(binding, R.id.change_phone_verification_edt, LocalApiServer.issuedCode("13900007001"));
        type(binding, R.id.ed_password, "qqpass1");
        click(binding, R.id.change_userInfo_btn);

        // The guide is started from the log-in screen and not from the binding screen, so the test
        // peeks at the log-in activity again.
        WaitFor.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // created is the server's own record read once above, so this assertion relies on the
        // binding updating that same object in place.
        assertEquals("13900007001", created.get("mobile").getAsString());
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideChooseLessonActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("QQ", guide.getStringExtra("thirdType"));
    }

    @Test
    public void registersWithTheCodeAndTheProfileThenLogsIn() {
        LoginActivity login = login();
        click(login, R.id.login_register_tv);
        RegisterAccountActivity activity = next(login, RegisterAccountActivity.class);
        // The registration screen must receive TO_LOGIN_TYPE 2 unchanged from log-in.
        assertEquals(2, activity.getIntent().getIntExtra(Constant.TO_LOGIN_TYPE, -1));

        type(activity, R.id.register_account_edt, "13900008001");
        TextView getCode = activity.findViewById(R.id.register_getVerfication);
        // Kept so the test can check the button's label comes back after the countdown.
        CharSequence label = getCode.getText();
        click(getCode);
        awaitToast("验证码已发送");
        // One second into the countdown the button is disabled and reads "59s". Sixty more seconds
        // run it out, enabling the button and restoring the label.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(getCode.isEnabled());
        assertEquals("59s", getCode.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals(label, getCode.getText());

        type(activity, R.id.register_verification_edt, LocalApiServer.issuedCode("13900008001"));
        type(activity, R.id.register_pwd_edt, "newpass1");
        ((CheckBox) activity.findViewById(R.id.register_yes_ckb)).setChecked(true);
        click(activity, R.id.register_success_tv);
        fillProfile(activity, "安安");

        WaitFor.until(activity::isFinishing);
        // A successful registration also finishes the log-in screen beneath it and posts the same
        // sticky Message (what 27) as a log-in.
        assertTrue(login.isFinishing());
        assertEquals(27, EventBus.getDefault().getStickyEvent(Message.class).what);
        JsonObject created = user("mobile", "13900008001");
        // The server stores the password as typed, which is what this assertion compares.
        assertEquals("newpass1", created.get("password").getAsString());
        assertEquals("安安", created.get("babyName").getAsString());
        assertEquals(created.get("id").getAsInt(), userId());
    }

    @Test
    public void registrationRefusals() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterAccountActivity.class);
        RegisterAccountActivity activity = start(RegisterAccountActivity.class, intent.putExtra(Constant.TO_LOGIN_TYPE, 2));
        type(activity, R.id.register_account_edt, "13800000001");
        click(activity, R.id.register_getVerfication);
        awaitToast("该手机号已注册");
        // A number that is already registered gets a refusal and no code.
        assertNull(LocalApiServer.issuedCode("13800000001"));

        type(activity, R.id.register_account_edt, "13900008002");
        click(activity, R.id.register_getVerfication);
        awaitToast("验证码已发送");
        String code = LocalApiServer.issuedCode("13900008002");
        // Chooses whichever of two six-digit strings differs from the issued code, so the entry is
        // always wrong.
        type(activity, R.id.register_verification_edt, code.equals("000000") ? "111111" : "000000");
        type(activity, R.id.register_pwd_edt, "newpass2");
        click(activity, R.id.register_success_tv);
        // The agreement check comes before any server call, so its toast is already shown when
        // click returns.
        assertEquals("请同意智慧口袋用户协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.register_yes_ckb)).setChecked(true);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(activity, R.id.register_success_tv);
        awaitToast("验证码错误");
        // A wrong code must create no user and keep the screen open.
        assertNull(user("mobile", "13900008002"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theAgreementOpensFromRegistration() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterAccountActivity.class);
        RegisterAccountActivity register = start(RegisterAccountActivity.class, intent);
        click(register, R.id.registermsg_tv);
        ProtocolActivity protocol = next(register, ProtocolActivity.class);
        // Only the start of the agreement text is checked.
        assertTrue(((TextView) protocol.findViewById(R.id.protrocol_content)).getText().toString().startsWith("用户协议"));
        click(protocol, R.id.protocol_back);
        assertTrue(protocol.isFinishing());
    }

    @Test
    public void thePasswordResetStillShowsItsFirstStepAfterTheAppComesBack() {
        LoginActivity login = login();
        click(login, R.id.login_forget_pwd_tv);
        View phone = next(login, ForgetPwdActivity.class).findViewById(R.id.forget_pwd_one_phone);
        assertTrue(phone.isShown());
        // The last controller in started belongs to the reset screen. The chain takes it to the
        // background, saves its state and brings it back without re-creating it, so phone still
        // refers to the live view.
        started.get(started.size() - 1).pause().stop().saveInstanceState(new Bundle()).start().resume();
        shadowOf(getMainLooper()).idle();
        assertTrue(phone.isShown());
    }

    @Test
    public void resetsAForgottenPasswordInThreeStepsThenLogsInWithIt() {
        LoginActivity login = login();
        click(login, R.id.login_forget_pwd_tv);
        ForgetPwdActivity activity = next(login, ForgetPwdActivity.class);
        View one = activity.findViewById(R.id.forget_pwd_one_phone);
        View two = activity.findViewById(R.id.forget_pwd_two_code);
        View three = activity.findViewById(R.id.forget_pwd_three_new);
        // Only step one is shown at first; step two's view exists but is hidden.
        assertTrue(one.isShown());
        assertFalse(two.isShown());

        type(activity, R.id.forget_pwd_one_phone, "13900000000");
        click(activity, R.id.forget_pwd_one_next);
        // The unregistered number is refused by the server and the screen stays on step one.
        awaitToast("该手机号未注册");
        type(activity, R.id.forget_pwd_one_phone, "13800000020");
        click(activity, R.id.forget_pwd_one_next);
        WaitFor.until(two::isShown);
        // Step two shows the number entered in step one.
        assertEquals("13800000020", ((TextView) activity.findViewById(R.id.forget_pwd_two_phone)).getText().toString());
        String code = LocalApiServer.issuedCode("13800000020");

        // As in registrationRefusals, the test types a code that cannot match and expects the
        // refusal before the real one.
        type(activity, R.id.forget_pwd_two_code, code.equals("000000") ? "111111" : "000000");
        click(activity, R.id.forget_pwd_two_next);
        awaitToast("验证码错误");
        type(activity, R.id.forget_pwd_two_code, code);
        click(activity, R.id.forget_pwd_two_next);
        WaitFor.until(three::isShown);

        type(activity, R.id.forget_pwd_three_new, "remember1");
        type(activity, R.id.forget_pwd_three_confirm, "remember2");
        click(activity, R.id.forget_pwd_three_done);
        // Mismatched new passwords are refused before anything is saved.
        awaitToast("两次输入的密码不一致");
        type(activity, R.id.forget_pwd_three_confirm, "remember1");
        click(activity, R.id.forget_pwd_three_done);
        WaitFor.until(activity::isFinishing);
        // User 20 is the owner of the number used above; the server record must now hold the new
        // password.
        assertEquals("remember1", user("id", "20").get("password").getAsString());

        // The log-in screen stayed open under the reset screen, so the same instance is reused to
        // prove the new password works.
        type(login, R.id.login_account_edt, "13800000020");
        type(login, R.id.login_pwd_edt, "remember1");
        click(login, R.id.login_tv);
        WaitFor.until(login::isFinishing);
        assertEquals(20, userId());
    }
}
