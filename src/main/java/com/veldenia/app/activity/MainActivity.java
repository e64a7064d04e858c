/*
 * Hosts the four main tabs in one frame and acts as the version-check view, the permission
 * callback and the download-init listener. initData attaches the presenter, registers for
 * EventBus, asks for permissions, queues recovery of saved downloads for when the download service
 * binds, and builds the fragments. Tabs switch by hiding the current fragment and showing, or
 * first adding, the chosen one, with mIndex tracking what is shown. Once permissions are held,
 * DownloadManager is initialised and the version check runs. A newer server version opens a dialog
 * whose confirm button starts UpdateService with the stored URL. Two back presses within 2000 ms
 * save downloads, stop the download service and exit the app.
 */
package com.veldenia.app.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.koo96.sdk.DownloadManager;
import com.veldenia.app.R;
import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.base.AppManager;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.binder.DownloadBinder;
import com.veldenia.app.contract.VersionCheckContract;
import com.veldenia.app.course96k.download.entity.OwnDownloadInfo;
import com.veldenia.app.course96k.download.greendao.GreenDaoManager;
import com.veldenia.app.course96k.video.Const96k;
import com.veldenia.app.entity.VersionCheckEntity;
import com.veldenia.app.fragment.ClassFragment;
import com.veldenia.app.fragment.MeFragment;
import com.veldenia.app.fragment.StudyFragment;
import com.veldenia.app.main.StudyNewFragment;
import com.veldenia.app.presenter.VersionCheckPresenter;
import com.veldenia.app.service.UpdateService;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.StatusBarUtil;
import com.veldenia.app.util.VersionUtils;
import com.veldenia.app.widget.AppUpdatePop;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity<VersionCheckPresenter, VersionCheckEntity> implements EasyPermissions.PermissionCallbacks, DownloadManager.OnDownloaderInitCompleteListener, VersionCheckContract.View, AppUpdatePop.OnUpdateClickListener {

    /**
     * Tab positions, used both as keys into fragments and as the values that setIndexSelected and
     * SelectColor compare against.
     */
    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;
    public static final int PAGE_FOUR = 3;
    @BindView(R.id.main_fragment)
    FrameLayout mainFragment;
    @BindView(R.id.main_one_img)
    ImageView mainOneImg;
    @BindView(R.id.main_one_tv)
    TextView mainOneTv;
    @BindView(R.id.main_two_img)
    ImageView mainTwoImg;
    @BindView(R.id.main_two_tv)
    TextView mainTwoTv;
    @BindView(R.id.main_three_img)
    ImageView mainThreeImg;
    @BindView(R.id.main_three_tv)
    TextView mainThreeTv;
    @BindView(R.id.main_four_img)
    ImageView mainFourImg;
    @BindView(R.id.main_four_tv)
    TextView mainFourTv;
    /**
     * Key of the fragment now shown; it starts at 0, which matches the fragment that initFragment
     * adds first.
     */
    private int mIndex;
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private VersionCheckPresenter versionCheckPresenter;
    /**
     * Filled by showDataSuccess only when the server reports a newer version, and read by
     * againApplyPermissions when it starts UpdateService; null before that.
     */
    private String updateUrl;
    /**
     * Time of the last back press that showed the exit toast; 0 at start, so the first press
     * always shows the toast.
     */
    private long mExitTime;
    private AppUpdatePop appUpdatePop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(MainActivity.this, false);
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.activity_main);
    }

    @Override
    public VersionCheckPresenter getPresenter() {
        // The field is assigned only here, and initData and both permission paths call into it, so
        // this method must run before any of them.
        versionCheckPresenter = new VersionCheckPresenter(this);
        return versionCheckPresenter;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        versionCheckPresenter.attachView(this, this);
        // EventBus refuses a second registration of the same subscriber, so the check keeps
        // repeated initData calls from failing; registering also delivers any sticky Message
        // posted earlier to getShowPageEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        appUpdatePop = new AppUpdatePop(this, "发现新版本,修复了bug,改善了体验");
        appUpdatePop.setOnUpdateClickListener(this);

        applyPermissions();

        // Downloads saved on the last exit go on once the service is bound.
        DownloadBinder.getInstance(this).whenConnected(this::checkDownload);
        initFragment();
    }

    private void setIndexSelected(int index) {
        // A repeat tap on the shown tab returns here, before any transaction or recolouring.
        if (mIndex == index) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The current fragment is hidden rather than removed, so each tab keeps its state; a
        // fragment is added to the container the first time it is shown.
        ft.hide(fragments.get(mIndex));
        if (!fragments.get(index).isAdded()) {
            ft.add(R.id.main_fragment, fragments.get(index)).show(fragments.get(index));
        } else {
            ft.show(fragments.get(index));
        }
        // Allows the switch even after state is saved, as with event-driven switches, at the cost
        // that such a switch can be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
        mIndex = index;
        SelectColor(mIndex);
    }


    private void initFragment() {
        fragments.put(PAGE_ONE, new StudyNewFragment());
        fragments.put(PAGE_TWO, new ClassFragment());
        fragments.put(PAGE_THREE, new StudyFragment());
        fragments.put(PAGE_FOUR, new MeFragment());
        //默认设置为第0页
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, fragments.get(PAGE_ONE)).commit();
        // With a stored user id below 1, PAGE_ONE equals mIndex 0, so setIndexSelected returns at
        // once without calling SelectColor. Otherwise PAGE_THREE hides page one, adds the third
        // fragment, sets mIndex to 2 and highlights that tab.
        if (PreferencesUtils.getInt(this, Constant.USERIDKEY) < 1) {
            setIndexSelected(PAGE_ONE);
        } else {
            setIndexSelected(PAGE_THREE);

        }
    }

    /**
     * Resets every tab to its normal icon and color, then highlights the one for index. Values
     * outside 0 to 3 leave all tabs unhighlighted.
     */
    private void SelectColor(int index) {

        SelectColorDef();

        if (index == PAGE_ONE) {
            mainOneImg.setImageResource(R.drawable.studytab_select);
            mainOneTv.setTextColor(getResources().getColor(R.color.col_4587F8));

        } else if (index == PAGE_TWO) {
            mainTwoImg.setImageResource(R.drawable.coursetab_select);
            mainTwoTv.setTextColor(getResources().getColor(R.color.col_4587F8));

        } else if (index == PAGE_THREE) {
            mainThreeImg.setImageResource(R.drawable.examtab_select);
            mainThreeTv.setTextColor(getResources().getColor(R.color.col_4587F8));

        } else if (index == PAGE_FOUR) {
            mainFourImg.setImageResource(R.drawable.metab_select);
            mainFourTv.setTextColor(getResources().getColor(R.color.col_4587F8));
        }

    }

    /**
     * Puts all four tabs back to the plain icon and dark text; SelectColor calls it first so that
     * only one tab is ever highlighted.
     */
    private void SelectColorDef() {
        mainOneImg.setImageResource(R.drawable.studytab_null);
        mainOneTv.setTextColor(getResources().getColor(R.color.col_2A323A));
        mainTwoImg.setImageResource(R.drawable.coursetab_null);
        mainTwoTv.setTextColor(getResources().getColor(R.color.col_2A323A));
        mainThreeImg.setImageResource(R.drawable.examtab_null);
        mainThreeTv.setTextColor(getResources().getColor(R.color.col_2A323A));
        mainFourImg.setImageResource(R.drawable.metab_null);
        mainFourTv.setTextColor(getResources().getColor(R.color.col_2A323A));
    }

    @Override
    public void showDataSuccess(VersionCheckEntity data) {
        Log.e("zqupdate", "服务器版本---" + VersionUtils.getVersionNum(data.getEntity().getAnVersion()));
        Log.e("zqupdate", "当前版本---" + VersionUtils.getVersionNum(VersionUtils.getVersionName(this)));
        // The dialog opens only when compareVersion(local, server) returns -1; a result of 0 or 1
        // does nothing and leaves updateUrl unchanged.
        if (VersionUtils.compareVersion(VersionUtils.getVersionName(this), data.getEntity().getAnVersion()) == -1) {
            String anDepict = data.getEntity().getAnDepict();
            updateUrl = data.getEntity().getAnUrl();
            showDiaLog(anDepict);
        }
    }


    public void showDiaLog(String content) {
        final View view = LayoutInflater.from(this).inflate(R.layout.main_uadate_pop, null);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Integer division comes first, so a 1080 px display gives 360 * 2 = 720 and a 1000 px
        // display gives 333 * 2 = 666.
        int width = wm.getDefaultDisplay().getWidth() / 3 * 2;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.width = width;
        view.setLayoutParams(param);
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(view);
        // Back and outside taps can't dismiss it, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.show();
        ((TextView) view.findViewById(R.id.app_update_msg)).setText(content);
        final TextView update_no = view.findViewById(R.id.update_no);
        final TextView update_yes = view.findViewById(R.id.update_yes);
        update_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        update_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either starts UpdateService or asks for the missing permissions; the dialog
                // closes in both cases.
                againApplyPermissions();
                dialog.cancel();
            }
        });
    }


    private void applyPermissions() {
        // DownloadManager init and the version check run only when all four permissions are
        // already held. A later grant goes to onPermissionsGranted, which initialises downloads
        // and calls checkVersion.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};
        //检查是否已经授权过了
        if (EasyPermissions.hasPermissions(MainActivity.this, perms)) {
            // Already have permission, do the thing
            Log.i("zqper", "权限已经通过已经具有:" + perms[0] + perms[1]);
            //做下载任务的相关事宜
            DownloadManager.init(Const96k.DOWNLOAD_PATH, this);
            versionCheckPresenter.checkVersion();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(MainActivity.this, "智慧口袋需要开启您的下载功能,请打开权限", 1, perms);
        }
    }

    //恢复未完成的下载任务
    private void checkDownload() {
        // Every stored download record is loaded, finished or not, and filtered below.
        List<OwnDownloadInfo> downloadInfos = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().loadAll();
        boolean isStop = PreferencesUtils.getBoolean(this, Constant.SERVICE_STOP_SELF, false);
        // Nothing resumes when the SERVICE_STOP_SELF flag is set or when there are no stored
        // records.
        if (isStop || downloadInfos == null || downloadInfos.size() == 0) {
            return;
        } else {
            //判断哪些任务属于未完成
            for (OwnDownloadInfo downloadInfo : downloadInfos) {
                // Only records with status 8 or 6 are handed back to the download service; all
                // others stay as they are.
                if (downloadInfo.getStatus() == 8 || downloadInfo.getStatus() == 6) {
                    //继续下载该任务
                    DownloadBinder.getInstance(this).getDownloadService().callGoOnDownload(downloadInfo.getDownloadId(), downloadInfo.getUrl(), downloadInfo.isVideo());
                }
            }
        }
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    /**
     * 路由发射的切换页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getShowPageEvent(Message message) {
        // Sticky, so a Message posted before registration is still delivered. what 111 shows the
        // third tab, after 300 ms when arg1 is 101; what 119 shows the first tab; any other what,
        // such as the 105 posted from onViewClicked, is ignored.
        if (message.what == 111) {
            if (message.arg1 == 101) {
                // The Handler binds to the main looper because ThreadMode.MAIN runs this method on
                // the main thread.
                new Handler().postDelayed(() -> setIndexSelected(PAGE_THREE), 300);
            } else {
                setIndexSelected(PAGE_THREE);
            }
        } else if (message.what == 119) {

            setIndexSelected(PAGE_ONE);
        }
    }

    @Override
    public void unRegisterSomething() {
        if (EventBus.getDefault().isRegistered(this)) {
            // This clears sticky events of every type, not only Message, before unregistering; the
            // guard makes a second call do nothing.
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void reloadActivity() {

    }

    private void exit() {
        // A press more than 2000 ms after the last toast only shows the toast again. For example,
        // presses at 10000 and 11500 ms exit, while presses at 10000 and 12500 ms show the toast
        // twice.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            showShortToast("再按一次离开智慧口袋");
            mExitTime = System.currentTimeMillis();
        } else {
            //退出之后，保存正在下载的任务
            try {
                // Any failure while saving downloads or stopping the service is only logged, so
                // the app still exits.
                DownloadBinder.getInstance(this).getDownloadService().callSaveDownload();
                DownloadBinder.getInstance(this).stopService();
            } catch (Exception e) {
                Log.e("zqdown", "exit: 解绑下载服务异常" + e.getMessage());
                e.printStackTrace();
            }

            PreferencesUtils.putBoolean(this, Constant.REALMSGKEY, false);
            AppManager.getAppManager().AppExit(DemoApplication.getAppContext(), false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first event of a held back key reaches exit, and returning true stops the
        // default finish.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Log.d("onKeyDown", keyCode + "");
            exit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i("zqper", "已经通过的权限:" + perms.toString());
        //执行需要此权限的操作
        DownloadManager.init(Const96k.DOWNLOAD_PATH, this);
        versionCheckPresenter.checkVersion();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i("zqper", "拒绝了的权限:" + perms.toString());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, MainActivity.this);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Exception e) {
        // A failed DownloadManager init is only logged; downloads are not retried from here.
        Log.i("zqdown", "MainAc中初始化下载异常:" + e.getMessage());
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void onUpdateClick(boolean isClick) {
        // Only a true click from AppUpdatePop continues to the permission check and the update
        // service.
        if (isClick) {
            againApplyPermissions();
        }
    }

    private void againApplyPermissions() {
        // Same as applyPermissions but without CAMERA, and it uses the same request code 1. After
        // a grant, onPermissionsGranted initialises downloads and checks the version but does not
        // start UpdateService, so the user has to tap update again.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        //检查是否已经授权过了
        if (EasyPermissions.hasPermissions(MainActivity.this, perms)) {
            Intent intent = new Intent(this, UpdateService.class);
            // UpdateService reads the address under the "downloadUrl" key.
            intent.putExtra("downloadUrl", updateUrl);
            startService(intent);
        } else {
            EasyPermissions.requestPermissions(MainActivity.this, "智慧口袋需要开启您的下载功能,请打开权限", 1, perms);
        }
    }

    @OnClick({R.id.main_one_lin, R.id.main_two_lin, R.id.main_three_lin, R.id.main_four_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.main_one_lin:
                setIndexSelected(PAGE_ONE);
                break;
            case R.id.main_two_lin:
                setIndexSelected(PAGE_TWO);
                break;
            case R.id.main_three_lin:
                // Posted as sticky so a subscriber that registers later still receives it; this
                // activity's own subscriber ignores what 105.
                Message message = new Message();
                message.what = 105;
                EventBus.getDefault().postSticky(message);
                setIndexSelected(PAGE_THREE);
                break;
            case R.id.main_four_lin:
                setIndexSelected(PAGE_FOUR);
                break;
        }
    }
}
