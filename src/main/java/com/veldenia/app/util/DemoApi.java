/*
 * Declares the Retrofit service that the app's backend requests are built from; the interface
 * holds no state, and each method describes one POST and nothing more. A caller passes plain
 * strings or ints, Retrofit encodes them as an application/x-www-form-urlencoded body under the
 * names in the Field annotations, and the registered converter turns the response body into the
 * declared entity type. Methods return RxJava 2 Flowable or Observable, so a call adapter for
 * those types must be installed on the Retrofit instance; with the standard RxJava 2 adapter, a
 * request is sent when the stream is subscribed, not when the method is invoked. Retrofit leaves a
 * form field out when its argument is null, while an empty string is still sent as an empty value.
 */
package com.veldenia.app.util;

import com.veldenia.app.entity.AllChildSubjectEntity;
import com.veldenia.app.entity.AllSubjectEntity;
import com.veldenia.app.entity.AllReplyEntity;
import com.veldenia.app.entity.BindingEntity;
import com.veldenia.app.entity.ExperListEntity;
import com.veldenia.app.entity.AllCommentEntity;
import com.veldenia.app.entity.ClassDetailEntity;
import com.veldenia.app.entity.ClassTopicListEntity;
import com.veldenia.app.entity.HotClassList;
import com.veldenia.app.entity.ExamMajorTvEntity;
import com.veldenia.app.entity.AgentUserListBean;
import com.veldenia.app.entity.CreatOrderEntity;
import com.veldenia.app.entity.ExtensionEntity;
import com.veldenia.app.entity.LikeTopicEntity;
import com.veldenia.app.entity.MsgEntity;
import com.veldenia.app.entity.MyOrderEntity;
import com.veldenia.app.entity.MyPlayHistoryEntity;
import com.veldenia.app.entity.QuestionAttendEntity;
import com.veldenia.app.entity.QuestionListEntity;
import com.veldenia.app.entity.QuestionTeacherDetailEntity;
import com.veldenia.app.entity.RefreshPriceEntity;
import com.veldenia.app.entity.SubmitOrderEntity;
import com.veldenia.app.entity.TopicDetailsEntity;
import com.veldenia.app.entity.TopicEntity;
import com.veldenia.app.entity.UserMemberListEntity;
import com.veldenia.app.entity.VersionCheckEntity;
import com.veldenia.app.entity.BaseBean;
import com.veldenia.app.entity.ChooseBannerEntity;
import com.veldenia.app.entity.ClassAllEntity;
import com.veldenia.app.entity.CouponEntity;
import com.veldenia.app.entity.CourseDetailEntity;
import com.veldenia.app.entity.CourseExamEntity;
import com.veldenia.app.entity.CourseListEntity;
import com.veldenia.app.entity.FreeLiveEntity;
import com.veldenia.app.entity.ImgEntity;
import com.veldenia.app.entity.InComeListEntity;
import com.veldenia.app.entity.InformationDataListEntity;
import com.veldenia.app.entity.InformationListEntity;
import com.veldenia.app.entity.InformationTypeListEntity;
import com.veldenia.app.entity.LastPlayHistoryEntity;
import com.veldenia.app.entity.LearningEntity;
import com.veldenia.app.entity.LiveCourseDetailCatalogEntity;
import com.veldenia.app.entity.LiveCourseDetailEntity;
import com.veldenia.app.entity.LiveCourseListEntity;
import com.veldenia.app.entity.MyAccountDataEntity;
import com.veldenia.app.entity.MyCourseEntity;
import com.veldenia.app.entity.MyQuestionEntity;
import com.veldenia.app.entity.PlayCodeInfoEntity;
import com.veldenia.app.entity.PlayInfoEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.PublicStringEntity;
import com.veldenia.app.entity.RecommendEntity;
import com.veldenia.app.entity.SettlementIncomeEntity;
import com.veldenia.app.entity.SettlementInfoListEntity;
import com.veldenia.app.entity.SettlementListEntity;
import com.veldenia.app.entity.StudyNewEntity;
import com.veldenia.app.entity.StudyNewFreeLiveEntity;
import com.veldenia.app.entity.StudyNewMajorEntity;
import com.veldenia.app.entity.TopicCommentEntity;
import com.veldenia.app.entity.VocationNewEntity;
import com.veldenia.app.exam.entity.ExamListEntity;
import com.veldenia.app.exam.entity.ExamMainEntity;
import com.veldenia.app.exam.entity.ExamMyHistoryEntity;
import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.exam.entity.ExamQuestionTypeEntity;
import com.veldenia.app.exam.entity.ExamSelectSubject;
import com.veldenia.app.exam.entity.ExamSitesEntity;
import com.veldenia.app.exam.entity.FreeCustomSubjectEntity;
import com.veldenia.app.exam.entity.GroupExamRecordEntity;
import com.veldenia.app.exam.entity.QuestionContentEntity;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The backend's API. Each call is a form post to the path of its name; the field names are the names
 * the presenters sign. App calls lead with the client key, the signature and the signed timestamp;
 * exam calls lead with (logon, sign, loginId).
 */
public interface DemoApi {

    // Accounts

    @FormUrlEncoded
    @POST("logIn")
    Flowable<PublicEntity> logIn(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("account") String account, @Field("userPassword") String userPassword);

    /**
     * Sends appType, appId, cusName and avatar with no password field; userBundling posts the same
     * appType, appId and cusName trio for a known userId.
     */
    @FormUrlEncoded
    @POST("loginBinding")
    Flowable<PublicEntity> loginBinding(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("appType") String appType, @Field("appId") String appId,
            @Field("cusName") String cusName, @Field("avatar") String avatar);

    /**
     * Requests a code for a mobile number with a status string passed through unchecked; this
     * overload leaves isThirdLogin out of the form entirely.
     */
    @FormUrlEncoded
    @POST("sendMobileCode")
    Flowable<PublicEntity> sendMobileCode(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("mobile") String mobile, @Field("status") String status);

    /**
     * Same path and fields as the overload above, plus isThirdLogin. Java picks this one by the
     * sixth string argument, so dropping that argument switches silently to the form without the
     * flag.
     */
    @FormUrlEncoded
    @POST("sendMobileCode")
    Flowable<PublicEntity> sendMobileCode(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("mobile") String mobile, @Field("status") String status,
            @Field("isThirdLogin") String isThirdLogin);

    /**
     * The code goes in a field named code here, while completeInformation, the bindingPhoneNum
     * pair, checkBindingPhoneNumUser and thirdLoginBindPhone post theirs as mobileCode. Each name
     * must stay as typed because it is the name the server receives.
     */
    @FormUrlEncoded
    @POST("registerAccount")
    Flowable<PublicEntity> registerAccount(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("mobile") String mobile, @Field("code") String code,
            @Field("userPassword") String userPassword);

    /**
     * Keyed by sessionId rather than userId, with the code sent as mobileCode; unlike
     * bindingPhoneNum, no password field is part of this form.
     */
    @FormUrlEncoded
    @POST("completeInformation")
    Flowable<PublicEntity> completeInformation(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("sessionId") String sessionId, @Field("mobileCode") String mobileCode,
            @Field("mobile") String mobile);

    /**
     * Sends every profile field, including the baby fields, in one post. A null argument is
     * omitted from the form rather than sent empty, while an empty string reaches the server as an
     * empty value, so the two are not the same to the backend.
     */
    @FormUrlEncoded
    @POST("updateUserInfo")
    Flowable<PublicEntity> updateUserInfo(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("nickname") String nickname,
            @Field("realName") String realName, @Field("gender") String gender, @Field("birthday") String birthday,
            @Field("userInfo") String userInfo, @Field("babyEnglishLevel") String babyEnglishLevel,
            @Field("babyBirthday") String babyBirthday, @Field("babyGender") String babyGender,
            @Field("babyName") String babyName);

    /**
     * Posts the current password and both copies of the new one as separate fields; nothing in
     * this declaration compares newPwd with confirmPwd before the request goes out.
     */
    @FormUrlEncoded
    @POST("updateUserPwd")
    Flowable<PublicEntity> updateUserPwd(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("nowPwd") String nowPwd,
            @Field("newPwd") String newPwd, @Field("confirmPwd") String confirmPwd);

    /** Last step of a password reset: the code sent to the number (SENDUPDATECODE) and the new password. */
    @FormUrlEncoded
    @POST("forgetPwd")
    Flowable<PublicEntity> forgetPwd(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("mobile") String mobile, @Field("code") String code,
            @Field("newPwd") String newPwd, @Field("confirmPwd") String confirmPwd);

    /**
     * This bindingPhoneNum form ends with password. It shares its path with the next method, which
     * differs only by the extra trailing isThirdLogin field.
     */
    @FormUrlEncoded
    @POST("bindingPhoneNum")
    Flowable<PublicEntity> bindingPhoneNum(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("sessionId") String sessionId, @Field("mobileCode") String mobileCode,
            @Field("mobile") String mobile, @Field("password") String password);

    /**
     * Appends isThirdLogin to the form above. All arguments are positional strings, so passing
     * them in the wrong order still compiles and posts the values under the wrong field names.
     */
    @FormUrlEncoded
    @POST("bindingPhoneNum")
    Flowable<PublicEntity> bindingPhoneNum(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("sessionId") String sessionId, @Field("mobileCode") String mobileCode,
            @Field("mobile") String mobile, @Field("password") String password, @Field("isThirdLogin") String isThirdLogin);

    /**
     * Uses userId instead of sessionId and carries both code and oldCode in a single post, so a
     * caller needs both values before making this request.
     */
    @FormUrlEncoded
    @POST("bindingPhoneNumNew")
    Flowable<PublicEntity> bindingPhoneNumNew(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("mobile") String mobile, @Field("code") String code,
            @Field("oldCode") String oldCode, @Field("userId") String userId);

    /**
     * The answer is parsed as PublicStringEntity rather than PublicEntity, and the code travels as
     * mobileCode here, not as code the way bindingPhoneNumNew sends it.
     */
    @FormUrlEncoded
    @POST("checkBindingPhoneNumUser")
    Flowable<PublicStringEntity> checkBindingPhoneNumUser(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("mobile") String mobile,
            @Field("mobileCode") String mobileCode);

    /**
     * Email counterpart of the short sendMobileCode form: an address and a status string. It has
     * no isThirdLogin overload.
     */
    @FormUrlEncoded
    @POST("sendEmailCode")
    Flowable<PublicEntity> sendEmailCode(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("email") String email, @Field("status") String status);

    /**
     * Mirrors bindingPhoneNumNew field for field with email in place of mobile, so code, oldCode
     * and userId travel together here too.
     */
    @FormUrlEncoded
    @POST("bindingEmailNum")
    Flowable<PublicEntity> bindingEmailNum(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("email") String email, @Field("code") String code,
            @Field("oldCode") String oldCode, @Field("userId") String userId);

    /**
     * Mirrors checkBindingPhoneNumUser for email and is likewise parsed into PublicStringEntity;
     * the code field is named emailCode here.
     */
    @FormUrlEncoded
    @POST("checkBindingEmailNum")
    Flowable<PublicStringEntity> checkBindingEmailNum(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("email") String email,
            @Field("emailCode") String emailCode);

    /**
     * Combines status, mobile, mobileCode and sessionId in one form. sessionId is the key here and
     * no userId is sent; the answer is a PublicStringEntity.
     */
    @FormUrlEncoded
    @POST("thirdLoginBindPhone")
    Flowable<PublicStringEntity> thirdLoginBindPhone(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("status") String status,
            @Field("mobile") String mobile, @Field("mobileCode") String mobileCode, @Field("sessionId") String sessionId);

    /**
     * Only userId follows the three leading fields. The answer is parsed as a raw PublicEntity
     * rather than a dedicated entity type, so callers read the data out of that generic shape.
     */
    @FormUrlEncoded
    @POST("getPersonalData")
    Flowable<PublicEntity> getPersonalData(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId);

    /**
     * The body is parsed as BaseBean<Integer>, so the caller reads an Integer from the wrapper
     * rather than a status string or an entity.
     */
    @FormUrlEncoded
    @POST("checkAgentUser")
    Flowable<BaseBean<Integer>> checkAgentUser(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId);

    // Subjects

    @FormUrlEncoded
    @POST("setUserSubjectData")
    Flowable<PublicEntity> setUserSubjectData(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("sessionId") String sessionId, @Field("parentId") String parentId,
            @Field("childIds") String childIds);

    /**
     * parentIds is a single string field, so any list of ids has to be flattened by the caller, as
     * childIds is in setUserSubjectData, in whatever form the server parses.
     */
    @FormUrlEncoded
    @POST("querySubjectByParentIds")
    Flowable<AllChildSubjectEntity> querySubjectByParentIds(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId,
            @Field("parentIds") String parentIds);

    /**
     * Unlike most app calls, the subject list comes back as an Observable, so callers compose it
     * with Observable operators. The form carries only userId after the three leading fields.
     */
    @FormUrlEncoded
    @POST("querySubjectList")
    Observable<AllSubjectEntity> querySubjectList(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId);

    /**
     * Same form and result type as getVocationData, but at its own path and typed as an
     * Observable. The two cannot be swapped at a call site because their stream types differ.
     */
    @FormUrlEncoded
    @POST("getVocationDataNew")
    Observable<VocationNewEntity> getVocationDataNew(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp);

    /**
     * Flowable twin of getVocationDataNew, posting to getVocationData; only the three leading
     * fields are sent.
     */
    @FormUrlEncoded
    @POST("getVocationData")
    Flowable<VocationNewEntity> getVocationData(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp);

    /**
     * userId is the only field after the three leading ones, and the answer is parsed into
     * LearningEntity.
     */
    @FormUrlEncoded
    @POST("myAcademic")
    Flowable<LearningEntity> myAcademic(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId);

    /**
     * subjectIds comes before userId in the Java signature, while setUserSubjectData keys by
     * sessionId instead. Argument order matters only in Java, because the form uses the annotated
     * names.
     */
    @FormUrlEncoded
    @POST("userAddSubject")
    Flowable<PublicEntity> userAddSubject(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("subjectIds") String subjectIds, @Field("userId") String userId);

    // Home page

    @FormUrlEncoded
    @POST("getLiveCourseLive")
    Flowable<StudyNewEntity> getLiveCourseLive(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp);

    /**
     * Carries no userId, only the three leading fields, and returns StudyNewMajorEntity.
     */
    @FormUrlEncoded
    @POST("getMajorList")
    Flowable<StudyNewMajorEntity> getMajorList(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp);

    /**
     * Unlike the neighbouring home-page calls getLiveCourseLive, getMajorList and getBanner, this
     * one sends userId after the leading fields.
     */
    @FormUrlEncoded
    @POST("getFreeLive")
    Flowable<StudyNewFreeLiveEntity> getFreeLive(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId);

    /**
     * Only the three leading fields are sent; the result is ChooseBannerEntity.
     */
    @FormUrlEncoded
    @POST("getBanner")
    Flowable<ChooseBannerEntity> getBanner(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp);

    /**
     * Sends userId and returns LastPlayHistoryEntity; getPlayHistoryList offers the paged form of
     * the history.
     */
    @FormUrlEncoded
    @POST("getLastHistory")
    Flowable<LastPlayHistoryEntity> getLastHistory(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId);

    /**
     * Shorter saveCourseOpenBespeak form with openId and userId only; no courseId field is sent in
     * this one.
     */
    @FormUrlEncoded
    @POST("saveCourseOpenBespeak")
    Flowable<PublicEntity> saveCourseOpenBespeak(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("openId") String openId, @Field("userId") String userId);

    /**
     * Adds courseId between openId and userId. Java tells the two overloads apart by argument
     * count, five strings versus six, so a missing courseId quietly picks the other form.
     */
    @FormUrlEncoded
    @POST("saveCourseOpenBespeak")
    Flowable<PublicEntity> saveCourseOpenBespeak(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("openId") String openId, @Field("courseId") String courseId,
            @Field("userId") String userId);

    /**
     * year, month and date are separate string fields, each sent as given. The Java order is year,
     * date, month, not calendar order, so callers must take care not to swap date and month.
     */
    @FormUrlEncoded
    @POST("getHistoryLiveList")
    Flowable<FreeLiveEntity> getHistoryLiveList(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("year") String year, @Field("date") String date,
            @Field("month") String month, @Field("userId") String userId, @Field("currentPage") String currentPage);

    // Courses and lives

    @FormUrlEncoded
    @POST("getCourseListData")
    Flowable<CourseListEntity> getCourseListData(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("currentPage") String currentPage, @Field("orderType") String orderType,
            @Field("courseName") String courseName, @Field("subjectIds") String subjectIds, @Field("year") String year,
            @Field("courseTypeKey") String courseTypeKey);

    /**
     * Sends only key, with no authorization, sign or timeStamp fields, and returns an Observable
     * instead of a Flowable.
     */
    @FormUrlEncoded
    @POST("findCourse")
    Observable<PublicEntity> findCourse(@Field("key") String key);

    /**
     * The course detail arrives as the nested DetailEntity of CourseDetailEntity; getCourseComment
     * and getCourseDirectory return its FeedBackEntity and DirectoryEntity siblings.
     */
    @FormUrlEncoded
    @POST("getCourseDetail")
    Flowable<CourseDetailEntity.DetailEntity> getCourseDetail(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId,
            @Field("courseId") String courseId);

    /**
     * Comments are requested per courseId and catalogId and fetched page by page, with currentPage
     * sent as a string.
     */
    @FormUrlEncoded
    @POST("getCourseComment")
    Flowable<CourseDetailEntity.FeedBackEntity> getCourseComment(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("courseId") String courseId,
            @Field("catalogId") String catalogId, @Field("currentPage") String currentPage);

    /**
     * payType, shopData and orderForm match the fields of createAppOrder without couponCode. The
     * answer is a plain PublicEntity rather than CreatOrderEntity.
     */
    @FormUrlEncoded
    @POST("createFreeCourseOrder")
    Flowable<PublicEntity> createFreeCourseOrder(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("payType") String payType,
            @Field("shopData") String shopData, @Field("orderForm") String orderForm);

    /**
     * userId and courseId are primitive ints here, unlike the string ids elsewhere. Retrofit sends
     * them as decimal text, and since an int can't be null, a 0 is posted as 0 rather than
     * omitted.
     */
    @FormUrlEncoded
    @POST("getLiveDetailData")
    Flowable<LiveCourseDetailEntity> getLiveDetailData(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") int userId,
            @Field("courseId") int courseId);

    /**
     * Takes the same int userId and courseId fields as getLiveDetailData, but the answer is parsed
     * as LiveCourseDetailCatalogEntity.
     */
    @FormUrlEncoded
    @POST("getLiveDetailCatalogData")
    Flowable<LiveCourseDetailCatalogEntity> getLiveDetailCatalogData(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") int userId,
            @Field("courseId") int courseId);

    /**
     * currentPage and orderType are primitive ints, so they are always present in the form, while
     * subjectIds and courseName are strings and drop out when null.
     */
    @FormUrlEncoded
    @POST("getLiveCourseListData")
    Flowable<LiveCourseListEntity> getLiveCourseListData(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("currentPage") int currentPage,
            @Field("subjectIds") String subjectIds, @Field("courseName") String courseName, @Field("orderType") int orderType);

    /**
     * Sends courseId, catalogId, userId, buyCourseId and prevCatalogId. The answer wraps
     * PlayInfoEntity inside PublicEntity, whereas checkPlay returns PlayInfoEntity bare.
     */
    @FormUrlEncoded
    @POST("getVideoPlaySign")
    Flowable<PublicEntity<PlayInfoEntity>> getVideoPlaySign(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("courseId") String courseId,
            @Field("catalogId") String catalogId, @Field("userId") String userId, @Field("buyCourseId") String buyCourseId,
            @Field("prevCatalogId") String prevCatalogId);

    /**
     * The wire name is palySign exactly as spelled; renaming it in the annotation would change the
     * field the server receives.
     */
    @FormUrlEncoded
    @POST("getVideoPlayCode")
    Flowable<PublicEntity<PlayCodeInfoEntity>> getVideoPlayCode(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("palySign") String palySign);

    /**
     * Pages through a user's courses, with currentPage as text, and returns an Observable, like
     * getRecommendList below.
     */
    @FormUrlEncoded
    @POST("getMyCourseList")
    Observable<MyCourseEntity> getMyCourseList(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("currentPage") String currentPage);

    /**
     * Takes userId after the three leading fields and returns an Observable of RecommendEntity.
     */
    @FormUrlEncoded
    @POST("getRecommendList")
    Observable<RecommendEntity> getRecommendList(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId);

    // News

    @FormUrlEncoded
    @POST("getInformationListData")
    Flowable<InformationListEntity> getInformationListData(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("articleId") String articleId);

    /**
     * Carries no user or page field, only the three leading fields, and returns
     * InformationTypeListEntity.
     */
    @FormUrlEncoded
    @POST("getTypeList")
    Flowable<InformationTypeListEntity> getTypeList(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp);

    /**
     * Paged by currentPage and filtered by typeId, with both values sent as strings.
     */
    @FormUrlEncoded
    @POST("getDataList")
    Flowable<InformationDataListEntity> getDataList(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("currentPage") String currentPage,
            @Field("typeId") String typeId);

    // Community and Q&A

    @FormUrlEncoded
    @POST("getClassAllList")
    Flowable<ClassAllEntity> getClassAllList(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("className") String className, @Field("currentPage") int currentPage);

    /**
     * Posts userId and classId. The answer type is TopicCommentEntity, which no other method in
     * this interface returns.
     */
    @FormUrlEncoded
    @POST("addClass")
    Flowable<TopicCommentEntity> addClass(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("classId") String classId);

    /**
     * Sends only the int id and userId, with no authorization, sign or timeStamp, and returns an
     * Observable; both ints are always present in the form.
     */
    @FormUrlEncoded
    @POST("addLiked")
    Observable<PublicEntity> addLiked(@Field("id") int id, @Field("userId") int userId);

    // Orders, account and promotion

    @FormUrlEncoded
    @POST("getCouponDatas")
    Flowable<CouponEntity> getCouponDatas(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("currentPage") String currentPage);

    /**
     * Posts userId and currentPage without the authorization, sign and timeStamp fields, and the
     * result comes back as an Observable.
     */
    @FormUrlEncoded
    @POST("requestMyAccountData")
    Observable<MyAccountDataEntity> requestMyAccountData(@Field("userId") String userId,
            @Field("currentPage") String currentPage);

    /**
     * Sends userId and accountType, and the count comes back in a plain PublicEntity rather than a
     * typed entity.
     */
    @FormUrlEncoded
    @POST("countAvailableIncome")
    Flowable<PublicEntity> countAvailableIncome(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("accountType") String accountType);

    /**
     * Adds settlementFrom to the userId and accountType pair that countAvailableIncome uses; the
     * answer is SettlementIncomeEntity.
     */
    @FormUrlEncoded
    @POST("settlementIncomeInfo")
    Flowable<SettlementIncomeEntity> settlementIncomeInfo(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId,
            @Field("accountType") String accountType, @Field("settlementFrom") String settlementFrom);

    /**
     * Keyed by agentId rather than userId and paged by currentPage; queryChildAgentUserList posts
     * the same pair of fields.
     */
    @FormUrlEncoded
    @POST("querySettlementList")
    Flowable<SettlementListEntity> querySettlementList(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("agentId") String agentId,
            @Field("currentPage") String currentPage);

    /**
     * Pages through one settlement's entries, identified by settlementId.
     */
    @FormUrlEncoded
    @POST("settlementInfoList")
    Flowable<SettlementInfoListEntity> settlementInfoList(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("settlementId") String settlementId,
            @Field("currentPage") String currentPage);

    /**
     * Needs both settlementId and userId, and the answer is a plain PublicEntity rather than a
     * settlement entity type.
     */
    @FormUrlEncoded
    @POST("findSettlementById")
    Flowable<PublicEntity> findSettlementById(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("settlementId") String settlementId, @Field("userId") String userId);

    // Exams

    @FormUrlEncoded
    @POST("startExam")
    Observable<QuestionContentEntity> startExam(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("questionGroupId") String questionGroupId, @Field("paperId") String paperId);

    /**
     * Field names here are snake_case, such as question_id, question_type and is_flag, unlike the
     * camelCase app calls. They are the posted names, so they must stay exactly as typed.
     */
    @FormUrlEncoded
    @POST("saveQuestionRecord")
    Observable<PublicEntity> saveQuestionRecord(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("question_id") String question_id,
            @Field("question_type") String question_type, @Field("time") String time, @Field("is_flag") String is_flag,
            @Field("checkbox") String checkbox);

    /**
     * question_ids is one string, so a list of ids reaches the server already flattened by the
     * caller; score and use_time are sent as text too.
     */
    @FormUrlEncoded
    @POST("saveExamRecord")
    Observable<PublicEntity> saveExamRecord(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("paper_id") String paper_id, @Field("score") String score,
            @Field("use_time") String use_time, @Field("question_ids") String question_ids);

    /**
     * Posts subject_id, role_id and course_id. ExamPracticeEntity is the answer type of every
     * start call except startExam, which returns QuestionContentEntity.
     */
    @FormUrlEncoded
    @POST("startErrorExam")
    Observable<ExamPracticeEntity> startErrorExam(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("subject_id") String subject_id, @Field("role_id") String role_id,
            @Field("course_id") String course_id);

    /**
     * Question types are requested per subject_id and course_id, after the three leading exam
     * fields.
     */
    @FormUrlEncoded
    @POST("getExamQuestionType")
    Observable<ExamQuestionTypeEntity> getExamQuestionType(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("subject_id") String subject_id, @Field("course_id") String course_id);

    /**
     * data is one free-form string, and its encoding is up to the caller, because this declaration
     * only posts it as given.
     */
    @FormUrlEncoded
    @POST("startExamFreeCustom")
    Observable<ExamPracticeEntity> startExamFreeCustom(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("subject_id") String subject_id, @Field("data") String data);

    /**
     * Keyed by paper_group_id alone after the three leading exam fields; the answer is
     * GroupExamRecordEntity.
     */
    @FormUrlEncoded
    @POST("getGroupExamRecord")
    Observable<GroupExamRecordEntity> getGroupExamRecord(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("paper_group_id") String paper_group_id);

    /**
     * Takes only subject_id, and FreeCustomSubjectEntity is returned by no other call here.
     */
    @FormUrlEncoded
    @POST("getExamFreeCustomSubject")
    Observable<FreeCustomSubjectEntity> getExamFreeCustomSubject(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("subject_id") String subject_id);

    /**
     * Returns ExamMainEntity for one subject_id.
     */
    @FormUrlEncoded
    @POST("getExamData")
    Observable<ExamMainEntity> getExamData(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("subject_id") String subject_id);

    /**
     * Paging uses a field named page here, not currentPage as the app calls do, alongside
     * course_id, subject_id and role_id.
     */
    @FormUrlEncoded
    @POST("getExamHistory")
    Observable<ExamMyHistoryEntity> getExamHistory(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("course_id") String course_id, @Field("subject_id") String subject_id,
            @Field("role_id") String role_id, @Field("page") String page);

    /**
     * Shares QuestionContentEntity with startExam; ids and examid are sent as plain strings.
     */
    @FormUrlEncoded
    @POST("getExamReport")
    Observable<QuestionContentEntity> getExamReport(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("ids") String ids, @Field("examid") String examid);

    /**
     * Same fields as startExamFreeCustom, subject_id and data, but posted to its own path.
     */
    @FormUrlEncoded
    @POST("startAgainExam")
    Observable<ExamPracticeEntity> startAgainExam(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("subject_id") String subject_id, @Field("data") String data);

    /**
     * Sends errorPart in place of data and is otherwise shaped like startAgainExam.
     */
    @FormUrlEncoded
    @POST("startNumAgainExam")
    Observable<ExamPracticeEntity> startNumAgainExam(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("subject_id") String subject_id, @Field("errorPart") String errorPart);

    /**
     * Returns ExamSitesEntity for one subject_id.
     */
    @FormUrlEncoded
    @POST("getTestSite")
    Observable<ExamSitesEntity> getTestSite(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("subject_id") String subject_id);

    /**
     * point_ids is one string, so any set of ids has to be flattened by the caller before posting.
     */
    @FormUrlEncoded
    @POST("startPointExam")
    Observable<ExamPracticeEntity> startPointExam(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("subject_id") String subject_id, @Field("point_ids") String point_ids);

    /**
     * Filters by paper_type, key_name and year as well as subject_id and course_id; a null filter
     * is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("getExamListData")
    Observable<ExamListEntity> getExamListData(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("subject_id") String subject_id, @Field("course_id") String course_id,
            @Field("paper_type") String paper_type, @Field("key_name") String key_name, @Field("year") String year);

    /** A free order for an exam paper (a course's free order is {@link #createFreeCourseOrder}). */
    @FormUrlEncoded
    @POST("createFreeOrder")
    Observable<PublicEntity> createFreeOrder(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("paper_id") String paper_id, @Field("price") String price,
            @Field("discount") String discount, @Field("img") String img);

    /**
     * Starts a paper by subject_id and paper_id; like every exam call in this interface, it
     * returns an Observable.
     */
    @FormUrlEncoded
    @POST("startTrueExam")
    Observable<ExamPracticeEntity> startTrueExam(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("subject_id") String subject_id, @Field("paper_id") String paper_id);

    /**
     * Sends subject_id and collect_id; examMarkScore posts the same pair plus num.
     */
    @FormUrlEncoded
    @POST("examMark")
    Observable<PublicEntity> examMark(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("subject_id") String subject_id, @Field("collect_id") String collect_id);

    /**
     * num is text like every other field here, so a numeric value must be converted to a string by
     * the caller.
     */
    @FormUrlEncoded
    @POST("examMarkScore")
    Observable<PublicEntity> examMarkScore(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("subject_id") String subject_id, @Field("collect_id") String collect_id,
            @Field("num") String num);

    /**
     * role_id is singular here while setSubject posts role_ids, so the two calls send differently
     * named fields.
     */
    @FormUrlEncoded
    @POST("getExamSubject")
    Observable<ExamSelectSubject> getExamSubject(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("role_id") String role_id);

    /**
     * The Java parameter is called token, but it is posted under logon, the same field the other
     * exam calls fill. The answer type matches getExamSubject.
     */
    @FormUrlEncoded
    @POST("setSubject")
    Observable<ExamSelectSubject> setSubject(@Field("logon") String token, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("subject_id") String subject_id, @Field("role_ids") String role_ids);

    /**
     * type, video_solution and video_file_id travel with question_id, and any of them passed as
     * null is omitted from the form.
     */
    @FormUrlEncoded
    @POST("errorCurrection")
    Observable<PublicEntity> errorCurrection(@Field("logon") String logon, @Field("sign") String sign,
            @Field("loginId") String loginId, @Field("question_id") String question_id, @Field("type") String type,
            @Field("video_solution") String video_solution, @Field("video_file_id") String video_file_id);

    /** Uploads pictures; the answer maps each file to its URL. */
    @Multipart
    @POST("updateImg")
    Observable<ImgEntity> updateImg(@Part List<MultipartBody.Part> parts);

    /**
     * The result arrives as a String inside BaseBean rather than as a dedicated entity, with
     * playCode and type as the request fields.
     */
    @FormUrlEncoded
    @POST("getPlayUrl")
    Flowable<BaseBean<String>> getPlayUrl(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("playCode") String playCode, @Field("type") String type);

    /**
     * studyTime and isFinish are sent as text, and orderNo and packCourseId go along with the
     * course and catalog ids.
     */
    @FormUrlEncoded
    @POST("saveStudyRecord")
    Flowable<PublicEntity> saveStudyRecord(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("courseId") String courseId,
            @Field("catalogId") String catalogId, @Field("studyTime") String studyTime, @Field("orderNo") String orderNo,
            @Field("isFinish") String isFinish, @Field("packCourseId") String packCourseId);

    /**
     * Sends playTime and playType with the course and catalog ids; unlike saveStudyRecord, it has
     * no orderNo or isFinish field.
     */
    @FormUrlEncoded
    @POST("savePlayRecordFlow")
    Flowable<PublicEntity> savePlayRecordFlow(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("courseId") String courseId,
            @Field("catalogId") String catalogId, @Field("playTime") String playTime, @Field("playType") String playType,
            @Field("packCourseId") String packCourseId);

    /**
     * Keyed by playCode instead of catalogId, and it carries no packCourseId field.
     */
    @FormUrlEncoded
    @POST("saveLocalPlayRecord")
    Flowable<PublicEntity> saveLocalPlayRecord(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("courseId") String courseId,
            @Field("playCode") String playCode, @Field("playTime") String playTime);


    /**
     * quality, teacherTalk and complex are three separate text fields posted together with the
     * free comment text.
     */
    @FormUrlEncoded
    @POST("saveCourseComment")
    Flowable<PublicEntity> saveCourseComment(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("courseId") String courseId,
            @Field("catalogId") String catalogId, @Field("quality") String quality, @Field("teacherTalk") String teacherTalk,
            @Field("complex") String complex, @Field("comment") String comment);

    /**
     * cardNum and cardPwd are posted as ordinary form fields next to recordId and courseId.
     */
    @FormUrlEncoded
    @POST("activationCourse")
    Flowable<PublicEntity> activationCourse(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("recordId") String recordId,
            @Field("courseId") String courseId, @Field("cardNum") String cardNum, @Field("cardPwd") String cardPwd);

    /**
     * Only userId follows the three leading fields, and the answer is a plain PublicEntity.
     */
    @FormUrlEncoded
    @POST("applyAgentUser")
    Flowable<PublicEntity> applyAgentUser(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId);

    /**
     * year and month are strings, and the answer is a BaseBean holding a List<Integer>.
     */
    @FormUrlEncoded
    @POST("getCheckInDays")
    Flowable<BaseBean<List<Integer>>> getCheckInDays(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("year") String year,
            @Field("month") String month);

    /**
     * Posts only userId, with no date field in the form.
     */
    @FormUrlEncoded
    @POST("dateCheckIn")
    Flowable<PublicEntity> dateCheckIn(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId);

    /**
     * Fetches a lesson exam by courseId, catalogId and packCourseId; saveCourseExam posts the same
     * three plus answers.
     */
    @FormUrlEncoded
    @POST("getCourseExam")
    Flowable<CourseExamEntity> getCourseExam(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("courseId") String courseId,
            @Field("catalogId") String catalogId, @Field("packCourseId") String packCourseId);

    /** Hands in a lesson exam; answers is JSON (question id -> answer); the server scores it. */
    @FormUrlEncoded
    @POST("saveCourseExam")
    Flowable<BaseBean<CourseExamEntity.Result>> saveCourseExam(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("courseId") String courseId,
            @Field("catalogId") String catalogId, @Field("packCourseId") String packCourseId, @Field("answers") String answers);

    /**
     * type and currentPage are both strings, and type is passed through as given.
     */
    @FormUrlEncoded
    @POST("getMyQuestionList")
    Flowable<MyQuestionEntity> getMyQuestionList(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("type") String type,
            @Field("currentPage") String currentPage);

    /**
     * The text goes in a field named context, while publishTopic, sysFeedback and againAsk use
     * content.
     */
    @FormUrlEncoded
    @POST("putQuestion")
    Flowable<PublicEntity> putQuestion(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("teacherId") String teacherId,
            @Field("context") String context);

    /**
     * topicImages is a single string field, so any list of images is flattened by the caller
     * before posting.
     */
    @FormUrlEncoded
    @POST("publishTopic")
    Flowable<PublicEntity> publishTopic(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("classId") String classId,
            @Field("title") String title, @Field("content") String content, @Field("topicImages") String topicImages);

    /**
     * Posts userId and content only.
     */
    @FormUrlEncoded
    @POST("sysFeedback")
    Flowable<PublicEntity> sysFeedback(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("content") String content);

    /**
     * Takes only userId and returns InComeListEntity.
     */
    @FormUrlEncoded
    @POST("getIncomeList")
    Flowable<InComeListEntity> getIncomeList(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId);

    /**
     * Child replies for one replyId are paged by currentPage.
     */
    @FormUrlEncoded
    @POST("getChildReplyListByReplyId")
    Flowable<AllReplyEntity> getChildReplyListByReplyId(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("replyId") String replyId,
            @Field("currentPage") String currentPage);

    /**
     * Passing null for parentId or toUserId leaves that field out of the form rather than sending
     * it empty.
     */
    @FormUrlEncoded
    @POST("comment")
    Flowable<PublicEntity> comment(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId,
            @Field("questionId") String questionId, @Field("content") String content,
            @Field("parentId") String parentId, @Field("toUserId") String toUserId);

    /**
     * Reads the binding state for a userId; userBundling and unBundling return the same
     * BindingEntity type.
     */
    @FormUrlEncoded
    @POST("queryUserBundling")
    Flowable<BindingEntity> queryUserBundling(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId);

    /**
     * appType, appId and cusName match the trio loginBinding sends, here posted together with a
     * userId.
     */
    @FormUrlEncoded
    @POST("userBundling")
    Flowable<BindingEntity> userBundling(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("appType") String appType,
            @Field("appId") String appId, @Field("cusName") String cusName);

    /**
     * Sends appType and a field named result in place of appId and cusName.
     */
    @FormUrlEncoded
    @POST("unBundling")
    Flowable<BindingEntity> unBundling(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("appType") String appType,
            @Field("result") String result);

    /**
     * Paged by currentPage alone, with no user field.
     */
    @FormUrlEncoded
    @POST("getExperListData")
    Flowable<ExperListEntity> getExperListData(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp,
            @Field("currentPage") String currentPage);

    /**
     * Sends topicId, targetReplyId and currentPage; a null targetReplyId is left out of the form.
     */
    @FormUrlEncoded
    @POST("getAllComment")
    Flowable<AllCommentEntity> getAllComment(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("topicId") String topicId,
            @Field("targetReplyId") String targetReplyId, @Field("currentPage") String currentPage);

    /**
     * Posts userId with classId and returns ClassDetailEntity.
     */
    @FormUrlEncoded
    @POST("getClassDetails")
    Flowable<ClassDetailEntity> getClassDetails(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId,
            @Field("classId") String classId);

    /**
     * Returns ClassTopicListEntity, the same type as getHotClassList and getMyTopic.
     */
    @FormUrlEncoded
    @POST("getClassTopicList")
    Flowable<ClassTopicListEntity> getClassTopicList(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId,
            @Field("classId") String classId, @Field("currentPage") String currentPage);

    /**
     * The answer is parsed as ClassTopicListEntity, while the HotClassList type is what
     * findClassListviewData returns.
     */
    @FormUrlEncoded
    @POST("getHotClassList")
    Flowable<ClassTopicListEntity> getHotClassList(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId,
            @Field("currentPage") String currentPage);

    /**
     * type is posted with userId and currentPage and passed through as given.
     */
    @FormUrlEncoded
    @POST("getMyTopic")
    Flowable<ClassTopicListEntity> getMyTopic(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("type") String type,
            @Field("currentPage") String currentPage);

    /**
     * Paged by currentPage with no user field, and answered as HotClassList.
     */
    @FormUrlEncoded
    @POST("findClassListviewData")
    Flowable<HotClassList> findClassListviewData(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp,
            @Field("currentPage") String currentPage);

    /**
     * Returns the DirectoryEntity member of CourseDetailEntity, and packCourseId is sent beside
     * courseId.
     */
    @FormUrlEncoded
    @POST("getCourseDirectory")
    Flowable<CourseDetailEntity.DirectoryEntity> getCourseDirectory(@Field("authorization") String authorization,
            @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId,
            @Field("courseId") String courseId, @Field("packCourseId") String packCourseId);

    /**
     * Fields match getVideoPlaySign except that packCourseId stands where buyCourseId does there,
     * and the answer is PlayInfoEntity without the PublicEntity wrapper.
     */
    @FormUrlEncoded
    @POST("checkPlay")
    Flowable<PlayInfoEntity> checkPlay(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId,
            @Field("packCourseId") String packCourseId, @Field("catalogId") String catalogId,
            @Field("courseId") String courseId, @Field("prevCatalogId") String prevCatalogId);

    /**
     * Only userId follows the leading fields; the answer is ExamMajorTvEntity.
     */
    @FormUrlEncoded
    @POST("getMajorTv")
    Flowable<ExamMajorTvEntity> getMajorTv(@Field("authorization") String authorization, @Field("sign") String sign,
            @Field("timeStamp") String timeStamp, @Field("userId") String userId);

    /**
     * Sends just the three leading fields and returns UserMemberListEntity.
     */
    @FormUrlEncoded
    @POST("queryUserMemberList")
    Flowable<UserMemberListEntity> queryUserMemberList(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp);

    /**
     * Messages for one userId are paged by currentPage.
     */
    @FormUrlEncoded
    @POST("getMsgList")
    Flowable<MsgEntity> getMsgList(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp,
            @Field("userId") String userId,
            @Field("currentPage") String currentPage);

    /**
     * id is posted as text with userId, and the answer is a plain PublicEntity.
     */
    @FormUrlEncoded
    @POST("changeMsgStatus")
    Flowable<PublicEntity> changeMsgStatus(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp,
            @Field("userId") String userId,
            @Field("id") String id);

    /**
     * Orders for one userId are paged by currentPage and returned as MyOrderEntity.
     */
    @FormUrlEncoded
    @POST("getMyOrderList")
    Flowable<MyOrderEntity> getMyOrderList(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp,
            @Field("userId") String userId,
            @Field("currentPage") String currentPage);

    /**
     * Paged counterpart of getLastHistory, returning MyPlayHistoryEntity for one userId.
     */
    @FormUrlEncoded
    @POST("getPlayHistoryList")
    Flowable<MyPlayHistoryEntity> getPlayHistoryList(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp,
            @Field("userId") String userId,
            @Field("currentPage") String currentPage);

    /**
     * Returns a plain PublicEntity for a userId.
     */
    @FormUrlEncoded
    @POST("getPopularizeMainData")
    Flowable<PublicEntity> getPopularizeMainData(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp,
            @Field("userId") String userId);

    /**
     * Paged by currentPage for one userId and answered as ExtensionEntity.
     */
    @FormUrlEncoded
    @POST("extension")
    Flowable<ExtensionEntity> extension(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp,
            @Field("userId") String userId,
            @Field("currentPage") String currentPage);

    /**
     * Posts userId and questionId and returns QuestionTeacherDetailEntity.
     */
    @FormUrlEncoded
    @POST("getQuestionDetailData")
    Flowable<QuestionTeacherDetailEntity> getQuestionDetailData(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp,
            @Field("userId") String userId,
            @Field("questionId") String questionId);

    /**
     * No userId is sent; questionId alone follows the leading fields.
     */
    @FormUrlEncoded
    @POST("getLookListByQuestionId")
    Flowable<QuestionAttendEntity> getLookListByQuestionId(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp,
            @Field("questionId") String questionId);

    /**
     * currentPage comes before questionId in the Java signature; the order matters only to
     * callers, because the form uses the annotated names.
     */
    @FormUrlEncoded
    @POST("getCommentListByQuestionId")
    Flowable<QuestionListEntity> getCommentListByQuestionId(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp,
            @Field("currentPage") String currentPage,
            @Field("questionId") String questionId);

    /**
     * Posts userId and questionId and returns a plain PublicEntity.
     */
    @FormUrlEncoded
    @POST("questionLike")
    Flowable<PublicEntity> questionLike(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp,
            @Field("userId") String userId,
            @Field("questionId") String questionId);

    /**
     * Adds content to the userId and questionId pair used by questionLike.
     */
    @FormUrlEncoded
    @POST("againAsk")
    Flowable<PublicEntity> againAsk(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp,
            @Field("userId") String userId,
            @Field("questionId") String questionId,
            @Field("content") String content);

    /**
     * shopData is one string sent as given, and getCommodityPrice and createAppOrder post the same
     * field.
     */
    @FormUrlEncoded
    @POST("getOrderData")
    Flowable<SubmitOrderEntity> getOrderData(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp,
            @Field("userId") String userId,
            @Field("shopData") String shopData);

    /**
     * Adds orderId and couponCode to userId and shopData; a null couponCode is left out of the
     * form.
     */
    @FormUrlEncoded
    @POST("getCommodityPrice")
    Flowable<RefreshPriceEntity> getCommodityPrice(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp,
            @Field("userId") String userId,
            @Field("shopData") String shopData,
            @Field("orderId") String orderId,
            @Field("couponCode") String couponCode);

    /**
     * Posts payType, shopData, orderForm and couponCode, and the answer is CreatOrderEntity.
     */
    @FormUrlEncoded
    @POST("createAppOrder")
    Flowable<CreatOrderEntity> createAppOrder(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp,
            @Field("userId") String userId,
            @Field("payType") String payType,
            @Field("shopData") String shopData,
            @Field("orderForm") String orderForm,
            @Field("couponCode") String couponCode);

    /**
     * Keyed by agentId like querySettlementList, and answered as BaseBean<AgentUserListBean>.
     */
    @FormUrlEncoded
    @POST("queryChildAgentUserList")
    Flowable<BaseBean<AgentUserListBean>> queryChildAgentUserList(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp,
            @Field("agentId") String agentId,
            @Field("currentPage") String currentPage);

    /**
     * Needs classId and topicId together, plus a currentPage.
     */
    @FormUrlEncoded
    @POST("getTopicDetailsComment")
    Flowable<TopicDetailsEntity> getTopicDetailsComment(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp,
            @Field("classId") String classId,
            @Field("topicId") String topicId,
            @Field("currentPage") String currentPage);

    /**
     * Returns TopicEntity for a userId and topicId pair.
     */
    @FormUrlEncoded
    @POST("getTopicDetails")
    Flowable<TopicEntity> getTopicDetails(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp,
            @Field("userId") String userId,
            @Field("topicId") String topicId);

    /**
     * reason and reasonDetail are separate fields, posted on either side of topicId.
     */
    @FormUrlEncoded
    @POST("topicReport")
    Flowable<PublicEntity> topicReport(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp,
            @Field("userId") String userId,
            @Field("reasonDetail") String reasonDetail,
            @Field("topicId") String topicId,
            @Field("reason") String reason);

    /**
     * targetUserId and rootId sit beside content, and passing null for either omits it from the
     * form.
     */
    @FormUrlEncoded
    @POST("commentTopic")
    Flowable<PublicEntity> commentTopic(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp,
            @Field("userId") String userId,
            @Field("topicId") String topicId,
            @Field("targetUserId") String targetUserId,
            @Field("content") String content,
            @Field("rootId") String rootId);

    /**
     * Answered as LikeTopicEntity rather than PublicEntity.
     */
    @FormUrlEncoded
    @POST("likeTopic")
    Flowable<LikeTopicEntity> likeTopic(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp,
            @Field("userId") String userId,
            @Field("topicId") String topicId);

    /**
     * Only the three leading fields are sent.
     */
    @FormUrlEncoded
    @POST("checkVersion")
    Flowable<VersionCheckEntity> checkVersion(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp);

    /**
     * The path is spelled updataUserAvatar and has to stay that way to reach the same endpoint;
     * avatar is sent as a single string.
     */
    @FormUrlEncoded
    @POST("updataUserAvatar")
    Flowable<PublicEntity> updataUserAvatar(@Field("authorization") String authorization,
            @Field("sign") String sign,
            @Field("timeStamp") String timeStamp,
            @Field("userId") String userId,
            @Field("avatar") String avatar);
}
