/*
 * Holds only literal static final values, which are compile-time constants. The compiler copies
 * them into the classes that use them, so a changed value takes effect only where those classes
 * are rebuilt. Several keys pair with code elsewhere: the audio players share a HashMap keyed by
 * the DIR_LEVEL values, and the signed requests read TIME_STAMP from ParameterUtils' map. Some
 * values repeat (COURSE, ACCOUNT), so comparisons by value cannot tell those constants apart.
 */
package com.veldenia.app.util;

/**
 * App-wide constants: Intent/Bundle and SharedPreferences keys, and the values the app and the
 * server exchange.
 */
public class Constant {

    // ---- signed request parameters (keys of ParameterUtils' map) ----
    public static final String PRIVATEKEY = "privateKey";
    /**
     * VersionCheckPresenter and CourseAudioPlayService send the map's value under this key next to
     * the sign. If the map holds nothing under it, null is sent.
     */
    public static final String TIME_STAMP = "timeStamp";

    // ---- user ----
    /** Stored under USERIDKEY when nobody is logged in. */
    public static final int USERDEFAULTID = -1;

    // ---- course types (server's course and material type keys) ----
    public static final String LIVE = "LIVE";
    /**
     * CourseAudioPlayService.move plays only lessons whose type key equals VIDEO, AUDIO or
     * ARTICLE. equals is case-sensitive, so a lower-case key would be skipped.
     */
    public static final String VIDEO = "VIDEO";
    public static final String AUDIO = "AUDIO";
    /**
     * An ARTICLE whose play address is empty is handed to the screen rather than played.
     */
    public static final String ARTICLE = "ARTICLE";
    public static final String PACKAGE = "PACKAGE";
    public static final String COLUMNS = "COLUMNS";
    /** Course id of an Intent that carries none. */
    public static final int DEFAULT_COURSEID = -1;

    // ---- course directory position: keys of the HashMap<String, Integer> the players share ----
    public static final String DIR_LEVEL_1 = "1";
    /**
     * With DIR_LEVEL_1 these form the four keys, in CourseAudioPlayService.LEVELS order, under
     * which a place is stored: the three level indexes, then the chapter flag. The keys are
     * Strings, so lookups with Integer keys would miss them.
     */
    public static final String DIR_LEVEL_2 = "2";
    public static final String DIR_LEVEL_3 = "3";
    /**
     * Holds ISCATALOG_YES or ISCATALOG_NO. A chapter match ignores DIR_LEVEL_3, which the service
     * sets to -1 for chapters.
     */
    public static final String DIR_LEVEL_ISCATALOG = "4";
    /** DIR_LEVEL_ISCATALOG value of a chapter. */
    public static final int ISCATALOG_YES = 0;
    /** DIR_LEVEL_ISCATALOG value of a subsection. */
    public static final int ISCATALOG_NO = 1;

    // ---- study records ----
    public static final String FINISH_YES = "1";
    /**
     * Kept as the texts "1" and "0", so they are compared as strings, not numbers; the same holds
     * for EXAM_FINISH and EXAM_UN_FINISH.
     */
    public static final String FINISH_NO = "0";

    // ---- course list sort orders ----
    public static final String ASCENDINGBYTIME = "ASCENDINGBYTIME";
    /**
     * Each sort constant's value equals its own name.
     */
    public static final String DESCENDINGBYTIME = "DESCENDINGBYTIME";
    public static final String ASCENDINGBYPRICE = "ASCENDINGBYPRICE";
    public static final String DESCENDINGBYPRICE = "DESCENDINGBYPRICE";

    // ---- orders and payment ----
    public static final String ORDER_COURSE = "COURSE";
    /** A course order, as the pay-success screen tells it from a top-up. */
    public static final String ORDER_COMMON_TYPE = "COURSE";
    /**
     * ORDER_COURSE and ORDER_COMMON_TYPE both hold COURSE, so a string switch cannot list both as
     * case labels, and one check matches either.
     */
    public static final String ORDER_MEMBER = "MEMBER";
    public static final String ORDER_EXAM = "EXAM";
    public static final String ORDER_ATTEND = "ATTEND";
    /**
     * Shares the value ACCOUNT with ACCOUNT_TYPE, so a check against either also matches the
     * other.
     */
    public static final String ORDER_ACCOUNT_TYPE = "ACCOUNT";
    public static final String WEIXIN_TYPE = "WEIXIN";
    public static final String ALIPAY_TYPE = "ALIPAY";
    public static final String ACCOUNT_TYPE = "ACCOUNT";

    // ---- SMS / e-mail code purposes ----
    public static final String SENDREGISTERCODE = "REGISTER";
    /**
     * The value is COMPLETE, which differs from the constant's name.
     */
    public static final String COMPLETEINFORCODE = "COMPLETE";
    public static final String SENDBINDCODE = "BIND";
    public static final String SENDUPDATECODE = "UPDATE";

    // ---- which user field the binding / change screen edits (value of CHANGE_USERINFO_KEY) ----
    public static final String BINDING_USERINFO_PHONENUM = "bindingPhone";
    public static final String BINDING_USERINFO_EMAIL = "bindingEmail";
    /**
     * Binding and changing are separate values for the same field, phone or e-mail.
     */
    public static final String CHANGE_USERINFO_PHONENUM = "changePhone";
    public static final String CHANGE_USERINFO_EMAIL = "changeEmail";
    public static final String CHANGE_USERINFO_NICKNAME = "changeNickname";
    public static final String CHANGE_USERINFO_REALNAME = "changeRealName";
    public static final String CHANGE_USERINFO_SIGN = "changeSign";
    public static final String CHANGE_USERINFO_PWD = "changePwd";
    public static final String CHANGE_USERINFO_BABY_NAME = "changeBabyName";

    // ---- exams ----
    public static final String EXAM_FINISH = "1";
    public static final String EXAM_UN_FINISH = "0";
    /** Server messages of an exam that cannot start. */
    public static final String EXAM_NO_BUY = "您还未购买该试卷";
    /**
     * These are compared with the server's message text, so they must match what it sends
     * character for character.
     */
    public static final String EXAM_BUY_AGAIN = "该试卷已过期,请重新购买";
    public static final String EXAM_NO_LOGIN = "请先登录";

    // ---- EventBus Message.what ----
    public static final int FORGETPWD_FRAGMENT_ONE = 31;
    /**
     * Message.what values on the shared EventBus. They must not collide with those the audio
     * services post: 6, 7, 10, 11, 113, 114, 118 and 1103.
     */
    public static final int FORGETPWD_FRAGMENT_TWO = 32;
    public static final int FORGETPWD_FRAGMENT_THREE = 33;
    public static final int GUIDE_CHOOSE_EXAM_SUB = 40;

    // ---- subject choice modes (value of LEARNING_FLAG) ----
    public static final int LEARNING_SUB = 1;
    public static final int LEARNING_SUB_CHILD = 2;
    public static final int REGISTER_FLAG = 3;

    // ---- misc ----
    /** Image source types of UriUtils.getUri. */
    public static final String ONLINEPIC = "online";
    public static final String LOCALRESOURCE = "res";
    /** Item animation of the list adapters (alpha in). */
    public static final int GLOPBALLANIMA = 1;
    /** Longest comment or reply. */
    public static final int MAX_INPUT_COUNT = 200;
    /**
     * This default is 0, while DEFAULT_COURSEID and USERDEFAULTID use -1, so a test for no
     * question must compare with 0.
     */
    public static final int QUESTIONID_DEFAULT = 0;
    /** showDataError text asking the screen to show recommended courses instead. */
    public static final String REQ_RECOMMEND = "REQ_RECOMMEND";

    // ---- Intent, Bundle and SharedPreferences keys ----
    public static final String AGENTID = "agentId";
    public static final String ANALYSIS_TO_REPORT = "analysisToReport";
    public static final String ANALYSIS_TO_REPORT_DATA = "analysisToReportData";
    public static final String AUDIO_VIDEO_DURATION = "audioVideoDuration";
    public static final String AVATAR_URL = "avatarUrl";
    /**
     * The same text as the catalogId parameter CourseAudioPlayService sends to checkPlay.
     */
    public static final String CATALOG_ID = "catalogId";
    public static final String CATALOG_NAME = "catalogName";
    public static final String CHANGE_USERINFO_KEY = "changeUserInfoKey";
    public static final String CHILD_SUB = "childSub";
    public static final String CLASS_ID_KEY = "classIdKey";
    public static final String CLASS_NAME = "className";
    public static final String COUPON_CODE = "couponCode";
    public static final String COUPON_NAME = "couponName";
    /**
     * CourseAudioPlayService reads this extra as an int with 0 as the fallback, not
     * DEFAULT_COURSEID.
     */
    public static final String COURSEID = "courseId";
    public static final String COURSE_CONTENT = "courseContent";
    /**
     * Start position in milliseconds for the course audio service; a missing extra starts at 0.
     */
    public static final String COURSE_CURRENT_DURATION_KEY = "courseCurrentDurationKey";
    /**
     * Carries a Serializable CourseDetailEntity.DirectoryEntity. Without it, the service's lesson
     * list stays empty.
     */
    public static final String COURSE_DIR_DATA = "courseDirData";
    public static final String COURSE_DIR_INDEX = "courseDirIndex";
    public static final String COURSE_IMG_KEY = "courseImgKey";
    public static final String COURSE_NAME = "courseName";
    public static final String COURSE_NUM = "courseNum";
    public static final String COURSE_PLAY_HISTORY_TIME = "coursePlayHistoryTime";
    public static final String COURSE_STU_NUM = "courseStuNum";
    public static final String COURSE_TEACHER = "courseTeacher";
    public static final String COURSE_TIME = "courseTime";
    public static final String COURSE_TYPE_KEY = "courseTypeKey";
    /**
     * The already resolved audio address. When started from an article page, it is kept and played
     * only when asked.
     */
    public static final String COURSE_URL_KEY = "courseUrlKey";
    /**
     * Carries a Serializable HashMap<String, Integer> keyed by the four DIR_LEVEL values. The
     * audio service writes the current place back into it.
     */
    public static final String DIR_INDEX_INFO = "dirIndexInfo";
    public static final String DOWNLOAD_VIDEOCODE = "downloadVideoCode";
    public static final String EXAM_CARD_DATA = "examCardData";
    public static final String EXAM_DATA = "examData";
    public static final String EXAM_EVAL_KEY = "examEvalKey";
    public static final String EXAM_GROUP_KEY = "examGroupKey";
    public static final String EXAM_NOW_NUM = "examNowNum";
    public static final String EXAM_PHOTOS = "examPhotos";
    public static final String EXAM_PHOTO_INDEX = "examPhotoIndex";
    public static final String EXAM_QUESTION_ID_KEY = "examQuestionIdKey";
    public static final String EXAM_QUESTION_INDEX = "examQuestionIndex";
    public static final String EXAM_RECORD_ID = "examRecordId";
    public static final String EXAM_REPORT_TO_ANALYSIS = "examReportToAnalysis";
    public static final String EXAM_SHOW_ANSWER = "examShowAnswer";
    public static final String EXAM_TOTAL_NUM = "examTotalNum";
    public static final String EXAM_TRUE_ID = "examTrueId";
    public static final String EXAM_TYPE_KEY = "examTypeKey";
    public static final String HISTORY_TO_ANALYSIS = "historyToAnalysis";
    /**
     * When true, the audio service keeps the address and waits instead of playing.
     */
    public static final String IS_DOC_TO_AUDIO = "isDocToAudio";
    public static final String IS_PAY_AGAIN = "isPayAgain";
    public static final String IS_QUESTION = "isQuestion";
    public static final String IS_SERCH_CLASS = "isSerchClass";
    public static final String LASTHITORY = "lastHistory";
    public static final String LEARNING_FLAG = "learningFlag";
    public static final String MEMBER_ID_KEY = "memberIdKey";
    public static final String MOVE_TO_SPLASH = "moveToSplash";
    public static final String ONLY_WIFI = "onlyWifi";
    public static final String ORDER_CHILD_DATA_KEY = "orderChildDataKey";
    public static final String ORDER_NUM = "orderNum";
    public static final String ORDER_NUM_KEY = "orderNumKey";
    public static final String ORDER_PRICE_KEY = "orderPriceKey";
    public static final String ORDER_TO_COUPON_DATA = "orderToCouponData";
    public static final String ORDER_TYPE_KEY = "orderTypeKey";
    /**
     * The same text as the packCourseId parameter of checkPlay.
     */
    public static final String PACKCOURSE_ID = "packCourseId";
    public static final String PARENT_INDEX = "parentIndex";
    public static final String PAY_TYPE = "payType";
    public static final String PERSONAL_INFO = "personalInfo";
    public static final String QUESTIONID_KEY = "questionId";
    public static final String QUESTION_CONTENT = "questionContent";
    public static final String QUESTION_TYPE = "questionType";
    public static final String REALMSGKEY = "realMsg";
    public static final String RECHARGE_PRICE = "rechargePrice";
    public static final String REPLY_DATE = "replyDate";
    public static final String SEARCH_CLASS_HISTORY_KEY = "searchClassHistoryKey";
    public static final String SEARCH_HISTORY_KEY = "searchHistoryKey";
    public static final String SERVICE_STOP_SELF = "serviceStopSelf";
    public static final String SESSIONID = "sessionId";
    public static final String SHARE_MESSAGE = "shareMessage";
    public static final String SHOP_DATA = "shopData";
    public static final String STU_TIME = "stuTime";
    public static final String SUBJECT_CHILD_IDS = "subjectChildIds";
    public static final String SUBJECT_IDS = "subjectIds";
    public static final String TARGET_REPLY_ID = "targetReplyId";
    public static final String TEACHERID_KEY = "teacherId";
    public static final String TEXT = "text";
    public static final String TOPIC_ID = "topicId";
    public static final String TO_LOGIN_TYPE = "toLoginType";
    public static final String TO_USER_ID = "toUserId";
    public static final String URL = "url";
    public static final String USEREMAILNUM_KEY = "userEmailNum";
    /**
     * Read with PreferencesUtils.getInt, so the stored value must be an int. When nobody is logged
     * in it holds USERDEFAULTID, and the audio service sends "-1" as userId.
     */
    public static final String USERIDKEY = "userId";
    public static final String USERKEYWORD = "userKeyWord";
    public static final String USERMOBILENUM_KEY = "userMobileNum";
    public static final String USERSTATUS = "userStatus";
    public static final String USER_HEAD_URL = "userHeadUrl";
    public static final String USER_LOGIN_PHONE_NUMBER = "userLoginPhoneNumber";
    public static final String USER_LOGIN_PHONE_PWD = "userLoginPhonePwd";
    public static final String USER_LOGIN_TOKEN = "userLoginToken";
    public static final String USER_NAME = "userName";
    public static final String USER_NAME_KEY = "userNameKey";
    public static final String USE_NUM = "useNum";
    public static final String VOCATIONKEY = "vocation";
}
