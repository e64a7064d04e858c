/*
 * Drives the settings screen: it shows the cache size, a Wi-Fi-only toggle kept in preferences, a
 * logout button shown when a user id is stored, and the app version. initView builds the three
 * popups, reads preferences, shows the local version and asks VersionCheckPresenter for the server
 * version; the answer comes back through showDataSuccess or showDataError. When the server version
 * is newer, isUpdate, anDepict and updateUrl are filled. A tap on the update row then opens a
 * dialog whose confirm path checks storage and phone-state permissions before UpdateService is
 * started with updateUrl.
 */
package com.veldenia.app.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.VersionCheckContract;
import com.veldenia.app.entity.VersionCheckEntity;
import com.veldenia.app.presenter.VersionCheckPresenter;
import com.veldenia.app.service.UpdateService;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.FileUtil;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.VersionUtils;
import com.veldenia.app.widget.AppUpdatePop;
import com.veldenia.app.widget.ClearCachePop;
import com.veldenia.app.widget.ExitLoginPop;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 说明：设置界面
 */

public class SysSettingActivity extends BaseActivity<VersionCheckPresenter, VersionCheckEntity>
        implements EasyPermissions.PermissionCallbacks, VersionCheckContract.View,
        ClearCachePop.OnClearCacheListener, ExitLoginPop.OnExitClickListener, AppUpdatePop.OnUpdateClickListener {

    private VersionCheckPresenter versionCheckPresenter;
    /**
     * Checked means the ONLY_WIFI preference is false; initView and the click handler both keep
     * this inverse mapping.
     */
    @BindView(R.id.sys_only_wifi_switch)
    CheckBox sysOnlyWifiSwitch;
    @BindView(R.id.sys_sdcard_space)
    TextView sysSdcardSpace;
    @BindView(R.id.sys_out_login_btn)
    TextView outLogin;
    @BindView(R.id.version_dis)
    TextView versionDis;
    @BindView(R.id.local_versionNum)
    TextView localVersionNum;
    @BindView(R.id.has_new_apk)
    ImageView hasNewApk;
    //文件
    private File files;
    /**
     * Byte count of the cache directory as measured in initData; formetFileSize is its text form
     * shown in sysSdcardSpace.
     */
    private long cacheSize;
    private String formetFileSize;
    /**
     * 是否需要更新的标示
     */
    private boolean isUpdate;
    private ClearCachePop clearCachePop;
    private ExitLoginPop exitLoginPop;
    private AppUpdatePop appUpdatePop;
    /**
     * Filled only when the server reports a newer version: anDepict is the update text shown in
     * the dialog, and updateUrl is the download address handed to UpdateService; both stay null
     * otherwise.
     */
    private String anDepict;
    private String updateUrl;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.activity_sys_setting);
    }


    /**
     * Creates the presenter and also keeps it in versionCheckPresenter, because initView calls
     * attachView and checkVersion on that field, so this has to run before initView.
     */
    @Override
    public VersionCheckPresenter getPresenter() {
        versionCheckPresenter = new VersionCheckPresenter(this);
        return versionCheckPresenter;
    }

    @Override
    protected void initView() {
        // Attaches this activity as the presenter's view so the version check below can report
        // back through showDataSuccess or showDataError.
        versionCheckPresenter.attachView(this, this);
        //清理缓存的popwindow
        clearCachePop = new ClearCachePop(this);
        clearCachePop.setOnClearCacheListener(this);
        //退出登录的popwindow
        exitLoginPop = new ExitLoginPop(this);
        exitLoginPop.setOnExitClickListener(this);
        //更新下载apk的popwindow
        appUpdatePop = new AppUpdatePop(this, "有新的版本更新,修复了bug,改善了体验");
        appUpdatePop.setOnUpdateClickListener(this);
        //判断 wifi状态
        boolean wifi = PreferencesUtils.getBoolean(this, Constant.ONLY_WIFI);
        // The switch is shown checked when ONLY_WIFI is false, e.g. a stored false gives a checked
        // switch.
        if (wifi) {
            sysOnlyWifiSwitch.setChecked(false);
        } else {
            sysOnlyWifiSwitch.setChecked(true);
        }
        //判断用户是否登录,获取userid
        localUserId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
        // localUserId is inherited; a value equal to USERDEFAULTID means nobody is signed in, so
        // the logout button is hidden.
        if (localUserId == Constant.USERDEFAULTID) {
            outLogin.setVisibility(View.GONE);
        } else {
            outLogin.setVisibility(View.VISIBLE);
        }
        // The local version is shown first so the row has content before the server answers;
        // showDataSuccess overwrites it if a newer version arrives.
        showLocalVersion();
        versionCheckPresenter.checkVersion();
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initData() {
        //获取缓存路径,计算缓存大小,转换字符串
        try {
            files = getCacheDir();
            // Any exception while measuring is swallowed, leaving sysSdcardSpace with its layout
            // text; the same files directory is later emptied by onClearClick.
            cacheSize = FileUtil.getFolderSize(files);
            formetFileSize = FileUtil.FormetFileSize(cacheSize);
            sysSdcardSpace.setText(formetFileSize);
        } catch (Exception e) {
        }

    }

    @Override
    public void showDataSuccess(VersionCheckEntity entity) {
        //需要更新,先获取本地版本.
        int i = VersionUtils.compareVersion(VersionUtils.getVersionName(this), entity.getEntity().getAnVersion());
        // Only a compareVersion result of -1, with the local name against the server anVersion, is
        // taken as an available update; any other result restores the local display and clears
        // isUpdate.
        if (i == -1) {
            anDepict = entity.getEntity().getAnDepict();
            updateUrl = entity.getEntity().getAnUrl();
            appUpdatePop.setUpdateMsg(anDepict);
            versionDis.setText("有新版本");
            localVersionNum.setText(entity.getEntity().getAnVersion());
            hasNewApk.setVisibility(View.VISIBLE);
            // isUpdate is what lets a click on sys_apk_update open showDiaLog.
            isUpdate = true;
            return;
        } else {
            showLocalVersion();
            return;
        }
    }

    //显示本地的版本信息
    private void showLocalVersion() {
        versionDis.setText("当前版本");
        String localVersion = VersionUtils.getVersionName(this);
        // Drops the last dot-separated part for display, e.g. "2.3.1" shows as "2.3"; the name
        // needs at least one dot for substring to get a valid end index.
        int i = localVersion.lastIndexOf(".");
        localVersionNum.setText(localVersion.substring(0, i));
        hasNewApk.setVisibility(View.GONE);
        isUpdate = false;
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @OnClick({R.id.sys_only_wifi_switch, R.id.sys_out_login_btn, R.id.sys_setting_back, R.id.sys_clear_cache_btn,
            R.id.sys_about_btn, R.id.sys_apk_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sys_only_wifi_switch:
                //只用wifi控件被点击了,这个开关我默认设置为选中状态.
                if (sysOnlyWifiSwitch.isChecked()) {
                    Log.i("zq", "6666");
                    //如果是 选中状态,就不只用wifi.设置isOnlyWifi为false.
                    PreferencesUtils.putBoolean(this, Constant.ONLY_WIFI, false);
                    sysOnlyWifiSwitch.setChecked(true);
                } else {
                    Log.i("zq", "9999");
                    //不是选中状态.就只用wifi.
                    PreferencesUtils.putBoolean(this, Constant.ONLY_WIFI, true);
                    sysOnlyWifiSwitch.setChecked(false);
                }
                break;
            case R.id.sys_clear_cache_btn:
                //清理缓存
                clearCachePop.showPopupWindow();
                break;
            case R.id.sys_out_login_btn:
                //退出登录
                exitLoginPop.showPopupWindow();
                break;
            case R.id.sys_setting_back:
                finish();
                break;
            case R.id.sys_about_btn:
                //关于智慧口袋
                startActivity(SysAboutActivity.class);
                break;
            case R.id.sys_apk_update:
                // Does nothing unless showDataSuccess found a newer version.
                if (isUpdate) {
                    showDiaLog();
                }
                break;
            default:
                break;
        }
    }

    //清理按钮被点击之后
    @Override
    public void onClearClick() {
        // Empties the cache directory measured in initData; the size label is blanked rather than
        // measured again.
        FileUtil.deleteFolderFile(files.getAbsolutePath(), true);
        sysSdcardSpace.setText("");
        clearCachePop.dismiss();
    }


    //退出登录按钮被点击后
    @Override
    public void onExitClick() {
        //设置userid为默认,清空user token, 清空全局的token
        PreferencesUtils.putInt(this, Constant.USERIDKEY, Constant.USERDEFAULTID);
        PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, "");
        DemoApplication.userLoginToken = "";
        //还要清空图片缓存
        FileUtil.deleteFolderFile(DemoApplication.getAppContext().getExternalCacheDir().getAbsolutePath(), false);
        exitLoginPop.dismiss();
        //通过eventbus发送退出登录的消息
        Message message = new Message();
        // The logout is announced as an android Message with what 27 and arg1 28 posted on the
        // default EventBus, after which the screen closes.
        message.what = 27;
        message.arg1 = 28;
        EventBus.getDefault().post(message);

        finish();
    }

    @Override
    public void onUpdateClick(boolean updateConfirm) {
        // Called back by appUpdatePop; only a confirm leads to the permission check and the
        // download.
        if (updateConfirm) {
            againApplyPermissions();
        }
    }

    public void showDiaLog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.main_uadate_pop, null);
        //获取屏幕宽度
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        // Two thirds of the screen width through integer division, e.g. 1080 px gives 360 then
        // 720, and 1081 px gives the same 720.
        int width = wm.getDefaultDisplay().getWidth() / 3;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置宽度为屏幕的三分之二
        layoutParams.width = width * 2;
        inflate.setLayoutParams(layoutParams);



        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(inflate);
        // Not cancelable, so the back key and outside taps do not close it; only the two buttons
        // below do.
        dialog.setCancelable(false);
        dialog.show();


        TextView tv_msg = inflate.findViewById(R.id.app_update_msg);
        // anDepict was set by showDataSuccess, the only path that makes isUpdate true and so
        // reaches this dialog.
        tv_msg.setText(anDepict);

        TextView update_no = inflate.findViewById(R.id.update_no);
        TextView update_yes = inflate.findViewById(R.id.update_yes);

        update_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        update_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The permission check runs before the dialog is cancelled; if the permissions are
                // already held, the download starts at once.
                againApplyPermissions();
                dialog.cancel();
            }
        });


    }


    private void againApplyPermissions() {
        // All three permissions must be held to start UpdateService directly; otherwise
        // EasyPermissions asks with request code 1 and the download starts from
        // onPermissionsGranted.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            //进行业务操作
            Intent intent = new Intent(this, UpdateService.class);
            // updateUrl comes from showDataSuccess and is passed under the extra key downloadUrl.
            intent.putExtra("downloadUrl", updateUrl);
            startService(intent);

        } else {
            //如果没有权限
            EasyPermissions.requestPermissions(this, "智慧口袋需要开启您的下载功能,请打开权限", 1, permissions);
        }
    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_setting;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // Re-checks the permissions reported in this callback and, if they are held, starts the
        // same download as againApplyPermissions.
        if (EasyPermissions.hasPermissions(this, perms.toArray(new String[]{}))) {
            //进行业务操作,
            Intent intent = new Intent(this, UpdateService.class);
            intent.putExtra("downloadUrl", updateUrl);
            startService(intent);
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
