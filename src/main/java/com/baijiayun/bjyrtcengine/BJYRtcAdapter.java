/*
 * Adapts a set of SFU sessions and one LivePlayer to the BaseAdapter calls. initEngine builds the
 * player and five event handlers. joinRoom always creates the camera master session and adds up to
 * four more, one for each non-empty optional token, then connects them. Later calls pick a
 * session, or a remote stream, from a numeric session index through getSeesionType. Remote streams
 * live in two uid-keyed maps, one for camera-master and one for screen-backup streams, filled by
 * updateBJYRemoteStream. The single local capture stream is created by publish, shared with
 * preview and torn down by stopPreview; initEngine must run before setRtcEngineObserver, joinRoom
 * or createVideoCanvas.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;
import android.util.Log;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.bjyrtcengine.Defines.StreamProperty;
import com.baijiayun.bjyrtcengine.EventHandler.BJYRtcSDKEventHandler;
import com.baijiayun.bjyrtcsdk.AppRTC.AppRTCAudioManager;
import com.baijiayun.bjyrtcsdk.Common.Configs;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.Common.VideoLevelInfo;
import com.baijiayun.bjyrtcsdk.Exceptions.SessionConnectException;
import com.baijiayun.bjyrtcsdk.LivePlayer;
import com.baijiayun.bjyrtcsdk.SFUSession;
import com.baijiayun.bjyrtcsdk.Stream.LocalStream;
import com.baijiayun.bjyrtcsdk.Stream.RemoteStream;
import com.baijiayun.bjyrtcsdk.VideoPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BJYRtcAdapter extends BaseAdapter {
    private final static String TAG = "BJYRtcAdapter";
    private Context mContext = null;

    /**
     * One handler per session slot. All of them get the same engine observer in
     * setRtcEngineObserver, but each gets the local uid in joinRoom only when its session is
     * created.
     */
    private BJYRtcSDKEventHandler mBjyEventHandler = null;
    private BJYRtcSDKEventHandler mBjy2EventHandler = null;
    private BJYRtcSDKEventHandler mBjyScreenEventHandler = null;
    private BJYRtcSDKEventHandler mBjyScreen2EventHandler = null;
    private BJYRtcSDKEventHandler mBjyFileEventHandler = null;

    private LivePlayer mLivePlayer = null;
    /**
     * Camera master session. A non-null value means a room is joined: joinRoom refuses to run
     * again and leaveRoom only closes sessions while it is set.
     */
    private SFUSession mRtcSession = null;
    /**
     * The backup, screen, screen backup and file sessions stay null unless joinRoom received a
     * non-empty token for them.
     */
    private SFUSession mRtc2Session = null;
    private SFUSession mScreenSession = null;
    private SFUSession mScreen2Session = null;
    private SFUSession mFileSession = null;
    private VideoPlayer mLocalVideoPlayer = null;

    private LocalStream mLocalStream = null;
    /**
     * Camera-master remote streams by user id. Only non-null streams are ever put here, so the
     * mute-all loops can call get(...) without a null check.
     */
    HashMap<String, RemoteStream> mRemoteVideoStreamsBJY = new HashMap<String, RemoteStream>();
    /**
     * Remote streams by user id for the screen backup session only. Streams of the other session
     * types are not kept anywhere.
     */
    HashMap<String, RemoteStream> mRemoteScreenVideoStreamsBJY = new HashMap<String, RemoteStream>();

    /**
     * Timeout passed to every connect call in joinRoom.
     */
    private static final int mConnTimeout = 3000;

    /**
     * Session id to session, filled by sfuSessionJoinedObserver as each session reports it has
     * joined and emptied by closeSessions.
     */
    private ConcurrentHashMap<String, SFUSession> sessionsList = new ConcurrentHashMap<>();

    public BJYRtcAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * With bCreate true an existing stream is stopped and released before a new one is made; with
     * false an existing stream is kept as is. Both paths ask for audio and video and need
     * mLivePlayer to be non-null.
     */
    private void createLocalStream (boolean bCreate, int maxFramerate, LivePlayer.VideoFormat videoFormat, LocalStream.CameraFacing cameraFacing) {
        if (bCreate) {
            if (mLocalStream != null) {
                mLocalStream.stop();
                mLocalStream.release();
                mLocalStream = null;
            }
            mLocalStream = mLivePlayer.createStream(true, true, maxFramerate, videoFormat, cameraFacing);
        } else {
            if (null == mLocalStream) {
                mLocalStream = mLivePlayer.createStream(true, true, maxFramerate, videoFormat, cameraFacing);
            }
        }
    }

    /**
     * Same rule as the overload above, but the capture size is given as width and height. publish
     * uses this overload with bCreate false, so an existing stream keeps its old size.
     */
    private void createLocalStream (boolean bCreate, int maxFramerate, int width, int height, LocalStream.CameraFacing cameraFacing) {
        if (bCreate) {
            if (mLocalStream != null) {
                mLocalStream.stop();
                mLocalStream.release();
                mLocalStream = null;
            }
            mLocalStream = mLivePlayer.createStream(true, true, maxFramerate, width, height, cameraFacing);
        } else {
            if (null == mLocalStream) {
                mLocalStream = mLivePlayer.createStream(true, true, maxFramerate, width, height, cameraFacing);
            }
        }
    }

    /**
     * A null stream removes the uid and a non-null one adds or replaces it. Any other session type
     * is ignored. For example, put ("u1", s, CAMERA_MASTER) then ("u1", null, CAMERA_MASTER)
     * leaves the camera map empty.
     */
    public void updateBJYRemoteStream (String remoteSpkUid, RemoteStream stream, Enums.BJYSessionType sessionType) {//Add or remove remote stream
        if (sessionType == Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER) {
            if (stream == null) {
                mRemoteVideoStreamsBJY.remove(remoteSpkUid);
            } else {
                mRemoteVideoStreamsBJY.put(remoteSpkUid, stream);
            }
        } else if (sessionType == Enums.BJYSessionType.BJY_SESSION_SCREEN_BACKUP) {
            if (stream == null) {
                mRemoteScreenVideoStreamsBJY.remove(remoteSpkUid);
            } else {
                mRemoteScreenVideoStreamsBJY.put(remoteSpkUid, stream);
            }
        }
    }

    /**
     * Index 0 reads the camera map and index 3 reads the screen map. Indexes 1, 2 and 4 give null,
     * and an out-of-range index reads the camera map like 0. remoteSpkUid must not be null because
     * isEmpty is called on it.
     */
    public RemoteStream findBJYRemoteStream (String remoteSpkUid, int sessionIndex) {//Search remote stream
        RemoteStream ret = null;
        // An empty uid alone does not return early. When a map has entries the lookup still runs
        // and usually finds nothing.
        if (remoteSpkUid.isEmpty() && mRemoteVideoStreamsBJY.isEmpty() && mRemoteScreenVideoStreamsBJY.isEmpty()) {
            return ret;
        }

        if (getSeesionType(sessionIndex) == Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER) {
            ret = mRemoteVideoStreamsBJY.get(remoteSpkUid);
        } else if (getSeesionType(sessionIndex) == Enums.BJYSessionType.BJY_SESSION_SCREEN_BACKUP) {
            ret = mRemoteScreenVideoStreamsBJY.get(remoteSpkUid);
        }

        return ret;
    }

    /**
     * Maps an index from 0 to 4 to a session type. Any other value, for example -1 or 9, falls
     * back to camera master, so callers treat it exactly like index 0.
     */
    private Enums.BJYSessionType getSeesionType(int sessionIndex) {
        Enums.BJYSessionType sessionType = Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER;

        switch (sessionIndex) {
            case 0:
                sessionType = Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER;
                break;
            case 1:
                sessionType = Enums.BJYSessionType.BJY_SESSION_CAMERA_BACKUP;
                break;
            case 2:
                sessionType = Enums.BJYSessionType.BJY_SESSION_SCREEN_MASTER;
                break;
            case 3:
                sessionType = Enums.BJYSessionType.BJY_SESSION_SCREEN_BACKUP;
                break;
            case 4:
                sessionType = Enums.BJYSessionType.BJY_SESSION_FILE_STREAM;
                break;
            default:
                break;
        }

        return sessionType;
    }

    // ------------------- BaseAdapter ------------------

    @Override
    public boolean initEngine(Map<String, Object> extras) {
        // Each handler gets this adapter. They must exist before setRtcEngineObserver is called,
        // because that method uses them without a null check.
        mBjyEventHandler = new BJYRtcSDKEventHandler(this);
        mBjy2EventHandler = new BJYRtcSDKEventHandler(this);
        mBjyScreenEventHandler = new BJYRtcSDKEventHandler(this);
        mBjyScreen2EventHandler = new BJYRtcSDKEventHandler(this);
        mBjyFileEventHandler = new BJYRtcSDKEventHandler(this);

        mLivePlayer = new LivePlayer(mContext);

        // If present, the value must be a Boolean; any other type makes the cast throw
        // ClassCastException. It is applied before init() runs.
        Object obj = extras.get("hw_acceleration");
        if (obj != null) {
            boolean bEnable = (Boolean)obj;
            mLivePlayer.setEnableHWAcceleration(bEnable);
        }

        mLivePlayer.init();

        // Always returns false once init() has returned.
        return false;
    }

    @Override
    public String getSdkVersion() {
        return LivePlayer.getVersion();
    }

    @Override
    public void dispose() {
        // Sessions and the local stream and preview are closed first, so they are released while
        // the LivePlayer that created them still exists.
        leaveRoom();
        stopPreview();

        if (mLivePlayer != null) {
            mLivePlayer.release();
            mLivePlayer = null;
        }
    }

    /**
     * Matches the enum name exactly and falls back to VP8. A missing "video_codec" key arrives
     * here as the text "null" from String.valueOf, so it also becomes VP8.
     */
    private BJYRtcCommon.CodecSupported getVideoCodec(String sCodec) {
        BJYRtcCommon.CodecSupported videoCodec = BJYRtcCommon.CodecSupported.VP8;
        if (BJYRtcCommon.CodecSupported.H264.toString().equals(sCodec)) {
            videoCodec = BJYRtcCommon.CodecSupported.H264;
        } else if (BJYRtcCommon.CodecSupported.VP8.toString().equals(sCodec)) {
            videoCodec = BJYRtcCommon.CodecSupported.VP8;
        } else if (BJYRtcCommon.CodecSupported.VP9.toString().equals(sCodec)) {
            videoCodec = BJYRtcCommon.CodecSupported.VP9;
        }

        return videoCodec;
    }

    @Override
    public int joinRoom(Map<String, Object> extras) {
        // A second join without leaveRoom returns -1 and leaves the current sessions and tokens
        // untouched.
        if (mRtcSession != null) {
            Log.w(TAG, "joinRoomInternal, but RtcSession is not null!!!!");
            return -1;
        }

        // A missing token or uid key is read as empty text, so the emptiness check below catches
        // keys that are missing or empty.
        mToken = extras.get("token") == null ? "" : String.valueOf(extras.get("token"));
        mLocalUserId = extras.get("uid") == null ? "" : String.valueOf(extras.get("uid"));
        mVideoCodec = getVideoCodec(String.valueOf(extras.get("video_codec")));

        // A missing server key becomes the text "null" here and is passed on as the signaling URL.
        String url = String.valueOf(extras.get("bjy_signal_server"));

        // Each optional token ends up as empty text when its key is missing. Empty text later
        // means the matching session is not created.
        if (extras.get("token2") != null) {
            mToken2 = String.valueOf(extras.get("token2"));
        } else {
            mToken2 = "";
        }
        if (extras.get("screen_token") != null) {
            mScreenToken = String.valueOf(extras.get("screen_token"));
        } else {
            mScreenToken = "";
        }
        if (extras.get("screen_token2") != null) {
            mScreenToken2 = String.valueOf(extras.get("screen_token2"));
        } else {
            mScreenToken2 = "";
        }
        if (extras.get("file_token") != null) {
            mFileToken = String.valueOf(extras.get("file_token"));
        } else {
            mFileToken = "";
        }

        // The do/while(false) wrapper runs once. The early exits are the missing token or uid
        // check, which reports NOT_FOUND_TOKEN and returns -1, and a failed connect, which returns -1.
        do {
            if (mToken.isEmpty() || mLocalUserId.isEmpty()) {
                mObserver.onOccurError(BJYRtcErrors.NOT_FOUND_TOKEN);
                return -1;
            }

            // Passes the chosen codec to the LivePlayer by enum name, before any session is built
            // from it.
            if (mVideoCodec.toString() == LivePlayer.CodecSupported.H264.toString()) {
                mLivePlayer.setVideoCodec(LivePlayer.CodecSupported.H264);
            } else if (mVideoCodec.toString() == LivePlayer.CodecSupported.VP8.toString()) {
                mLivePlayer.setVideoCodec(LivePlayer.CodecSupported.VP8);
            } else if (mVideoCodec.toString() == LivePlayer.CodecSupported.VP9.toString()) {
                mLivePlayer.setVideoCodec(LivePlayer.CodecSupported.VP9);
            }

            // One options object, with the current mVideoLevel and URL, is shared by all sessions
            // created below.
            SFUSession.SFUSessionOptions sfuSessionOptions = new SFUSession.SFUSessionOptions();
            sfuSessionOptions.setVideoLevel(mVideoLevel);
            sfuSessionOptions.setSignalingURL(url);

            mBjyEventHandler.setLocalUserId(mLocalUserId);
            mRtcSession = new SFUSession(mToken, mLocalUserId, sfuSessionOptions, mLivePlayer);
            mRtcSession.setSessionType(Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER);
            mRtcSession.addObserver(mBjyEventHandler);
            // All sessions share this joined observer. It tells them apart by the session type set
            // on each session just above.
            mRtcSession.addObserver(sfuSessionJoinedObserver);

            if (!mToken2.isEmpty()) {
                mBjy2EventHandler.setLocalUserId(mLocalUserId);
                mRtc2Session = new SFUSession(mToken2, mLocalUserId, sfuSessionOptions, mLivePlayer);
                mRtc2Session.setSessionType(Enums.BJYSessionType.BJY_SESSION_CAMERA_BACKUP);
                mRtc2Session.addObserver(mBjy2EventHandler);
                mRtc2Session.addObserver(sfuSessionJoinedObserver);
            }
            if (!mScreenToken.isEmpty()) {
                mBjyScreenEventHandler.setLocalUserId(mLocalUserId);
                mScreenSession = new SFUSession(mScreenToken, mLocalUserId, sfuSessionOptions, mLivePlayer);
                mScreenSession.setSessionType(Enums.BJYSessionType.BJY_SESSION_SCREEN_MASTER);
                mScreenSession.addObserver(mBjyScreenEventHandler);
                mScreenSession.addObserver(sfuSessionJoinedObserver);
            }
            if (!mScreenToken2.isEmpty()) {
                mBjyScreen2EventHandler.setLocalUserId(mLocalUserId);
                mScreen2Session = new SFUSession(mScreenToken2, mLocalUserId, sfuSessionOptions, mLivePlayer);
                mScreen2Session.setSessionType(Enums.BJYSessionType.BJY_SESSION_SCREEN_BACKUP);
                mScreen2Session.addObserver(mBjyScreen2EventHandler);
                mScreen2Session.addObserver(sfuSessionJoinedObserver);
            }
            if (!mFileToken.isEmpty()) {
                mBjyFileEventHandler.setLocalUserId(mLocalUserId);
                mFileSession = new SFUSession(mFileToken, mLocalUserId, sfuSessionOptions, mLivePlayer);
                mFileSession.setSessionType(Enums.BJYSessionType.BJY_SESSION_FILE_STREAM);
                mFileSession.addObserver(mBjyFileEventHandler);
                mFileSession.addObserver(sfuSessionJoinedObserver);
            }

            // The camera backup connects before the camera master, then screen, screen backup and
            // file. All of them use mConnTimeout. A SessionConnectException stops the remaining
            // connects, closes every session and makes joinRoom return -1.
            try {
                if (null != mRtc2Session) {
                    mRtc2Session.connect(mConnTimeout);
                }

                if (null != mRtcSession) {
                    mRtcSession.connect(mConnTimeout);
                }

                if (null != mScreenSession) {
                    mScreenSession.connect(mConnTimeout);
                }

                if (null != mScreen2Session) {
                    mScreen2Session.connect(mConnTimeout);
                }

                if (null != mFileSession) {
                    mFileSession.connect(mConnTimeout);
                }
            } catch (SessionConnectException e) {
                e.printStackTrace();
                closeSessions();
                return -1;
            }

        } while (false);

        // Returns 0 once the connect of every created session has returned without throwing.
        return 0;
    }

    /**
     * Each live session is marked DISPOSED, then its timer, peer and connection are closed in that
     * order, and its field is set to null. The null fields let joinRoom run again, make subscribe
     * report NULL_OBJECTS, and make leaveRoom return early.
     */
    private void closeSessions() {
        if (mRtcSession != null) {
            mRtcSession.setSessionState(Configs.SFUSessionState.DISPOSED);
            mRtcSession.closeTimer();
            mRtcSession.closePeer();
            mRtcSession.disconnect();
            mRtcSession = null;
        }
        if (mRtc2Session != null) {
            mRtc2Session.setSessionState(Configs.SFUSessionState.DISPOSED);
            mRtc2Session.closeTimer();
            mRtc2Session.closePeer();
            mRtc2Session.disconnect();
            mRtc2Session = null;
        }
        if (mScreenSession != null) {
            mScreenSession.setSessionState(Configs.SFUSessionState.DISPOSED);
            mScreenSession.closeTimer();
            mScreenSession.closePeer();
            mScreenSession.disconnect();
            mScreenSession = null;
        }
        if (mScreen2Session != null) {
            mScreen2Session.setSessionState(Configs.SFUSessionState.DISPOSED);
            mScreen2Session.closeTimer();
            mScreen2Session.closePeer();
            mScreen2Session.disconnect();
            mScreen2Session = null;
        }
        if (mFileSession != null) {
            mFileSession.setSessionState(Configs.SFUSessionState.DISPOSED);
            mFileSession.closeTimer();
            mFileSession.closePeer();
            mFileSession.disconnect();
            mFileSession = null;
        }

        if (sessionsList.size() > 0){
            sessionsList.clear();
        }
    }

    @Override
    public void leaveRoom() {
        // Unpublish runs before the sessions close because it goes through mRtcSession. The flag
        // is cleared even when unpublish could only report NULL_OBJECTS.
        if (mSelfPublished){
            unpublish();
            mSelfPublished = false;
        }

        // With no camera master session there is nothing to close. The optional sessions are only
        // created together with it in joinRoom.
        if (mRtcSession == null) {
            return;
        }

        closeSessions();
    }

    @Override
    public void publish(boolean isAudioCapturing, boolean isVideoCapturing) {
        // Needs both the player and the camera master session. The local stream is published only
        // on the camera master session, never on the backup or screen sessions.
        if (!(mLivePlayer == null || mRtcSession == null)) {
            // Fallback of 320x240 at 15 fps, used when getVideoLevelInfo returns null for
            // mVideoLevel. Otherwise the size and frame rate come from that level.
            int maxFramerate = 15;
            videoResolution.width = 320;
            videoResolution.height = 240;
            VideoLevelInfo videoLevelInfo = mLivePlayer.getVideoLevelInfo(mVideoLevel);
            if (videoLevelInfo != null) {
                videoResolution.width = videoLevelInfo.width;
                videoResolution.height = videoLevelInfo.height;
                maxFramerate = videoLevelInfo.maxFramerate;
            }

            // bCreate false keeps a stream left over from an earlier publish. The front camera is
            // used only when a new stream is created here.
            createLocalStream(false, maxFramerate, videoResolution.width, videoResolution.height, LocalStream.CameraFacing.FRONT);

            if (mLocalStream != null) {
                // The observer is added and init() is called on every publish, including when the
                // stream is reused. Init later leads to accepted(), which starts the preview.
                mLocalStream.addObserver(localStreamObserver);
                mLocalStream.init();
            }

            if (mLocalStream != null) {
                mRtcSession.publish(mLocalStream);
                // Mute is applied after publish as the inverse of each capture flag, so
                // publish(true, false) sends audio with the camera disabled.
                muteLocalCamera(!isVideoCapturing);
                muteLocalMic(!isAudioCapturing);
                this.isVideoCapturing = isVideoCapturing;
                this.isAudioCapturing = isAudioCapturing;
            }
        } else {
            if (mObserver != null) {
                mObserver.onOccurError(BJYRtcErrors.NULL_OBJECTS);
            }
            Log.e(TAG, "##### call publish(), but core object is null!");
        }
    }

    @Override
    public void unpublish() {
        // Only the camera master session is unpublished. The mic and camera mute settings are left
        // as they are. Reporting the error needs mObserver to be set.
        if (mRtcSession != null) {
            mRtcSession.unpublish();
            isVideoCapturing = false;
            isAudioCapturing = false;
        } else {
            mObserver.onOccurError(BJYRtcErrors.NULL_OBJECTS);
        }
    }

    @Override
    public boolean getRemoteStreamStatus(String uid) {
        // Only camera-master streams count, so a uid present only in the screen map gives false.
        return mRemoteVideoStreamsBJY.containsKey(uid);
    }

    @Override
    public void subscribe(String uid, int sessionIndex) {
        // getSeesionType is applied on every branch, so an index outside 0 to 4 subscribes on the
        // camera master session. A session that was not created is reported as NULL_OBJECTS.
        if (getSeesionType(sessionIndex) == Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER) {
            if (mRtcSession != null) {
                mRtcSession.subscribe(uid);
            } else {
                mObserver.onOccurError(BJYRtcErrors.NULL_OBJECTS);
            }
        } else if (getSeesionType(sessionIndex) == Enums.BJYSessionType.BJY_SESSION_CAMERA_BACKUP) {
            if (mRtc2Session != null) {
                mRtc2Session.subscribe(uid);
            } else {
                mObserver.onOccurError(BJYRtcErrors.NULL_OBJECTS);
            }
        } else if (getSeesionType(sessionIndex) == Enums.BJYSessionType.BJY_SESSION_SCREEN_MASTER) {
            if (mScreenSession != null) {
                mScreenSession.subscribe(uid);
            } else {
                mObserver.onOccurError(BJYRtcErrors.NULL_OBJECTS);
            }
        } else if (getSeesionType(sessionIndex) == Enums.BJYSessionType.BJY_SESSION_SCREEN_BACKUP) {
            if (mScreen2Session != null) {
                mScreen2Session.subscribe(uid);
            } else {
                mObserver.onOccurError(BJYRtcErrors.NULL_OBJECTS);
            }
        } else if (getSeesionType(sessionIndex) == Enums.BJYSessionType.BJY_SESSION_FILE_STREAM) {
            if (mFileSession != null) {
                mFileSession.subscribe(uid);
            } else {
                mObserver.onOccurError(BJYRtcErrors.NULL_OBJECTS);
            }
        }
    }

    @Override
    public void unsubscribe(String uid, int sessionIndex) {
        // The session for the index must exist. Unlike subscribe, this method makes no null check
        // and reports no error.
        if (getSeesionType(sessionIndex) == Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER) {
            mRtcSession.unsubscribe(uid);
        } else if (getSeesionType(sessionIndex) == Enums.BJYSessionType.BJY_SESSION_CAMERA_BACKUP) {
            mRtc2Session.unsubscribe(uid);
        } else if (getSeesionType(sessionIndex) == Enums.BJYSessionType.BJY_SESSION_SCREEN_MASTER) {
            mScreenSession.unsubscribe(uid);
        } else if (getSeesionType(sessionIndex) == Enums.BJYSessionType.BJY_SESSION_SCREEN_BACKUP) {
            mScreen2Session.unsubscribe(uid);
        } else if (getSeesionType(sessionIndex) == Enums.BJYSessionType.BJY_SESSION_FILE_STREAM) {
            mFileSession.unsubscribe(uid);
        }
    }

    @Override
    public void play(String uid, BJYRtcEngine.BJYVideoCanvas canvas, int sessionIndex) {
        // The canvas view must be a VideoPlayer, as createVideoCanvas makes. Anything else is
        // reported as INVALID_PARAMS.
        if (!(canvas.mSurfaceView instanceof VideoPlayer)) {
            mObserver.onOccurError(BJYRtcErrors.INVALID_PARAMS);
            return;
        }
        VideoPlayer renderView = (VideoPlayer)canvas.mSurfaceView;

        RemoteStream stream = null;
        // Only indexes 0 and 3 (or an out-of-range index, read as 0) have stream maps. Indexes 1,
        // 2 and 4 leave stream null and end in NULL_OBJECTS.
        if (getSeesionType(sessionIndex) == Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER) {
            stream = mRemoteVideoStreamsBJY.get(uid);
        } else if (getSeesionType(sessionIndex) == Enums.BJYSessionType.BJY_SESSION_SCREEN_BACKUP) {
            stream = mRemoteScreenVideoStreamsBJY.get(uid);
        }

        if (stream == null) {
            mObserver.onOccurError(BJYRtcErrors.NULL_OBJECTS);
            return;
        }

        stream.play(renderView);
    }

    @Override
    public int muteLocalMic(boolean mute) {
        // Mutes through the player, which must exist. Unlike muteLocalCamera, this works without a
        // local stream.
        mLivePlayer.setMicrophoneMute(mute);
        isAudioCapturing = !mute;
        return 0;
    }

    @Override
    public int muteLocalCamera(boolean mute) {
        // Needs the local stream that publish creates. When it is missing, an observer gets
        // NULL_OBJECTS and the method returns -1.
        if (mLocalStream == null && mObserver != null) {
            mObserver.onOccurError(BJYRtcErrors.NULL_OBJECTS);
            return -1;
        }

        if (mute){
            mLocalStream.disableVideo();
        }else {
            mLocalStream.enableVideo();
        }
        isVideoCapturing = !mute;
        return 0;
    }

    @Override
    public int enableSpeakerphone(boolean enabled) {
        // true routes audio to the speakerphone and false routes it to the earpiece.
        AppRTCAudioManager.AudioDevice device = enabled ? AppRTCAudioManager.AudioDevice.SPEAKER_PHONE : AppRTCAudioManager.AudioDevice.EARPIECE;
        mLivePlayer.setAudioDevice(device);
        return 0;
    }

    @Override
    public int switchCamera() {
        if (mLocalStream == null) {
            mObserver.onOccurError(BJYRtcErrors.NULL_OBJECTS);
            return -1;
        }

        mLocalStream.switchCamera();
        return 0;
    }

    @Override
    public void setRtcEngineObserver(BJYRtcEventObserver obj) {
        // The handlers must already exist, so initEngine has to run first.
        this.mObserver = obj;
        mBjyEventHandler.setRtcEngineObserver(obj);
        mBjy2EventHandler.setRtcEngineObserver(obj);
        mBjyScreenEventHandler.setRtcEngineObserver(obj);
        mBjyScreen2EventHandler.setRtcEngineObserver(obj);
        mBjyFileEventHandler.setRtcEngineObserver(obj);
    }

    @Override
    public void startPreview(BJYRtcEngine.BJYVideoCanvas canvas) {
        if (!(canvas.mSurfaceView instanceof VideoPlayer)) {
            mObserver.onOccurError(BJYRtcErrors.INVALID_PARAMS);
            return;
        }

        // The view is kept so that accepted() can mirror it and play into it once the local stream
        // is initialised.
        mLocalVideoPlayer = (VideoPlayer)canvas.mSurfaceView;

        // Before publish there is no local stream. Preview then starts in accepted() after publish
        // initialises the stream.
        if (mLocalStream != null) {
            mLocalStream.play(mLocalVideoPlayer);
        }
    }

    @Override
    public void stopPreview() {
        // Releases both the preview view and the local stream. The next publish therefore creates
        // a new stream at the current level's size.
        if (mLocalVideoPlayer != null) {
            Log.w(TAG, "----------- mLocalVideoPlayer release");
            mLocalVideoPlayer.release();
            mLocalVideoPlayer = null;
        }

        if (mLocalStream != null) {
            mLocalStream.stop();
            mLocalStream.release();
            mLocalStream = null;
        }
    }

    @Override
    public BJYRtcEngine.BJYVideoCanvas createVideoCanvas() {
        BJYRtcEngine.BJYVideoCanvas canvas = new BJYRtcEngine.BJYVideoCanvas();
        // Needs mLivePlayer, which exists only between initEngine and dispose.
        canvas.mSurfaceView = new VideoPlayer(mContext);
        mLivePlayer.initVideoPlayer((VideoPlayer)canvas.mSurfaceView);
        return canvas;
    }

    @Override
    public void muteRemoteAudio(String uid, boolean mute, int sessionIndex) {
        // Uses the same index rules as findBJYRemoteStream. An unknown uid or an index without a
        // map is ignored silently.
        RemoteStream stream = findBJYRemoteStream(uid, sessionIndex);
        if (stream != null) {
            if (mute) {
                stream.disableAudio();
            } else {
                stream.enableAudio();
            }
        }
    }

    @Override
    public void muteRemoteVideo(String uid, boolean mute, int sessionIndex) {
        RemoteStream stream = findBJYRemoteStream(uid, sessionIndex);
        if (stream != null) {
            if (mute) {
                stream.disableVideo();
            } else {
                stream.enableVideo();
            }
        }
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        // This returns early only when both the camera map and the screen map are empty.
        if (mRemoteVideoStreamsBJY.isEmpty() && mRemoteScreenVideoStreamsBJY.isEmpty()) {
            return;
        }

        // Camera streams are handled first. The screen map below is skipped on its own when it is
        // empty.
        Set<?> set = mRemoteVideoStreamsBJY.keySet();
        for (Object uid : set) {
            String userId = (String) uid;
            if (mute) {
                mRemoteVideoStreamsBJY.get(userId).disableAudio();
            } else {
                mRemoteVideoStreamsBJY.get(userId).enableAudio();
            }
        }

        if (mRemoteScreenVideoStreamsBJY.isEmpty()) {
            return;
        }

        Set<?> screenUids = mRemoteScreenVideoStreamsBJY.keySet();
        for (Object uid : screenUids) {
            String userId = (String) uid;
            if (mute) {
                mRemoteScreenVideoStreamsBJY.get(userId).disableAudio();
            } else {
                mRemoteScreenVideoStreamsBJY.get(userId).enableAudio();
            }
        }
    }

    @Override
    public void muteAllRemoteVideo(boolean mute) {
        // Same rule as muteAllRemoteAudio: this returns early only when both maps are empty.
        if (mRemoteVideoStreamsBJY.isEmpty() && mRemoteScreenVideoStreamsBJY.isEmpty()) {
            return;
        }

        Set<?> set = mRemoteVideoStreamsBJY.keySet();
        for (Object uid : set) {
            String userId = (String) uid;
            if (mute) {
                mRemoteVideoStreamsBJY.get(userId).disableVideo();

            } else {
                mRemoteVideoStreamsBJY.get(userId).enableVideo();
            }
        }

        if (mRemoteScreenVideoStreamsBJY.isEmpty()) {
            return;
        }

        Set<?> screenUids = mRemoteScreenVideoStreamsBJY.keySet();
        for (Object uid : screenUids) {
            String userId = (String) uid;
            if (mute) {
                mRemoteScreenVideoStreamsBJY.get(userId).disableVideo();

            } else {
                mRemoteScreenVideoStreamsBJY.get(userId).enableVideo();
            }
        }
    }

    @Override
    public Object getRemoteStreamProp(String uid) {
        // Index 0 reads only the camera-master map. The result is null when that uid has no stream
        // there.
        RemoteStream stream = findBJYRemoteStream(uid, 0);
        if (stream == null) {
            return null;
        }

        StreamProperty streamProperty = new StreamProperty();
        streamProperty.setHasAudio(stream.hasAudio());
        streamProperty.setHasVideo(stream.hasVideo());

        return streamProperty;
    }

    @Override
    public int enableMultiStreamMode(boolean enable) {
        // Toggles simulcast on the player. Returns -1 before initEngine or after dispose.
        if (mLivePlayer != null) {
            mLivePlayer.setSimulcastEnabled(enable);
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public void changeVideoResolutionByLevel(int videoLevel) {
        // Does nothing unless an initialised local stream exists, and the level is not stored for
        // later use in that case. The level goes to the player and the capture is changed to the
        // level's size and frame rate.
        if (mLivePlayer != null && mLocalStream != null
                && mLocalStream.isInitialize()) {
            mLivePlayer.setVideoLevel(videoLevel);
            VideoLevelInfo videoLevelInfo = mLivePlayer.getVideoLevelInfo(videoLevel);
            if (videoLevelInfo != null) {
                mLocalStream.changeCapture(
                        videoLevelInfo.width,
                        videoLevelInfo.height,
                        videoLevelInfo.maxFramerate);
            }
            // Only the camera master session updates its bitrate range, because only it carries
            // the local stream.
            if (mRtcSession != null) {
                mRtcSession.updateBitrateRange();
            }
        }
    }

    /**
     * Callbacks from the local capture stream. Each one calls mObserver without a null check, so
     * an observer must be set before publish.
     */
    private LocalStream.StreamObserver localStreamObserver = new LocalStream.StreamObserver() {
        @Override
        public void afterSwitch(boolean isFrontCamera) {
            // Records the camera facing so that accepted() can decide whether to mirror the
            // preview.
            bFrontCamera = isFrontCamera;

            mObserver.
                    onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode.BJY_PREVIEW_AFTER_SWITCH, isFrontCamera);
        }

        @Override
        public void error(Errors errors) {
            // DYNAMIC_ERROR is an enum constant. The setters write the code, description and
            // server code into that one shared instance before it is handed to the observer.
            BJYRtcErrors mbjyRtcError = BJYRtcErrors.DYNAMIC_ERROR;
            mbjyRtcError.setErrCode(errors.num);
            mbjyRtcError.setErrDescription(errors.message);
            mbjyRtcError.setServerErrCode(errors.remoteNum);
            mObserver.onOccurError(mbjyRtcError);
        }

        @Override
        public void accepted() {
            // Front camera previews are mirrored and back camera previews are not. Playback into
            // the preview view starts only when a view was set by startPreview.
            if (mLocalVideoPlayer != null) {
                if (bFrontCamera) {
                    mLocalVideoPlayer.setMirror(true);
                } else {
                    mLocalVideoPlayer.setMirror(false);
                }
                mLocalStream.play(mLocalVideoPlayer);
            }

            mObserver.onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode.BJY_PREVIEW_ACCEPTED, 0);
        }
    };

    /**
     * Maps the type reported by a session back to its field. The field must still be non-null when
     * the callback arrives, otherwise getSessionId throws.
     */
    private SFUSession.SFUSessionJoinedObserver sfuSessionJoinedObserver = new SFUSession.SFUSessionJoinedObserver() {
        @Override
        public void sfuJoined(Enums.BJYSessionType bJYSessionType) {
            if (bJYSessionType == Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER) {
                // Keyed by the session's own id, so if a session reports joining twice, its entry
                // is only replaced.
                sessionsList.put(mRtcSession.getSessionId(), mRtcSession);
            } else if (bJYSessionType == Enums.BJYSessionType.BJY_SESSION_CAMERA_BACKUP) {
                sessionsList.put(mRtc2Session.getSessionId(), mRtc2Session);
            } else if (bJYSessionType == Enums.BJYSessionType.BJY_SESSION_SCREEN_MASTER) {
                sessionsList.put(mScreenSession.getSessionId(), mScreenSession);
            } else if (bJYSessionType == Enums.BJYSessionType.BJY_SESSION_SCREEN_BACKUP) {
                sessionsList.put(mScreen2Session.getSessionId(), mScreen2Session);
            } else if (bJYSessionType == Enums.BJYSessionType.BJY_SESSION_FILE_STREAM) {
                sessionsList.put(mFileSession.getSessionId(), mFileSession);
            }
        }
    };
}
