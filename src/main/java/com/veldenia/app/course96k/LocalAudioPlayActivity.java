/*
 * Lists the course's downloaded non-video entries from the GreenDao database, sorted by
 * ParentIndex then SubIndex, picks the starting one, then starts and binds the play service; once
 * bound, the connection plays that lesson. Playing a lesson asks NSKUtils for its local file, and
 * the callback hands the resolved path to the service. The service answers on EventBus: Message
 * codes set paused and singleLoop and advance lessons, and CourseAudioMessage progress drives the
 * time labels and seek bar. index must be set before binding, and the play, pause, previous, next
 * and loop buttons do nothing until the service is bound.
 */
package com.veldenia.app.course96k;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.course96k.download.entity.OwnDownloadInfo;
import com.veldenia.app.course96k.download.greendao.GreenDaoManager;
import com.veldenia.app.course96k.download.greendao.OwnDownloadInfoDao;
import com.veldenia.app.entity.CourseAudioMessage;
import com.veldenia.app.service.ImplLocalAudioPlayService;
import com.veldenia.app.service.LocalAudioPlayService;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NSKUtils;
import com.veldenia.app.util.TimeUtils;
import com.veldenia.app.util.UriUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Plays the downloaded audio lessons of the course COURSEID (a String) through
 * LocalAudioPlayService, starting with COURSE_URL_KEY; the lessons are listed in an in-page
 * player list. The service's state arrives over EventBus.
 */
public class LocalAudioPlayActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, NSKUtils.NskLocalAudioResultUrlListener {

    @BindView(R.id.audio_play_title_back)
    ImageView audioPlayTitleBack;
    @BindView(R.id.audioplay_courseName)
    TextView audioplayCourseName;
    @BindView(R.id.audioplay_course_simg)
    SimpleDraweeView audioplayCourseSimg;
    @BindView(R.id.audio_seekBar)
    SeekBar audioSeekBar;
    @BindView(R.id.audioplay_playing_time)
    TextView audioplayPlayingTime;
    @BindView(R.id.audioplay_all_time)
    TextView audioplayAllTime;
    /**
     * Play and pause share one spot; messages 6 and 7 show exactly one of them.
     */
    @BindView(R.id.audio_play)
    ImageView audioPlay;
    @BindView(R.id.audio_pause)
    ImageView audioPause;
    @BindView(R.id.audio_play_last)
    ImageView audioPlayLast;
    @BindView(R.id.audio_play_next)
    ImageView audioPlayNext;
    @BindView(R.id.audio_play_directory)
    ImageView audioPlayDirectory;
    @BindView(R.id.dialog_colse)
    ImageView dialogColse;
    @BindView(R.id.audioplay_loop)
    ImageView audioplayLoop;
    @BindView(R.id.player_list)
    RecyclerView playerList;
    /**
     * Holds the lesson list; the directory button shows it and the close button hides it.
     */
    @BindView(R.id.player_list_dialog)
    LinearLayout playerListDialog;

    /**
     * Positions in this list are what index, play and the list clicks use.
     */
    private List<OwnDownloadInfo> lessons;
    private BaseQuickAdapter<OwnDownloadInfo, BaseViewHolder> lessonAdapter;
    /**
     * Position of the current lesson in lessons; 0 when the start URL matches no entry.
     */
    private int index;
    /**
     * Local path of the lesson last handed to the service, replayed by the play button when not
     * paused; a path that arrives before binding is not stored here.
     */
    private String audioPath;
    /** The service paused the lesson (message 7), so play resumes it. */
    private boolean paused;
    /**
     * Mirrors the service's loop mode as last reported by messages 113 and 114, not the last
     * button press.
     */
    private boolean singleLoop;
    /**
     * Null before binding and after a disconnect; each call on the service checks it first.
     */
    private ImplLocalAudioPlayService audioService;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder that LocalAudioPlayService hands out is cast straight to
            // ImplLocalAudioPlayService for its call methods.
            audioService = (ImplLocalAudioPlayService) binder;
            // Starts the lesson chosen in initData; no lesson could play before this point, since
            // the path callback needs the service.
            play(index);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            audioService = null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_audio_play;
    }

    @Override
    protected void initView() {
        audioSeekBar.setOnSeekBarChangeListener(this);
        playerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData() {
        audioplayCourseSimg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, getIntent().getStringExtra(Constant.COURSE_IMG_KEY)));
        // Only entries of this COURSEID with Video false are kept, so downloaded videos of the
        // course stay out; the sort makes previous and next follow the lesson sequence.
        lessons = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().queryBuilder()
                .where(OwnDownloadInfoDao.Properties.CourseId.eq(getIntent().getStringExtra(Constant.COURSEID)),
                        OwnDownloadInfoDao.Properties.Video.eq(false))
                .orderAsc(OwnDownloadInfoDao.Properties.ParentIndex, OwnDownloadInfoDao.Properties.SubIndex).list();
        String url = getIntent().getStringExtra(Constant.COURSE_URL_KEY);
        // There is no break: when several entries share the URL the last one wins, and with no
        // match index keeps its default 0, the first lesson.
        for (int i = 0; i < lessons.size(); i++) {
            if (lessons.get(i).getUrl().equals(url)) {
                index = i;
            }
        }
        lessonAdapter = new BaseQuickAdapter<OwnDownloadInfo, BaseViewHolder>(R.layout.item_local_audio, lessons) {
            @Override
            protected void convert(BaseViewHolder helper, OwnDownloadInfo item) {
                helper.setText(R.id.local_audio_name, item.getCatalogName());
                // Highlights the current lesson; play refreshes the whole list so the highlight
                // moves with index.
                helper.getView(R.id.local_audio_name).setSelected(lessons.indexOf(item) == index);
            }
        };
        lessonAdapter.setOnItemClickListener((adapter, view, position) -> play(position));
        playerList.setAdapter(lessonAdapter);

        // Started as well as bound, so unbinding alone does not end the service;
        // unRegisterSomething stops it explicitly.
        Intent service = new Intent(this, LocalAudioPlayService.class);
        startService(service);
        bindService(service, connection, Context.BIND_AUTO_CREATE);
    }

    /** Makes lesson i the current one and has its downloaded file found; the file then plays. */
    private void play(int i) {
        // Out-of-range positions come from previous on the first lesson (-1), from next on the
        // last (size), or from any position when the list is empty; they toast and leave index as
        // it was.
        if (i < 0 || i >= lessons.size()) {
            showShortToast("没有可以播放的课程");
            return;
        }
        index = i;
        audioplayCourseName.setText(lessons.get(i).getCatalogName());
        lessonAdapter.notifyDataSetChanged();
        // The file path comes back in nskLocalAudioResultUrl; nothing reaches the service here.
        NSKUtils.getInstance().setNskLocalAudioResultUrlListener(this, lessons.get(i).getUrl());
    }

    @Override
    public void nskLocalAudioResultUrl(String path) {
        // A null path is reported to the user and nothing plays, though index already points at
        // that lesson.
        if (path == null) {
            showShortToast("该下载文件已经损坏,请重新下载!");
        } else if (audioService != null) {
            audioPath = path;
            audioService.callPlayCourse(path);
        }
    }

    @OnClick({R.id.audio_play_title_back, R.id.audio_play, R.id.audio_pause, R.id.audio_play_last, R.id.audio_play_next,
            R.id.audio_play_directory, R.id.dialog_colse, R.id.audioplay_loop})
    public void onViewClicked(View view) {
        // Back, directory and close work without the service, so they are handled and returned
        // before the binding check.
        switch (view.getId()) {
            case R.id.audio_play_title_back:
                finish();
                return;
            case R.id.audio_play_directory:
                playerListDialog.setVisibility(View.VISIBLE);
                return;
            case R.id.dialog_colse:
                playerListDialog.setVisibility(View.GONE);
                return;
        }
        // The player controls need the bound service.
        if (audioService == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.audio_play:
                // After message 7 the service is asked to resume; otherwise audioPath is handed to
                // callPlayCourse again, as after a stop (message 10).
                if (paused) {
                    audioService.callrePlayCourse();
                } else {
                    audioService.callPlayCourse(audioPath);
                }
                break;
            case R.id.audio_pause:
                audioService.callPauseCourse();
                break;
            // Previous and next do not wrap, so at either end play rejects the position; only an
            // ended lesson (message 11) wraps round.
            case R.id.audio_play_last:
                play(index - 1);
                break;
            case R.id.audio_play_next:
                play(index + 1);
                break;
            case R.id.audioplay_loop:
                // Asks the service for the other mode; singleLoop and the icon change only when it
                // answers with 113 or 114.
                if (singleLoop) {
                    audioService.callListLoopCourse();
                } else {
                    audioService.callSingleLoopCourse();
                }
                break;
        }
    }

    /**
     * Service messages: 6 playing, 7 paused, 10 stopped, 11 the lesson ended (the next one plays,
     * from the first after the last), 113 single loop on, 114 list loop on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocalAudioServiceData(Message message) {
        switch (message.what) {
            case 6:
                paused = false;
                audioPlay.setVisibility(View.GONE);
                audioPause.setVisibility(View.VISIBLE);
                break;
            case 7:
                paused = true;
                audioPlay.setVisibility(View.VISIBLE);
                audioPause.setVisibility(View.GONE);
                break;
            case 10:
                // Clears paused so the play button hands audioPath to callPlayCourse instead of
                // resuming.
                paused = false;
                break;
            case 11:
                // Wraps round: with 5 lessons and index 4, (4 + 1) % 5 = 0 plays the first lesson
                // again.
                play((index + 1) % lessons.size());
                break;
            case 113:
            case 114:
                // One branch serves both codes: singleLoop is true only for 113, and the selected
                // icon shows single loop.
                singleLoop = message.what == 113;
                audioplayLoop.setSelected(singleLoop);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioServiceMsg(CourseAudioMessage audioMessage) {
        audioplayPlayingTime.setText(TimeUtils.formateDuration(audioMessage.getCurrentDuration()));
        audioplayAllTime.setText(TimeUtils.formateDuration(audioMessage.getAllDuration()));
        // Max is set before progress because the bar clamps progress to its current max; with an
        // old max of 100, a progress of 300 would stick at 100.
        audioSeekBar.setMax(audioMessage.getAllDuration());
        audioSeekBar.setProgress(audioMessage.getCurrentDuration());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks once, when the finger lifts; onProgressChanged stays empty so progress pushed by
        // the service never seeks. The bar's progress is already in the service's duration unit.
        if (audioService != null) {
            audioService.callSeekToPosition(seekBar.getProgress());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void unRegisterSomething() {
        // Undoes initData: unbinds first, then stops the started service so it ends with the
        // screen.
        unbindService(connection);
        stopService(new Intent(this, LocalAudioPlayService.class));
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {
    }

    /**
     * The base-class data hooks stay empty, because this screen reads the local database and the
     * service, not a presenter.
     */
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
