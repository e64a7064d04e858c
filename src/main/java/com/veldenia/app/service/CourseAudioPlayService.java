/*
 * Extends the single-audio player LocalAudioPlayService with a course directory. onStartCommand
 * flattens the directory into the lessons list and locates the current one from dirIndex. move,
 * playCatalog and onCompletion all end in playLesson, which updates the shared dirIndex map,
 * informs the screens and stops the player. It then chains two signed requests, checkPlay and then
 * getVideoPlayCode; the play address is resolved by NSKUtils and comes back to nskAudioResultUrl.
 * Both requests live in one CompositeDisposable, which onDestroy clears.
 */
package com.veldenia.app.service;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.veldenia.app.constant.Address;
import com.veldenia.app.entity.AddRecordTimeEntity;
import com.veldenia.app.entity.AudioPayEvent;
import com.veldenia.app.entity.CourseDetailEntity;
import com.veldenia.app.entity.CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean;
import com.veldenia.app.entity.CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean;
import com.veldenia.app.entity.CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean;
import com.veldenia.app.entity.CourseMediaMessage;
import com.veldenia.app.entity.PlayCodeInfoEntity;
import com.veldenia.app.entity.PlayInfoEntity;
import com.veldenia.app.model.CourseDirPlayModel;
import com.veldenia.app.model.LiveCourseDetailModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NSKUtils;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays a course's lessons as audio in the background; screens bind it through
 * ImplCourseAudioPlayService. The start intent brings the resolved address (COURSE_URL_KEY), the
 * position (COURSE_CURRENT_DURATION_KEY), the course (COURSEID), its directory (COURSE_DIR_DATA) and
 * the lesson's place in it (DIR_INDEX_INFO); from an article page (IS_DOC_TO_AUDIO) there is no
 * directory and it waits for the play button. Moving to another lesson checks that it may be played
 * (AudioPayEvent when it must be bought), fetches its play code and posts its place (Message 1103)
 * and name (CourseMediaMessage 118); an article without sound goes to the screen as Message arg1
 * 10001. A lesson played to its end is posted as an AddRecordTimeEntity, then the next one starts.
 */
public class CourseAudioPlayService extends LocalAudioPlayService implements NSKUtils.NskAudioResultUrlListener {

    /**
     * The order must match Lesson.place: entry k of a place is stored in dirIndex under LEVELS[k],
     * so the two change together.
     */
    private static final String[] LEVELS = {Constant.DIR_LEVEL_1, Constant.DIR_LEVEL_2, Constant.DIR_LEVEL_3, Constant.DIR_LEVEL_ISCATALOG};

    /**
     * The flattened directory in play order, rebuilt on every start command.
     */
    private final List<Lesson> lessons = new ArrayList<>();
    private final CompositeDisposable requests = new CompositeDisposable();
    /**
     * The screen's own map, either from the intent or the one passed to playCatalog. playLesson
     * writes into it in place and then posts it.
     */
    private HashMap<String, Integer> dirIndex;
    /**
     * Index into lessons of the lesson playing. It stays -1 until one is matched or chosen, which
     * stops onCompletion from advancing.
     */
    private int current = -1;
    private int courseId;

    @Override
    public IBinder onBind(Intent intent) {
        return new ImplCourseAudioPlayService(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra reads as 0.
        courseId = intent.getIntExtra(Constant.COURSEID, 0);
        // The intent must carry this map with all four LEVELS keys, because readDirectory unboxes
        // its values as soon as any lesson exists.
        dirIndex = (HashMap<String, Integer>) intent.getSerializableExtra(Constant.DIR_INDEX_INFO);
        readDirectory((CourseDetailEntity.DirectoryEntity) intent.getSerializableExtra(Constant.COURSE_DIR_DATA));
        // From an article page only the address is kept. callPlayCourse later plays url from 0.
        if (intent.getBooleanExtra(Constant.IS_DOC_TO_AUDIO, false)) {
            url = intent.getStringExtra(Constant.COURSE_URL_KEY);
        } else {
            play(intent.getStringExtra(Constant.COURSE_URL_KEY), intent.getIntExtra(Constant.COURSE_CURRENT_DURATION_KEY, 0));
        }
        // The system does not recreate the service on its own after killing it.
        return START_NOT_STICKY;
    }

    /** Lists the lessons in play order: chapters without sections, and sections. */
    private void readDirectory(CourseDetailEntity.DirectoryEntity directory) {
        // Cleared first, so a second start does not append to the old list. current is not reset
        // here, so it keeps its old value when nothing matches.
        lessons.clear();
        if (directory == null || directory.getEntity() == null) {
            return;
        }
        for (int l1 = 0; l1 < directory.getEntity().size(); l1++) {
            CourseBean course = directory.getEntity().get(l1).getCourse();
            // prev is the id of the lesson before, restarting at 0 for each top-level entry. For
            // example, chapter 5 without sections followed by sections 7 and 8 gives
            // prevCatalogIds 0, 5 and 7.
            int prev = 0;
            for (int l2 = 0; course != null && course.getCatalogList() != null && l2 < course.getCatalogList().size(); l2++) {
                CatalogListBean chapter = course.getCatalogList().get(l2);
                List<SubCatalogListBean> sections = chapter.getSubCatalogList();
                // A chapter counts as a lesson only when it has no sections. Its place then has -1
                // at level 3 and ISCATALOG_YES as the flag.
                if (sections == null || sections.isEmpty()) {
                    lessons.add(new Lesson(new int[]{l1, l2, -1, Constant.ISCATALOG_YES}, course.getId(), chapter.getId(), prev,
                            chapter.getCatalogName(), chapter.getMaterialTypeKey()));
                    prev = chapter.getId();
                }
                for (int l3 = 0; sections != null && l3 < sections.size(); l3++) {
                    SubCatalogListBean section = sections.get(l3);
                    lessons.add(new Lesson(new int[]{l1, l2, l3, Constant.ISCATALOG_NO}, course.getId(), section.getId(), prev,
                            section.getCatalogName(), section.getMaterialTypeKey()));
                    prev = section.getId();
                }
            }
        }
        // Chapters match on levels 1 and 2 and the flag; sections must also match level 3. For
        // example, {1:0, 2:1, 3:0, 4:ISCATALOG_NO} picks the first section of the second chapter
        // of the first entry. There is no break, so if several lessons match, the last one wins.
        for (int i = 0; i < lessons.size(); i++) {
            int[] place = lessons.get(i).place;
            if (place[0] == dirIndex.get(LEVELS[0]) && place[1] == dirIndex.get(LEVELS[1]) && place[3] == dirIndex.get(LEVELS[3])
                    && (place[3] == Constant.ISCATALOG_YES || place[2] == dirIndex.get(LEVELS[2]))) {
                current = i;
            }
        }
    }

    @Override
    void play(String url, int position) {
        // Every play, whether from the intent, a screen or a resolved play code, also posts the
        // string event updateRecordDuration.
        super.play(url, position);
        EventBus.getDefault().post("updateRecordDuration");
    }

    /** Plays the next (step 1) or the previous (step -1) lesson that has sound. */
    void move(int step) {
        // Walks away from current in the given direction; with current -1 and step 1 it starts at
        // 0. Other types are skipped: for example, current 2 with step 1 and types LIVE at 3 and
        // AUDIO at 4 plays index 4.
        for (int i = current + step; i >= 0 && i < lessons.size(); i += step) {
            String type = lessons.get(i).type;
            if (Constant.VIDEO.equals(type) || Constant.AUDIO.equals(type) || Constant.ARTICLE.equals(type)) {
                playLesson(i);
                return;
            }
        }
        // Reached when no playable lesson lies in that direction. The toast says which end was
        // reached.
        ToastUtil.showShort(step > 0 ? "已经是最后一节了" : "已经是第一节了");
    }

    /** Plays the lesson picked in the screen's directory. */
    void playCatalog(HashMap<String, Integer> dirIndex, int catalogId) {
        // The screen's map replaces the kept one even when no lesson matches.
        this.dirIndex = dirIndex;
        for (int i = 0; i < lessons.size(); i++) {
            // The first lesson with that catalog id wins.
            if (lessons.get(i).catalogId == catalogId) {
                playLesson(i);
                return;
            }
        }
        ToastUtil.showShort("没有有效的课程!");
    }

    private void playLesson(int index) {
        // current and dirIndex change before any request, so the screens already show the new
        // lesson even if checkPlay then refuses it.
        current = index;
        Lesson lesson = lessons.get(index);
        for (int k = 0; k < LEVELS.length; k++) {
            dirIndex.put(LEVELS[k], lesson.place[k]);
        }
        Message message = new Message();
        message.what = 1103;
        message.obj = dirIndex;
        EventBus.getDefault().post(message);
        CourseMediaMessage media = new CourseMediaMessage();
        media.what = 118;
        media.courseName = lesson.name;
        media.catalogId = lesson.catalogId;
        EventBus.getDefault().post(media);
        // Drops the old audio at once, and the base class posts 7 and 10, while the checks run.
        stop();

        String userId = String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY));
        // The order packCourseId, catalogId, courseId, prevCatalogId is used both for signing and
        // for the call.
        String[] ids = {String.valueOf(lesson.packCourseId), String.valueOf(lesson.catalogId), String.valueOf(courseId), String.valueOf(lesson.prevCatalogId)};
        TreeMap<String, String> map = sign("userId", userId, "packCourseId", ids[0], "catalogId", ids[1], "courseId", ids[2], "prevCatalogId", ids[3]);
        requests.add(new CourseDirPlayModel().checkPlay(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP),
                userId, ids[0], ids[1], ids[2], ids[3]).subscribe(answer -> {
            // Checks run in order: no entity, must buy, may play or audition. Anything else ends
            // in the last toast and nothing plays.
            PlayInfoEntity info = answer.getEntity();
            if (info == null) {
                ToastUtil.showShort("无法播放此课程");
            } else if (info.isNeedBuy()) {
                EventBus.getDefault().post(new AudioPayEvent());
            } else if (info.isPlay() || info.isAudition()) {
                playCode(info.getSign());
            } else {
                ToastUtil.showShort("请先完成上一节的学习");
            }
        }, throwable -> ToastUtil.showShort("获取播放权限失败")));
    }

    private void playCode(String playSign) {
        // Signed under the key palySign exactly as written. The signature covers this one field.
        TreeMap<String, String> map = sign("palySign", playSign);
        requests.add(new LiveCourseDetailModel().getVideoPlayCode(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), playSign).subscribe(answer -> {
            PlayCodeInfoEntity code = answer.getEntity();
            // On failure or a missing entity, the server's message is toasted and nothing plays.
            if (!answer.isSuccess() || code == null) {
                ToastUtil.showShort(answer.getMessage());
            } else if (Constant.ARTICLE.equals(code.getEntity().getMaterialTypeKey()) && TextUtils.isEmpty(code.getEntity().getMaterial().getPlayUrl())) {
                Message message = new Message();
                message.arg1 = 10001;
                message.obj = code;
                EventBus.getDefault().post(message);
            } else {
                NSKUtils.getInstance().setNskAudioResultUrlListener(this, code.getEntity().getMaterial().getPlayUrl());
            }
        }, throwable -> ToastUtil.showShort("获取播放地址失败")));
    }

    private static TreeMap<String, String> sign(String... fields) {
        // Each call resets ParameterUtils, so the returned map reflects only this call's fields.
        // Fields come in key, value pairs; an odd count throws ArrayIndexOutOfBoundsException when
        // fields[i + 1] is read.
        ParameterUtils.resetParams();
        for (int i = 0; i < fields.length; i += 2) {
            ParameterUtils.putParams(fields[i], fields[i + 1]);
        }
        return ParameterUtils.getParamsMap();
    }

    @Override
    public void nskAudioResultUrl(String url) {
        // A resolved address always plays from 0, unlike the intent's start position.
        play(url, 0);
    }

    @Override
    public void nskAudioResultError() {
        ToastUtil.showShort("当前播放码错误!不能播放");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Replaces the base behaviour: instead of posting 11, it records the finished lesson and
        // moves on.
        stop();
        // When no lesson was matched or chosen, playback simply stops.
        if (current >= 0) {
            Lesson lesson = lessons.get(current);
            // Posted before move, so the record names the lesson that just ended.
            EventBus.getDefault().post(new AddRecordTimeEntity(courseId, lesson.catalogId, lesson.packCourseId));
            move(1);
        }
    }

    @Override
    public void onDestroy() {
        // Disposes pending replies so their handlers do not run after super.onDestroy releases the
        // player.
        requests.clear();
        super.onDestroy();
    }

    /** A lesson of the directory: its place (DIR_LEVEL_1, 2, 3, ISCATALOG) and what checking it needs. */
    private static class Lesson {
        /**
         * Indexes at levels 1, 2 and 3 (-1 for a chapter) plus the ISCATALOG flag, in LEVELS
         * order.
         */
        final int[] place;
        final int packCourseId;
        final int catalogId;
        /**
         * Id of the lesson before it within the same top-level entry, or 0 for the first one.
         */
        final int prevCatalogId;
        final String name;
        /**
         * Material type key. move plays only VIDEO, AUDIO and ARTICLE.
         */
        final String type;

        Lesson(int[] place, int packCourseId, int catalogId, int prevCatalogId, String name, String type) {
            this.place = place;
            this.packCourseId = packCourseId;
            this.catalogId = catalogId;
            this.prevCatalogId = prevCatalogId;
            this.name = name;
            this.type = type;
        }
    }
}
