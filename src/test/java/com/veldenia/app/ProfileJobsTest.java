/*
 * Drives the profile, account-binding, subject and settings screens under Robolectric against
 * LocalApiServer, then reads the affected user's JSON in the server data to see what was saved.
 * startServer starts the server before each test and takes a DemoApi from RetrofitUtil. Tests also
 * call that API directly to log in with third-party accounts, fetch profile data or check that the
 * server refuses a request. profile() stores the user id, fetches that user's personal data and
 * hands it to PersonalCenterActivity as PERSONAL_INFO. Screens started by another screen are built
 * with start(), and verification codes are read back from the server with issuedCode and typed in
 * by enterCode. Screens are not torn down between tests here.
 */
package com.veldenia.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.soundcloud.android.crop.Crop;
import com.veldenia.app.activity.BindingActivity;
import com.veldenia.app.activity.BindingPersonalActivity;
import com.veldenia.app.activity.ChangeUserInfoActivity;
import com.veldenia.app.activity.CompleteInformationActivity;
import com.veldenia.app.activity.GuideChooseLessonActivity;
import com.veldenia.app.activity.LearningActivity;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.activity.MainActivity;
import com.veldenia.app.activity.PersonalCenterActivity;
import com.veldenia.app.activity.SysAboutActivity;
import com.veldenia.app.activity.SysSettingActivity;
import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.constant.Address;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.DemoApi;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.RetrofitUtil;
import com.veldenia.server.LocalApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** Profile, bindings, subject guide and settings, each job from its screen to the local server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * The Robolectric application that preferences, permissions and popups are read through.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Fetched anew after the server starts in each test.
     */
    private DemoApi api;

    @Before
    public void startServer() throws Exception {
        LocalApiServer.start();
        api = RetrofitUtil.getDemoApi();
    }

    /**
     * Looks a user up by its id field, not by position; returns null when no user has that id.
     */
    private static JsonObject user(int id) {
        for (JsonElement e : LocalApiServer.data().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Missing and JSON-null fields both read as "". Numbers come back as text, so a babyGender of
     * 1 compares equal to "1".
     */
    private static String field(int id, String name) {
        JsonElement value = user(id).get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * The class is loaded from the intent's component name, and asSubclass fails if it is not an
     * Activity. setup() takes the screen to resumed.
     */
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The profile screen as MeFragment opens it: the user's data from getPersonalData in PERSONAL_INFO. */
    private PersonalCenterActivity profile(int id) {
        // The id is stored before the request so that the screen and the request act for the same
        // user. blockingFirst waits for the first response.
        PreferencesUtils.putInt(app, Constant.USERIDKEY, id);
        PublicEntity.EntityBean me = api.getPersonalData(Address.AUTHORIZATION_CODE, "", "",
                String.valueOf(id)).blockingFirst().getEntity();
        Intent intent = new Intent(app, PersonalCenterActivity.class).putExtra(Constant.PERSONAL_INFO, me);
        return Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
    }

    private PublicEntity thirdPartyLogIn(String type, String appId, String name) {
        // Creates or finds the account linked to the given third-party type and app id. Its
        // session id and entity id are what the callers use.
        return api.loginBinding(Address.AUTHORIZATION_CODE, "", "", type, appId, name, "").blockingFirst();
    }

    private static void idle() {
        // Runs every main-looper task due now without moving the clock, unlike advancing time in
        // the playback tests.
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        // idle() lets the click's posted work run before the caller checks anything.
        a.findViewById(id).performClick();
        idle();
    }

    private static View find(View view, String text) {
        // Unlike the playback tests' search, hidden views are searched as well.
        return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private static View find(View view, java.util.function.Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Taps the view showing the text, through its nearest clickable parent (a row, a tag). */
    private static void click(View root, String text) {
        // Climbs from the text to the nearest clickable ancestor, because labels in rows and tags
        // often do not take clicks themselves. The text must be present.
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private View popup() {
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** Asks the server for a code by tapping getCodeId, then types the code it sent to the address. */
    private static void enterCode(Activity a, int getCodeId, String address, int codeId) {
        tap(a, getCodeId);
        // the answer has come when the button counts down
        WaitFor.until(() -> !a.findViewById(getCodeId).isEnabled());
        // issuedCode returns the code the server last issued for this phone number or address.
        type(a, codeId, LocalApiServer.issuedCode(address));
    }

    // ---- profile ----

    @Test
    public void profileShowsMyDataAndSavesChildGenderEnglishLevelAndBirthday() {
        // The screen shows the server's stored fields as fetched. Cancelling the English-level
        // sheet first checks that a following gender choice still saves only babyGender ("1")
        // while the account's own gender stays "2". Choosing the highest English level stores "5".
        // Setting the wheels to 2001, 4 and 9 shows 2001-04-09 and stores it with a midnight time.
        PersonalCenterActivity p = profile(41);
        assertEquals("小四一", text(p, R.id.personal_user_nickname));
        assertEquals("李四一", text(p, R.id.personal_user_realName));
        assertEquals(p.getString(R.string.sex_2), text(p, R.id.personal_user_sex));
        assertEquals("13800000041", text(p, R.id.personal_phoneNum));
        assertEquals("d41@example.com", text(p, R.id.personal_email));
        assertEquals("学无止境", text(p, R.id.personal_sign));
        assertEquals("1985-02-03", text(p, R.id.tv_birthday));
        assertEquals("乐乐", text(p, R.id.tv_childhood_name));
        assertEquals("学过1-2年", text(p, R.id.tv_childhood_english_basis));
        assertEquals("2015-06-07", text(p, R.id.tv_childhood_birthday));

        // a cancelled English-level sheet leaves the next gender change its own
        tap(p, R.id.ll_childhood_english_basis);
        click(popup(), "取消");
        tap(p, R.id.ll_childhood_gender);
        click(popup(), p.getString(R.string.sex_1));
        WaitFor.until(() -> text(p, R.id.tv_childhood_gender).equals(p.getString(R.string.sex_1)));
        assertEquals("1", field(41, "babyGender"));
        assertEquals("2", field(41, "gender"));

        tap(p, R.id.ll_childhood_english_basis);
        click(popup(), "学过3年以上");
        WaitFor.until(() -> text(p, R.id.tv_childhood_english_basis).equals("学过3年以上"));
        assertEquals("5", field(41, "babyEnglishLevel"));

        tap(p, R.id.ll_birthday);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first NumberPicker's parent holds the wheels; children 0, 1 and 2 are taken as year,
        // month and day.
        ViewGroup wheels = (ViewGroup) find(picker, v -> v instanceof NumberPicker).getParent();
        ((NumberPicker) wheels.getChildAt(0)).setValue(2001);
        ((NumberPicker) wheels.getChildAt(1)).setValue(4);
        ((NumberPicker) wheels.getChildAt(2)).setValue(9);
        click(picker, "确定");
        WaitFor.until(() -> text(p, R.id.tv_birthday).equals("2001-04-09"));
        assertEquals("2001-04-09 00:00:00", field(41, "birthday"));
    }

    @Test
    public void avatarIsPickedCompressedCroppedUploadedAndSaved() throws Exception {
        PersonalCenterActivity p = profile(41);
        ShadowActivity shadow = shadowOf(p);
        tap(p, R.id.personal_change_avator);
        // The screen's permission request is granted both at the app and through
        // onRequestPermissionsResult with request code 1, with two granted results, one for each
        // of the two permissions it asks for.
        String[] perms = shadow.getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(perms);
        p.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());

        File photo = new File(app.getCacheDir(), "photo.png");
        // A 400 by 300 single-colour PNG is written to the cache and returned as the picker's only
        // selected image.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3e83e5);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("EXTRA_SELECTED_IMAGES", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        ShadowActivity.IntentForResult[] crop = new ShadowActivity.IntentForResult[1];
        // (the system's permission request is among the activities started for a result)
        WaitFor.until(() -> (crop[0] = shadow.getNextStartedActivityForResult()) != null && crop[0].requestCode == Crop.REQUEST_CROP);
        Uri output = crop[0].intent.getParcelableExtra("output");
        File cropped = new File(output.getPath());
        // No crop screen runs, so the test writes the crop output file itself before reporting
        // success with the same output URI.
        Files.copy(photo.toPath(), cropped.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadow.receiveResult(crop[0].intent, Activity.RESULT_OK, new Intent().putExtra("output", output));

        // The upload has finished once the server's avatar field holds a URL. Downloading it must
        // give back the cropped file byte for byte.
        WaitFor.until(() -> field(41, "avatar").startsWith("http"));
        try (java.io.InputStream in = new URL(field(41, "avatar")).openStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void overLongNicknameIsRefusedAndAValidOneReachesServerAndProfile() throws Exception {
        PersonalCenterActivity p = profile(44);
        tap(p, R.id.personal_nickNameLayout);
        Activity edit = start(shadowOf(p).getNextStartedActivity());
        type(edit, R.id.change_info_edit, "一二三四五六七八九十一二三四五六");
        tap(edit, R.id.change_info_save);
        assertEquals("昵称不能超过15个字符", ShadowToast.getTextOfLatestToast());
        assertEquals("小四四", field(44, "nickname"));

        type(edit, R.id.change_info_edit, "四四改名");
        tap(edit, R.id.change_info_save);
        WaitFor.until(edit::isFinishing);
        assertEquals("四四改名", field(44, "nickname"));
        assertEquals("四四改名", text(p, R.id.personal_user_nickname));
    }

    @Test
    public void passwordChangeRefusesAnEmptyOldPasswordThenLogsInWithTheNewOne() throws Exception {
        PersonalCenterActivity p = profile(44);
        tap(p, R.id.personal_change_pwd_layout);
        ChangeUserInfoActivity edit = (ChangeUserInfoActivity) start(shadowOf(p).getNextStartedActivity());
        type(edit, R.id.change_new_pwd, "newpass44");
        type(edit, R.id.change_confirm_pwd, "newpass44");
        tap(edit, R.id.change_info_save);
        assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.change_now_pwd, "wrong");
        tap(edit, R.id.change_info_save);
        WaitFor.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(edit, R.id.change_now_pwd, "pass44");
        tap(edit, R.id.change_info_save);
        WaitFor.until(edit::isFinishing);
        assertEquals("newpass44", field(44, "password"));

        PreferencesUtils.putInt(app, Constant.USERIDKEY, Constant.USERDEFAULTID);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra(Constant.TO_LOGIN_TYPE, 2)).setup().get();
        type(login, R.id.login_account_edt, "13800000044");
        type(login, R.id.login_pwd_edt, "newpass44");
        tap(login, R.id.login_tv);
        WaitFor.until(login::isFinishing);
        assertEquals(44, PreferencesUtils.getInt(app, Constant.USERIDKEY));
    }

    // ---- phone and e-mail ----

    @Test
    public void boundPhoneIsChangedAfterTheOldNumberIsVerified() throws Exception {
        // Changing the phone takes two rounds on one screen. A code sent to the old number is
        // confirmed, the title then switches to the new-number step, and a code for the new number
        // completes the change. Both the server and the open profile screen show the new number.
        PersonalCenterActivity p = profile(42);
        tap(p, R.id.personal_bindingPhone_layout);
        BindingPersonalActivity b = (BindingPersonalActivity) start(shadowOf(p).getNextStartedActivity());
        assertEquals("13800000042", text(b, R.id.change_phoneNum_edt));
        enterCode(b, R.id.change_phoneNum_getVerfication, "13800000042", R.id.change_phone_verification_edt);
        tap(b, R.id.change_userInfo_btn);
        WaitFor.until(() -> text(b, R.id.change_user_title_tv).equals(b.getString(R.string.check_newPhoneNum)));

        type(b, R.id.change_phoneNum_edt, "13900000042");
        enterCode(b, R.id.change_phoneNum_getVerfication, "13900000042", R.id.change_phone_verification_edt);
        tap(b, R.id.change_userInfo_btn);
        WaitFor.until(b::isFinishing);
        assertEquals("13900000042", field(42, "mobile"));
        assertEquals("13900000042", text(p, R.id.personal_phoneNum));
    }

    @Test
    public void emailIsBoundThenChangedWithCodesTheServerChecks() throws Exception {
        PersonalCenterActivity p = profile(42);
        tap(p, R.id.personal_bindingEmail_layout);
        BindingPersonalActivity bind = (BindingPersonalActivity) start(shadowOf(p).getNextStartedActivity());
        type(bind, R.id.change_email_edt, "d42@example.com");
        tap(bind, R.id.change_email_getVerfication);
        WaitFor.until(() -> !bind.findViewById(R.id.change_email_getVerfication).isEnabled());
        type(bind, R.id.change_email_verification_edt, "x" + LocalApiServer.issuedCode("d42@example.com"));
        tap(bind, R.id.change_userInfo_btn);
        WaitFor.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.change_email_verification_edt, LocalApiServer.issuedCode("d42@example.com"));
        tap(bind, R.id.change_userInfo_btn);
        WaitFor.until(bind::isFinishing);
        assertEquals("d42@example.com", field(42, "email"));
        assertEquals("d42@example.com", text(p, R.id.personal_email));

        tap(p, R.id.personal_bindingEmail_layout);
        BindingPersonalActivity change = (BindingPersonalActivity) start(shadowOf(p).getNextStartedActivity());
        enterCode(change, R.id.change_email_getVerfication, "d42@example.com", R.id.change_email_verification_edt);
        tap(change, R.id.change_userInfo_btn);
        WaitFor.until(() -> text(change, R.id.change_user_title_tv).equals(change.getString(R.string.check_newEmailNum)));
        type(change, R.id.change_email_edt, "new42@example.com");
        enterCode(change, R.id.change_email_getVerfication, "new42@example.com", R.id.change_email_verification_edt);
        tap(change, R.id.change_userInfo_btn);
        WaitFor.until(change::isFinishing);
        assertEquals("new42@example.com", field(42, "email"));
    }

    @Test
    public void thirdPartyUserBindsAPhoneWithPasswordFromTheProfile() throws Exception {
        // The third-party session id is stored so the profile screen acts for that account.
        // Binding a phone with a password must let a plain phone log-in succeed afterwards.
        PublicEntity third = thirdPartyLogIn("WEIXIN", "wx-d47", "微信四七");
        PreferencesUtils.putString(app, Constant.SESSIONID, third.getSessionId());
        PersonalCenterActivity p = profile(third.getEntity().getId());
        tap(p, R.id.personal_bindingPhone_layout);
        BindingPersonalActivity b = (BindingPersonalActivity) start(shadowOf(p).getNextStartedActivity());
        type(b, R.id.change_phoneNum_edt, "13800000047");
        enterCode(b, R.id.change_phoneNum_getVerfication, "13800000047", R.id.change_phone_verification_edt);
        type(b, R.id.ed_password, "pass47");
        tap(b, R.id.change_userInfo_btn);
        WaitFor.until(b::isFinishing);
        assertEquals("13800000047", text(p, R.id.personal_phoneNum));
        assertTrue(api.logIn(Address.AUTHORIZATION_CODE, "", "", "13800000047", "pass47").blockingFirst().isSuccess());
    }

    @Test
    public void accountIsCompletedWithAPhoneAfterAThirdPartyLogIn() throws Exception {
        PublicEntity third = thirdPartyLogIn("QQ", "qq-d46", "QQ四六");
        CompleteInformationActivity c = Robolectric.buildActivity(CompleteInformationActivity.class,
                new Intent(app, CompleteInformationActivity.class).putExtra(Constant.USERKEYWORD, third.getSessionId())
                        .putExtra(Constant.TO_LOGIN_TYPE, 1)).setup().get();
        type(c, R.id.complete_info_mobile, "13800000046");
        enterCode(c, R.id.complete_info_get_code, "13800000046", R.id.complete_info_code);
        tap(c, R.id.complete_info_submit);
        assertEquals("请同意智慧口袋用户协议", ShadowToast.getTextOfLatestToast());
        c.findViewById(R.id.complete_info_agree).performClick();
        // a wrong code is refused and the form comes back for another try
        String code = text(c, R.id.complete_info_code);
        type(c, R.id.complete_info_code, "12345");
        tap(c, R.id.complete_info_submit);
        WaitFor.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ViewGroup panel = c.findViewById(R.id.complete_info_stateView);
        assertEquals("the loading panel is gone", View.GONE, panel.getChildAt(panel.getChildCount() - 1).getVisibility());
        type(c, R.id.complete_info_code, code);
        tap(c, R.id.complete_info_submit);
        WaitFor.until(c::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        assertEquals(third.getEntity().getId(), PreferencesUtils.getInt(app, Constant.USERIDKEY));
        assertEquals("13800000046", field(third.getEntity().getId(), "mobile"));
    }

    @Test
    public void serverRefusesARebindWithoutTheOldCodeAndAddressesOrAccountsOthersHave() {
        api.sendMobileCode(Address.AUTHORIZATION_CODE, "", "", "13900000041", Constant.SENDBINDCODE).blockingFirst();
        assertFalse(api.bindingPhoneNumNew(Address.AUTHORIZATION_CODE, "", "", "13900000041",
                LocalApiServer.issuedCode("13900000041"), null, "41").blockingFirst().isSuccess());
        assertEquals("13800000041", field(41, "mobile"));
        assertFalse(api.sendEmailCode(Address.AUTHORIZATION_CODE, "", "", "demo@example.com", Constant.SENDBINDCODE)
                .blockingFirst().isSuccess());
        thirdPartyLogIn("QQ", "qq-d48", "QQ四八");
        assertFalse(api.userBundling(Address.AUTHORIZATION_CODE, "", "", "44", "QQ", "qq-d48", "QQ四八").blockingFirst().isSuccess());
        assertFalse(user(44).getAsJsonObject("thirdParty").has("QQ"));
    }

    // ---- QQ / WeChat ----

    @Test
    public void qqIsBoundAndWeChatUnbound() {
        System.setProperty("share.QQ.userId", "qq-41");
        System.setProperty("share.QQ.userName", "QQ四一");
        try {
            PreferencesUtils.putInt(app, Constant.USERIDKEY, 41);
            BindingActivity b = Robolectric.buildActivity(BindingActivity.class).setup().get();
            WaitFor.until(() -> text(b, R.id.wechat_binding).equals("微信四一"));
            tap(b, R.id.binding_qq);
            popup().findViewById(R.id.exit_yes).performClick();
            WaitFor.until(() -> text(b, R.id.qq_binding).equals("QQ四一"));
            assertEquals("qq-41", user(41).getAsJsonObject("thirdParty").get("QQ").getAsString());

            tap(b, R.id.binding_wechat);
            ((EditText) popup().findViewById(R.id.confirm_input)).setText("不再使用微信");
            popup().findViewById(R.id.confirm_yes).performClick();
            WaitFor.until(() -> text(b, R.id.wechat_binding).equals("绑定"));
            assertFalse(user(41).getAsJsonObject("thirdParty").has("WEIXIN"));
        } finally {
            System.clearProperty("share.QQ.userId");
            System.clearProperty("share.QQ.userName");
        }
    }

    // ---- subjects ----

    @Test
    public void guideAfterLogInSavesTheChosenSubjectsAndLogsIn() throws Exception {
        PreferencesUtils.putInt(app, Constant.USERIDKEY, Constant.USERDEFAULTID);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra(Constant.TO_LOGIN_TYPE, 2)).setup().get();
        type(login, R.id.login_account_edt, "13800000043");
        type(login, R.id.login_pwd_edt, "pass43");
        tap(login, R.id.login_tv);
        Intent[] next = new Intent[1];
        WaitFor.until(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        GuideChooseLessonActivity guide = (GuideChooseLessonActivity) start(next[0]);
        WaitFor.until(() -> find(root(guide), "职业") != null);
        click(root(guide), "语言");
        tap(guide, R.id.guide_choose_lesson_one_next);
        WaitFor.until(() -> find(root(guide), "日语") != null);
        click(root(guide), "英语");
        tap(guide, R.id.guide_choose_lesson_two_personal_done);
        WaitFor.until(guide::isFinishing);
        assertEquals("[11]", user(43).get("subjectIds").toString());
        assertEquals(43, PreferencesUtils.getInt(app, Constant.USERIDKEY));
    }

    @Test
    public void mySubjectsAreShownAndAChildSubjectIsAdded() throws Exception {
        PreferencesUtils.putInt(app, Constant.USERIDKEY, 41);
        LearningActivity learning = Robolectric.buildActivity(LearningActivity.class).setup().get();
        WaitFor.until(() -> find(root(learning), "英语;") != null && find(root(learning), "职业") != null);
        View row = find(root(learning), "语言");
        while (row.findViewById(R.id.add_child_subject) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.add_child_subject).performClick();
        ShadowActivity.IntentForResult add = shadowOf(learning).getNextStartedActivityForResult();
        Activity picker = start(add.intent);
        WaitFor.until(() -> find(root(picker), "日语") != null);
        click(root(picker), "日语");
        tap(picker, R.id.guide_choose_lesson_two_personal_done);
        assertEquals(70, shadowOf(picker).getResultCode());
        shadowOf(learning).receiveResult(add.intent, 70, shadowOf(picker).getResultIntent());
        WaitFor.until(() -> find(root(learning), "日语;") != null);
        assertTrue(user(41).getAsJsonArray("subjectIds").contains(new JsonPrimitive(12)));
    }

    // ---- settings ----

    @Test
    public void settingsToggleWifiClearTheCacheShowAboutAndLogOut() throws Exception {
        PreferencesUtils.putInt(app, Constant.USERIDKEY, 41);
        PreferencesUtils.putString(app, Constant.USER_LOGIN_TOKEN, "token-41");
        SysSettingActivity s = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
        tap(s, R.id.sys_only_wifi_switch);
        assertTrue(PreferencesUtils.getBoolean(app, Constant.ONLY_WIFI));

        File junk = new File(s.getCacheDir(), "junk.bin");
        Files.write(junk.toPath(), new byte[4096]);
        tap(s, R.id.sys_clear_cache_btn);
        click(popup(), "清除");
        assertFalse(junk.exists());

        tap(s, R.id.sys_about_btn);
        SysAboutActivity about = (SysAboutActivity) start(shadowOf(s).getNextStartedActivity());
        assertEquals("V1.0.0", text(about, R.id.sys_about_version));

        tap(s, R.id.sys_out_login_btn);
        click(popup(), "退出");
        assertTrue(s.isFinishing());
        assertEquals(Constant.USERDEFAULTID, PreferencesUtils.getInt(app, Constant.USERIDKEY));
        assertEquals("", PreferencesUtils.getString(app, Constant.USER_LOGIN_TOKEN));
        assertEquals("", DemoApplication.userLoginToken);
        assertEquals(Constant.USERDEFAULTID, about.localUserId);
    }
}
