/*
 * Shows one question's detail screen: a header with the asker, the question photos, the answering
 * teacher and either a paywall or the paid content, followed by a paged list of replies, with
 * bottom buttons to like and to comment. initData reads the question id and asks the presenter for
 * the detail, and showQuestionTeacherData fills the header and, through handleData, picks a layout
 * from the free flag, the answer status, whether the current user asked the question and whether
 * they are an attender. Once an answer exists the attendee list is requested, and showAttendData
 * then requests reply page currentPage, but only while allowPayLayout is visible;
 * showQuestionListData replaces or appends the rows. showCommentSuccess, showAgainAskSuccess,
 * showLikeSuccess and an EventBus message with what 1104 each reset currentPage to 1 and restart
 * this chain. currentPage, isLoadMore and the visibility of allowPayLayout are the shared state
 * that decides whether refresh and load-more do anything.
 */
package com.veldenia.app.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;
import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.adapter.QuestionAskjListAdapter;
import com.veldenia.app.adapter.QuestionDetailAdapter;
import com.veldenia.app.adapter.UserAvatarsAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.QuestionDetailContract;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.QuestionAttendEntity;
import com.veldenia.app.entity.QuestionDetailEntity;
import com.veldenia.app.entity.QuestionListEntity;
import com.veldenia.app.entity.QuestionTeacherDetailEntity;
import com.veldenia.app.presenter.QuestionDetailPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.RefreshUtil;
import com.veldenia.app.util.ToastUtil;
import com.veldenia.app.util.UriUtils;
import com.veldenia.app.widget.SeriousEdit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 问答详情
 */
public class QuestionDetailActivity extends BaseActivity<QuestionDetailPresenter, PublicEntity>
        implements QuestionDetailContract.View, View.OnClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate, BGANinePhotoLayout.Delegate, QuestionDetailAdapter.CommentClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.question_detail_back)
    ImageView questionDetailBack;
    @BindView(R.id.question_detail_islike)
    TextView questionDetailIslike;
    @BindView(R.id.question_detail_commentNum)
    TextView questionDetailCommentNum;
    @BindView(R.id.question_detail_recyclerView)
    RecyclerView questionDetailRecyclerView;
    @BindView(R.id.question_detail_refresh)
    BGARefreshLayout questionDetailRefresh;
    /**
     * Hidden in both layouts when the question has no answer yet (completeStatus 1), so liking and
     * commenting are then out of reach.
     */
    @BindView(R.id.question_detail_botoom_btn)
    LinearLayout questionDetailBotoomBtn;
    @BindView(R.id.question_detail_like)
    LinearLayout questionDetailLike;
    @BindView(R.id.question_detail_comment)
    LinearLayout questionDetailComment;
    /**
     * Given the liked drawable in showLikeSuccess; nothing in this class switches it back.
     */
    @BindView(R.id.question_detail_like_img)
    ImageView questionDetailLikeImg;
    private SimpleDraweeView userAvatar;
    private TextView userName;
    private TextView userAskTime;
    /**
     * One list reused for every detail response: it is cleared and refilled from the
     * comma-separated image string in showQuestionTeacherData.
     */
    private ArrayList<String> questionPhotos;
    private BGANinePhotoLayout questionImg;

    private SimpleDraweeView teacherAvatar;
    private TextView teacherName;
    private TextView teacherAskTime;
    private TextView yesAsk;
    private TextView noAsk;
    private TextView askBtn;
    private LinearLayout noAllow;
    private RecyclerView teacherPhotoRecyclerView;
    private TextView questionDes;
    private LinearLayout yesAllow;
    //是否允许访问
    private LinearLayout allowPayLayout;
    private TextView qusPrice;
    private TextView payOneLook;
    //允许但是并未付费查看显示的查看总次数
    private TextView lookNum;
    //允许查看并且付费查看之后显示的查看用户头像
    private RecyclerView payTeacherPhotoRecyclerView;
    //允许查看并且付费查看之后会显示的查看总次数
    private TextView payLookNum;
    private RecyclerView askReplayRecyclerView;
    private TextView askDes;
    //追问和回答的标题
    private TextView questionListNum;
    //问答的列表ViewHeader
    private View headView;
    /**
     * Set in getPresenter; initView, initData and every request method call through this field.
     */
    private QuestionDetailPresenter questionDetailPresenter;
    private List<QuestionListEntity.EntityBean.ListBean> questionList;
    private List<QuestionDetailEntity.LookData.EntityBean> userAvatars;
    private QuestionDetailAdapter questionDetailAdapter;
    private QuestionAskjListAdapter questionAskjListAdapter;
    private UserAvatarsAdapter userAvatarsAdapter;
    /**
     * Page number of the reply list. It is not sent with the detail request itself but with
     * getCommentListByQuestionId in showAttendData, and showQuestionListData reads it to choose
     * between replacing and appending.
     */
    private int currentPage = 1;
    /**
     * Id of the signed-in user from preferences, or Constant.USERDEFAULTID when none is stored.
     */
    private int userId;
    /**
     * Id of the user who asked the question, taken from each answered detail; when it equals
     * userId the current user is treated as the asker.
     */
    private int netUserId;
    /**
     * Taken from teacherMap only when one is present, so after a detail without teacherMap it
     * keeps its earlier value (0 at first); onClick passes it to PutQuestionActivity.
     */
    private int teacherId;
    /**
     * Read from the launching intent in initData and sent, as a string, with every request this
     * screen makes.
     */
    private int questionId;
    //是否是加载更多
    private boolean isLoadMore = false;
    //在获取图片的时候，读写权限
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.question_detail_stateView);
    }

    @Override
    public QuestionDetailPresenter getPresenter() {
        questionDetailPresenter = new QuestionDetailPresenter(this);
        return questionDetailPresenter;
    }

    @Override
    protected void initView() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView harmless; unRegisterSomething undoes this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // When no id is stored the default stands for the signed-out user, and the branches below
        // that compare userId with netUserId rely on it.
        userId = PreferencesUtils.getInt(this, Constant.USERIDKEY, Constant.USERDEFAULTID);
        questionDetailPresenter.attachView(this, this);
        if (userAvatars != null) {
            userAvatars = new ArrayList<>();
        }
        initHead();
        BGAMeiTuanRefreshViewHolder  bgaMeiTuanRefreshViewHolder = RefreshUtil.getRefreshHolder(true);

        // The delegate set next is this activity, so pull-down and load-more arrive in the two
        // onBGARefreshLayout callbacks.
        questionDetailRefresh.setRefreshViewHolder(bgaMeiTuanRefreshViewHolder);
        //设置监听回调
        questionDetailRefresh.setDelegate(this);
        questionDetailRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void initHead() {
        getHeaderView();
    }

    /**
     * Inflates the list header and caches each header view in a field. initData adds headView as
     * the adapter header, so this has to run first or addHeaderView would get null.
     */
    private View getHeaderView() {
        // Inflated without a parent, because the adapter places it as a header later.
        headView = getLayoutInflater().inflate(R.layout.head_question_detail_one, null, false);
        userAvatar = headView.findViewById(R.id.question_detail_ueser_avatar);
        userName = headView.findViewById(R.id.question_detail_userName);
        userAskTime = headView.findViewById(R.id.question_detail_put_time);
        questionDes = headView.findViewById(R.id.question_detail_describe);
        questionImg = headView.findViewById(R.id.question_detail_nine_photo);
        teacherAvatar = headView.findViewById(R.id.question_detail_teacher_avatar);
        teacherName = headView.findViewById(R.id.question_detail_teacherName);
        teacherAskTime = headView.findViewById(R.id.question_detail_ask_time);
        yesAsk = headView.findViewById(R.id.question_detail_ask_yes);
        noAsk = headView.findViewById(R.id.question_detail_ask_no);
        askBtn = headView.findViewById(R.id.question_detail_ask_btn);
        askBtn.setOnClickListener(this);
        noAllow = headView.findViewById(R.id.question_detail_no_allow_layout);
        yesAllow = headView.findViewById(R.id.question_detail_allow_layout);
        qusPrice = headView.findViewById(R.id.question_detail_price);
        payOneLook = headView.findViewById(R.id.question_detail_pay_ask);
        payOneLook.setOnClickListener(this);
        lookNum = headView.findViewById(R.id.question_detail_total_look_count);
        teacherPhotoRecyclerView = headView.findViewById(R.id.question_detail_teacher_photos_recyclerView);
        teacherPhotoRecyclerView.setHasFixedSize(true);
        // Turning off horizontal scrolling makes the avatar row static, so only the avatars that
        // fit are visible.
        teacherPhotoRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        //允许付费访问之后显示的控件对象
        allowPayLayout = headView.findViewById(R.id.question_detail_allow_pay_layout);
        askDes = headView.findViewById(R.id.question_detail_ask_describe);
        askReplayRecyclerView = headView.findViewById(R.id.question_detail_replay_recyclerView);
        askReplayRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        payLookNum = headView.findViewById(R.id.question_detail_pay_total_look_count);
        //查看用户的头像列表
        payTeacherPhotoRecyclerView = headView.findViewById(R.id.question_detail_pay_teacher_photos_recyclerView);
        payTeacherPhotoRecyclerView.setHasFixedSize(true);
        payTeacherPhotoRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        //全部回复标题部分
        questionListNum = headView.findViewById(R.id.question_detail_total_question_num);
        return headView;
    }

    @Override
    protected void initData() {
        questionId = getIntent().getIntExtra(Constant.QUESTIONID_KEY, Constant.QUESTIONID_DEFAULT);
        if (questionList == null) {
            questionList = new ArrayList<>();
        }
        if (questionPhotos == null) {
            questionPhotos = new ArrayList<>();
        } else {
            questionPhotos.clear();
        }
        // questionList backs the adapter, which is built with this activity as its
        // CommentClickListener and, below, as its item-child click listener.
        questionDetailAdapter = new QuestionDetailAdapter(R.layout.item_parent_comment, questionList, this);
        questionDetailAdapter.addHeaderView(headView);
        questionDetailAdapter.setOnItemChildClickListener(this);
        questionDetailAdapter.setOnCommentClickListener(this);
        questionDetailAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        // With isFirstOnly(true) the load animation runs only the first time each row appears, not
        // again when it is scrolled back into view.
        questionDetailAdapter.isFirstOnly(true);
        questionDetailRecyclerView.setAdapter(questionDetailAdapter);
        // The loading view is shown before the first detail request goes out.
        showLoadingView();
        questionDetailPresenter.getQuestionDetailData(String.valueOf(questionId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Message event) {
        if (event.what == 1104) {
            currentPage = 1;
            isLoadMore = false;
            questionDetailPresenter.getQuestionDetailData(String.valueOf(questionId));
        }
    }

    private void initIsCompleteLayout(int isComplete, QuestionTeacherDetailEntity questionDetailEntity, boolean isAttender) {
        // Layout for a question whose isFree is 2. completeStatus 1 means unanswered and 2 means
        // answered; any other value leaves the header as it was and starts no further request.
        switch (isComplete) {
            case 1:
                // Unanswered: the reply area is replaced by the "no answer" views and the bottom
                // like/comment bar is hidden. Unlike initIsFreeLayout, this case does not change
                // pull-down refresh.
                askBtn.setVisibility(View.GONE);
                teacherAskTime.setText("");
                yesAsk.setVisibility(View.GONE);
                yesAllow.setVisibility(View.GONE);
                noAsk.setVisibility(View.VISIBLE);
                noAllow.setVisibility(View.VISIBLE);
                questionDetailBotoomBtn.setVisibility(View.GONE);
                Log.i("zqrefre", "这里生效: 1");
                isLoadMore = false;
                break;
            case 2:
                // Answered: the ask button and reply time are shown, then the user is put into one
                // of three groups: asker, attender or other.
                askBtn.setVisibility(View.VISIBLE);
                teacherAskTime.setText(questionDetailEntity.getEntity().getReplyTime() + "");
                // Pull-down starts out allowed only for a signed-in user (localUserId other than
                // Constant.USERDEFAULTID). The attender and other branches below override this.
                if (localUserId != Constant.USERDEFAULTID) {
                    questionDetailRefresh.setPullDownRefreshEnable(true);
                }else {
                    Log.i("zqrefre", "这里生效: 2");
                    questionDetailRefresh.setPullDownRefreshEnable(false);
                }
                netUserId = questionDetailEntity.getEntity().getUser().getId();
                if (questionDetailEntity.getEntity().getTeacherMap() != null) {
                    teacherId = questionDetailEntity.getEntity().getTeacherMap().getId();
                }
                // The asker sees the paid content at once, and the ask button becomes a follow-up
                // button (onClick opens clickAgainAsk when netUserId == userId).
                if (netUserId == userId) {
                    allowPayLayout.setVisibility(View.VISIBLE);
                    askBtn.setText(getResources().getString(R.string.again_qust));
                    askDes.setText(questionDetailEntity.getEntity().getContext());
                    // A new adapter is built from each detail response, so follow-ups added by
                    // againAsk show after the reload.
                    questionAskjListAdapter = new QuestionAskjListAdapter(R.layout.item_question_ask, questionDetailEntity.getEntity().getQaAddList());
                    askReplayRecyclerView.setAdapter(questionAskjListAdapter);
                    payLookNum.setText(String.valueOf(questionDetailEntity.getEntity().getAttendNum()));
                    //全部回复的条目
                    questionListNum.setText(String.valueOf(questionDetailEntity.getEntity().getReplyNum()));
                    //底部按钮中总评论条目
                    questionDetailCommentNum.setText(String.valueOf(questionDetailEntity.getEntity().getReplyNum()));
                    //底部按钮中总得点赞条目
                    questionDetailIslike.setText(String.valueOf(questionDetailEntity.getEntity().getThumbNum()));
                    // Each answered branch requests the attendee list, and showAttendData
                    // continues the chain from there.
                    questionDetailPresenter.getLookListByQuestionId(String.valueOf(questionId));
                } else {
                    if (isAttender) {
                        // An attender is treated like the asker: the paywall is hidden and the
                        // paid layout shown, but the button opens a new question to the teacher.
                        yesAllow.setVisibility(View.GONE);
                        if (askBtn.getVisibility() == View.GONE) {
                            askBtn.setVisibility(View.VISIBLE);
                        }
                        if (allowPayLayout.getVisibility() == View.GONE) {
                            allowPayLayout.setVisibility(View.VISIBLE);
                        }
                        questionDetailRefresh.setPullDownRefreshEnable(true);
                        // In this branch the reply total is wrapped in brackets (5 replies shows
                        // "(5)"), while the asker branch shows a bare "5".
                        askBtn.setText(getResources().getString(R.string.put_qust));
                        askDes.setText(questionDetailEntity.getEntity().getContext());
                        questionAskjListAdapter = new QuestionAskjListAdapter(R.layout.item_question_ask, questionDetailEntity.getEntity().getQaAddList());
                        askReplayRecyclerView.setAdapter(questionAskjListAdapter);
                        payLookNum.setText(String.valueOf(questionDetailEntity.getEntity().getAttendNum()));
                        //全部回复的条目
                        questionListNum.setText("(" + String.valueOf(questionDetailEntity.getEntity().getReplyNum()) + ")");
                        //底部按钮中总评论条目
                        questionDetailCommentNum.setText(String.valueOf(questionDetailEntity.getEntity().getReplyNum()));
                        //底部按钮中总得点赞条目
                        questionDetailIslike.setText(String.valueOf(questionDetailEntity.getEntity().getThumbNum()));
                        questionDetailPresenter.getLookListByQuestionId(String.valueOf(questionId));
                    } else {
                        // Any other user gets the paywall: price and view count are shown, the ask
                        // button is hidden and pull-down is turned off. allowPayLayout is not made
                        // visible here, so showAttendData fills only the paywall avatar row and
                        // requests no replies, and load-more is refused.
                        askBtn.setVisibility(View.GONE);
                        noAllow.setVisibility(View.GONE);
                        if (yesAllow.getVisibility() == View.GONE) {
                            yesAllow.setVisibility(View.VISIBLE);
                        }
                        Log.i("zqrefre", "这里生效: 3");
                        questionDetailRefresh.setPullDownRefreshEnable(false);
                        teacherAskTime.setText(questionDetailEntity.getEntity().getReplyTime());
                        if (yesAsk.getVisibility() == View.GONE) {
                            yesAsk.setVisibility(View.VISIBLE);
                        }
                        qusPrice.setText(String.valueOf(questionDetailEntity.getEntity().getPrice()));
                        lookNum.setText(String.valueOf(questionDetailEntity.getEntity().getAttendNum()));
                        //底部按钮中总评论条目
                        questionDetailCommentNum.setText(String.valueOf(questionDetailEntity.getEntity().getReplyNum()));
                        //底部按钮中总得点赞条目
                        questionDetailIslike.setText(String.valueOf(questionDetailEntity.getEntity().getThumbNum()));
                        questionDetailPresenter.getLookListByQuestionId(String.valueOf(questionId));
                    }
                }
                break;
        }
    }


    /**
     * 业务请求返回的回调
     */
    @Override
    public void applyResult() {
        // Any business result blocks further load-more until a refresh, comment, follow-up, like or
        // detail reload resets isLoadMore. Both indicators are stopped so neither spinner is left running.
        isLoadMore = true;
        questionDetailRefresh.endRefreshing();
        questionDetailRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String msg) {
        ToastUtil.showShort(msg);
        questionDetailLike.setEnabled(true);
        questionDetailRefresh.endRefreshing();
        questionDetailRefresh.endLoadingMore();
    }

    @OnClick({R.id.question_detail_back, R.id.question_detail_comment, R.id.question_detail_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.question_detail_back:
                finish();
                break;
            case R.id.question_detail_like:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    questionDetailPresenter.questionLike(String.valueOf(userId), String.valueOf(questionId));
                    // Stays disabled until showLikeSuccess or showDataError turns it back on,
                    // which blocks repeated like requests while one is pending.
                    questionDetailLike.setEnabled(false);
                }
                break;
            case R.id.question_detail_comment:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    // An empty name and zero parent and target ids make this a top-level comment:
                    // the hint stays at its default, and "0" is sent for both ids.
                    showCommentDialog("", 0, 0);
                }
                break;
        }
    }

    /**
     * @param name     回复的名字
     * @param parentId 父评论ID
     * @param toUserId 被回复的人
     */
    private void showCommentDialog(String name, int parentId, int toUserId) {
        // Opens a bottom dialog with a text field, a remaining-character counter and a send
        // button. Tapping outside does not cancel it (setOutCancel(false)), but tapping the
        // linearLayout area dismisses it.
        NiceDialog.init()
                .setLayoutId(R.layout.course_commit_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        SeriousEdit view = holder.getView(R.id.edit_input);
                        Button button = holder.getView(R.id.send_cotense);
                        TextView text_count = holder.getView(R.id.text_count);
                        LinearLayout linearLayout = holder.getView(R.id.linearLayout);
                        linearLayout.setOnClickListener(view1 -> dialog.dismiss());
                        if (!TextUtils.isEmpty(name)) {
                            view.setHint("回复:" + name);
                        }
                        view.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // The counter shows characters left. With an empty field count
                                // equals MAX_INPUT_COUNT and send is disabled; one character makes
                                // it MAX_INPUT_COUNT - 1, which enables send; at exactly
                                // MAX_INPUT_COUNT characters count is 0, so only the toast appears
                                // and the button keeps its state.
                                int count = Constant.MAX_INPUT_COUNT - s.length();
                                text_count.setText(String.valueOf(count));
                                if (count == 0) {
                                    showShortToast(getResources().getString(R.string.over_flow_max_input));
                                } else if (count < Constant.MAX_INPUT_COUNT) {
                                    button.setEnabled(true);
                                } else if (count == Constant.MAX_INPUT_COUNT) {
                                    button.setEnabled(false);
                                }
                            }
                        });
                        button.setOnClickListener(view1 ->
                        {
                            // The text is trimmed before the check and before sending, so a
                            // comment of only spaces is refused with a toast.
                            if (TextUtils.isEmpty(view.getText().toString().trim())) {
                                showShortToast("请输入评论内容！");
                            } else {
                                questionDetailPresenter.comment(String.valueOf(questionId), view.getText().toString().trim(), String.valueOf(parentId), String.valueOf(toUserId));
                            }
                            // The dialog closes whether or not anything was sent, and typed text
                            // is lost on an empty submit.
                            dialog.dismiss();
                        });

                        // The keyboard request is posted so that it runs after the dialog's input
                        // field is attached and laid out; showSoftInput has no effect on a view
                        // that is not yet in a window.
                        view.post(() -> {
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(view, 0);
                        });
                    }
                })
                .setShowBottom(true)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * 再次点击提问的键盘
     */
    private void clickAgainAsk() {
        // Same dialog and counter as showCommentDialog, with no reply hint. Sending calls againAsk
        // with the trimmed text, and showAgainAskSuccess then reloads the detail.
        NiceDialog.init()
                .setLayoutId(R.layout.course_commit_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        SeriousEdit view = holder.getView(R.id.edit_input);
                        Button button = holder.getView(R.id.send_cotense);
                        TextView text_count = holder.getView(R.id.text_count);
                        LinearLayout linearLayout = holder.getView(R.id.linearLayout);
                        linearLayout.setOnClickListener(view1 -> dialog.dismiss());
                        view.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                int count = Constant.MAX_INPUT_COUNT - s.length();
                                text_count.setText(String.valueOf(count));
                                if (count == 0) {
                                    showShortToast(getResources().getString(R.string.over_flow_max_input));
                                } else if (count < Constant.MAX_INPUT_COUNT) {
                                    button.setEnabled(true);
                                } else if (count == Constant.MAX_INPUT_COUNT) {
                                    button.setEnabled(false);
                                }
                            }
                        });
                        button.setOnClickListener(view1 -> {
                            if (TextUtils.isEmpty(view.getText().toString().trim())) {
                                showShortToast("请输入评论内容！");
                            } else {
                                questionDetailPresenter.againAsk(String.valueOf(questionId), view.getText().toString().trim());
                            }
                            dialog.dismiss();
                        });
                        view.post(() -> {
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(view, 0);
                        });
                    }
                })
                .setShowBottom(true)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.question_detail_ask_btn:
                // The button's label was set by the layout branches: the asker gets the follow-up
                // dialog, and everyone else opens PutQuestionActivity addressed to teacherId.
                if (netUserId == userId) {
                    clickAgainAsk();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt(Constant.TEACHERID_KEY, teacherId);
                    startActivity(PutQuestionActivity.class, bundle);
                }

                break;
            case R.id.question_detail_pay_ask:
                // Paying needs a signed-in user. The order screen gets the question id and the
                // ORDER_ATTEND order type.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    Bundle paybundle1 = new Bundle();
                    paybundle1.putInt(Constant.QUESTIONID_KEY, questionId);
                    paybundle1.putString(Constant.ORDER_TYPE_KEY, Constant.ORDER_ATTEND);
                    startActivity(SubmitOrderActivity.class, paybundle1);
                }

                break;
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (allowPayLayout.getVisibility() == View.VISIBLE) {
            currentPage = 1;
            questionDetailPresenter.getQuestionDetailData(String.valueOf(questionId));
            isLoadMore = false;
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more works only while allowPayLayout is visible, and is refused while isLoadMore is
        // true. applyResult sets it to true; a pull-down refresh, a posted comment, a follow-up
        // question, a like or a detail reload sets it back to false. Returning true tells the refresh layout that loading has
        // begun.
        if (allowPayLayout.getVisibility() == View.VISIBLE) {
            if (isLoadMore) {
                return false;
            }
            // The next page is reached through a full detail reload: currentPage 1 becomes 2, the
            // detail comes back, showAttendData requests reply page 2, and showQuestionListData
            // appends it because currentPage is no longer 1.
            currentPage++;
            questionDetailPresenter.getQuestionDetailData(String.valueOf(questionId));
            return true;
        } else {
            return false;
        }
    }

    /**
     * 点击九宫格图片的回调
     *
     * @param ninePhotoLayout
     * @param view
     * @param position
     * @param model
     * @param models
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Any tap on a question photo goes through the permission check in photoPreviewWrapper.
        photoPreviewWrapper(ninePhotoLayout);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls the @AfterPermissionGranted method for
        // this request code once the permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The photo layout from the last tap, kept so the preview can open after the permission prompt
     * returns.
     */
    private BGANinePhotoLayout currentClickNpl;

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewAfterPermission() {
        photoPreviewWrapper(currentClickNpl);
    }

    private void photoPreviewWrapper(BGANinePhotoLayout ninePhotoLayout) {
        // The layout is stored before the null check, so a null tap also clears the remembered
        // layout.
        currentClickNpl = ninePhotoLayout;
        if (ninePhotoLayout == null) {
            return;
        }
        // Directory under external storage that is handed to the preview activity for saving
        // images; this is why write permission is requested.
        File downLoadDir = new File(Environment.getExternalStorageDirectory(), Address.PICCACHE);
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // One photo opens a single-image preview of the tapped item; several open the whole
            // set at the tapped position; zero items open nothing.
            if (ninePhotoLayout.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(this, downLoadDir, ninePhotoLayout.getCurrentClickItem()));
            } else if (ninePhotoLayout.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(this, downLoadDir, ninePhotoLayout.getData(), ninePhotoLayout.getCurrentClickItemPosition()));
            }
        } else {
            // Without the permission EasyPermissions shows this text and asks; on grant,
            // photoPreviewAfterPermission repeats the preview.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

    /**
     * 点击一级子评论的回调 回复一级评论
     *
     * @param bottomNickName 一级评论评论人
     * @param parentId       一级评论父ID
     * @param toId           一级评论评论人userId
     */
    @Override
    public void onNickNameClick(String bottomNickName, int parentId, int toId) {
        // The adapter supplies the first-level commenter's name and ids, so the reply goes under
        // that comment and is addressed to that user.
        showCommentDialog(bottomNickName, parentId, toId);
    }

    /**
     * 点击更多子评论的回调
     *
     * @param bottomNickNames
     * @param parentId
     * @param toId
     */
    @Override
    public void onToNickNameClick(String bottomNickNames, int parentId, int toId) {
        // Same dialog as onNickNameClick, with the name and ids the adapter passes for this link.
        showCommentDialog(bottomNickNames, parentId, toId);
    }

    /**
     * 点击查看所有评论的回调
     *
     * @param nickName       一级评论昵称
     * @param date           一级评论日期
     * @param photoUrl       一级评论用户头像url
     * @param commentContent 一级评论内容
     * @param parentId       回复ID
     */
    @Override
    public void onCheckAllCommentClick(String nickName, String date, String photoUrl, String commentContent, int parentId, int toId) {
        // Everything AllReplyActivity needs is passed in the bundle: the parent comment's name,
        // date, avatar and text, plus the question and target user ids.
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.TARGET_REPLY_ID, parentId);
        bundle.putString(Constant.USER_NAME_KEY, nickName);
        bundle.putString(Constant.REPLY_DATE, date);
        bundle.putString(Constant.AVATAR_URL, photoUrl);
        bundle.putString(Constant.QUESTION_CONTENT, commentContent);
        bundle.putInt(Constant.QUESTIONID_KEY, questionId);
        bundle.putInt(Constant.TO_USER_ID, toId);
        startActivity(AllReplyActivity.class, bundle);
    }

    /**
     * 获取头部信息的网络data
     *
     * @param entity
     */
    @Override
    public void showQuestionTeacherData(QuestionTeacherDetailEntity entity) {
        // Fills the question header from the detail and hands the layout choice to handleData. A
        // missing avatar falls back to the local default drawable.
        if (entity.getEntity().getUser().getAvatar() != null) {
            userAvatar.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, entity.getEntity().getUser().getAvatar()));
        } else {
            userAvatar.setImageURI(UriUtils.getUri(Constant.LOCALRESOURCE, R.drawable.me_default_avatar));
        }
        String nickName = entity.getEntity().getUser().getNickname();
        String email = entity.getEntity().getUser().getEmail();
        String telphone = entity.getEntity().getUser().getMobile();
        // The display name falls back from nickname to mobile. If the mobile is empty the email is
        // used, even when that is empty too.
        if (!TextUtils.isEmpty(nickName)) {
            userName.setText(entity.getEntity().getUser().getNickname());
        } else {
            userName.setText(TextUtils.isEmpty(telphone) ? email : telphone);
        }
        userAskTime.setText(entity.getEntity().getCreateTime());
        questionDes.setText(entity.getEntity().getContext());
        String imgStrs = entity.getEntity().getImageStr();
        // Cleared first so a reload does not add the same photos twice.
        if (questionPhotos != null) {
            questionPhotos.clear();
        }
        if (!TextUtils.isEmpty(imgStrs)) {
            // The image string is split on commas: "a.jpg,b.jpg" gives two photos. The nine-photo
            // delegate is set only when there are images.
            String[] strings = imgStrs.split(",");
            for (int i = 0; i < strings.length; i++) {
                questionPhotos.add(strings[i]);
            }
            questionImg.setDelegate(this);
            questionImg.setData(questionPhotos);
        }
        // Without teacherMap the answer is shown as coming from the system administrator, with the
        // default avatar.
        if (entity.getEntity().getTeacherMap() != null) {
            teacherAvatar.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, entity.getEntity().getTeacherMap().getImageMap().getMobileUrlMap().getLarge()));
            teacherName.setText(entity.getEntity().getTeacherMap().getTeacherName());
        } else {
            //老师是系统默认的老师
            teacherAvatar.setImageURI(UriUtils.getUri(Constant.LOCALRESOURCE, R.drawable.me_default_avatar));
            teacherName.setText("系统管理员");
        }
        int isComplete = entity.getEntity().getCompleteStatus();
        // The free flag picks which layout method runs, and completeStatus, the detail and
        // isAttender are passed through to it.
        handleData(entity.getEntity().getIsFree(), isComplete, entity, entity.getEntity().isAttender());
        // Both indicators stop here because a refresh or load-more that started a detail reload
        // ends with this callback.
        questionDetailRefresh.endRefreshing();
        questionDetailRefresh.endLoadingMore();
    }

    /**
     * 处理是否允许访问
     *
     * @param isFree
     */
    private void handleData(int isFree, int isComplete, QuestionTeacherDetailEntity questionDetailEntity, boolean isAttender) {
        // isFree 1 uses initIsFreeLayout and 2 uses initIsCompleteLayout. Any other value changes
        // no layout and requests neither attendees nor replies.
        switch (isFree) {
            case 1:
                initIsFreeLayout(isComplete, questionDetailEntity, isAttender);
                break;
            case 2:
                initIsCompleteLayout(isComplete, questionDetailEntity, isAttender);
                break;
        }
    }

    /**
     * 允许访问的页面是判断老师是否回答了问题，如果老师已经回答问题（就是做了判断）
     * 老师：1、允许访问-未允许付费查看-有提问回复按钮
     * 2、允许访问-允许付费查看-无提问回复按钮
     * 3、有回复（展示回复内容和）
     * 和
     * 用户：1、提问人，有追问和展示数据
     * 2、非提问人只展示数据
     * 和
     * 和用户相关的不变的数据只需要赋值一次
     *
     * @param isComplete             老师是否回答
     * @param questionDetailEntity
     * @param isAttender
     */
    private void initIsFreeLayout(int isComplete, QuestionTeacherDetailEntity questionDetailEntity, boolean isAttender) {
        // Differs from initIsCompleteLayout in that a non-asker sees the paid content without the
        // attender check, and the ask button depends on teacherMap.
        switch (isComplete) {
            case 1:
                //老师并未回答
                askBtn.setVisibility(View.GONE);
                teacherAskTime.setText("");
                yesAsk.setVisibility(View.GONE);
                yesAllow.setVisibility(View.GONE);
                noAsk.setVisibility(View.VISIBLE);
                noAllow.setVisibility(View.VISIBLE);
                questionDetailBotoomBtn.setVisibility(View.GONE);
                Log.i("zqrefre", "这里生效:4");
                // Here an unanswered question also turns off pull-down, and isLoadMore is cleared.
                questionDetailRefresh.setPullDownRefreshEnable(false);
                isLoadMore = false;
                break;
            case 2:
                //老师回答了
                teacherAskTime.setText(questionDetailEntity.getEntity().getReplyTime());
                // Pull-down starts enabled only for a signed-in user, but the non-asker branch
                // below turns it on regardless.
                if (localUserId != Constant.USERDEFAULTID) {
                    questionDetailRefresh.setPullDownRefreshEnable(true);
                }else {
                    Log.i("zqrefre", "这里生效: 5");
                    questionDetailRefresh.setPullDownRefreshEnable(false);
                }
                netUserId = questionDetailEntity.getEntity().getUser().getId();
                // The asker branch matches initIsCompleteLayout: follow-up label, follow-up list,
                // bare reply total and the attendee request.
                if (netUserId == userId) {
                    allowPayLayout.setVisibility(View.VISIBLE);
                    askBtn.setText(getResources().getString(R.string.again_qust));
                    askDes.setText(questionDetailEntity.getEntity().getContext());
                    questionAskjListAdapter = new QuestionAskjListAdapter(R.layout.item_question_ask, questionDetailEntity.getEntity().getQaAddList());
                    askReplayRecyclerView.setAdapter(questionAskjListAdapter);
                    payLookNum.setText(String.valueOf(questionDetailEntity.getEntity().getAttendNum()));
                    //全部回复的条目
                    questionListNum.setText(String.valueOf(questionDetailEntity.getEntity().getReplyNum()));
                    //底部按钮中总评论条目
                    questionDetailCommentNum.setText(String.valueOf(questionDetailEntity.getEntity().getReplyNum()));
                    //底部按钮中总得点赞条目
                    questionDetailIslike.setText(String.valueOf(questionDetailEntity.getEntity().getThumbNum()));
                    questionDetailPresenter.getLookListByQuestionId(String.valueOf(questionId));
                } else {
                    //答主是管理员（没有老师信息）时不显示提问按钮
                    if (questionDetailEntity.getEntity().getTeacherMap() != null) {
                        // teacherId is updated only here for a non-asker, so PutQuestionActivity
                        // gets the id from the latest detail that had a teacher.
                        askBtn.setVisibility(View.VISIBLE);
                        askBtn.setText(getResources().getString(R.string.put_qust));
                        teacherId = questionDetailEntity.getEntity().getTeacherMap().getId();
                    } else {
                        askBtn.setVisibility(View.GONE);
                    }
                    noAllow.setVisibility(View.GONE);
                    // Making allowPayLayout visible is what lets showAttendData request replies
                    // and lets refresh and load-more work.
                    allowPayLayout.setVisibility(View.VISIBLE);
                    questionDetailRefresh.setPullDownRefreshEnable(true);
                    askDes.setText(questionDetailEntity.getEntity().getContext());
                    questionAskjListAdapter = new QuestionAskjListAdapter(R.layout.item_question_ask, questionDetailEntity.getEntity().getQaAddList());
                    askReplayRecyclerView.setAdapter(questionAskjListAdapter);
                    payLookNum.setText(String.valueOf(questionDetailEntity.getEntity().getAttendNum()));
                    //全部回复的条目
                    questionListNum.setText("(" + String.valueOf(questionDetailEntity.getEntity().getReplyNum()) + ")");
                    //底部按钮中总评论条目
                    questionDetailCommentNum.setText(String.valueOf(questionDetailEntity.getEntity().getReplyNum()));
                    //底部按钮中总得点赞条目
                    questionDetailIslike.setText(String.valueOf(questionDetailEntity.getEntity().getThumbNum()));
                    questionDetailPresenter.getLookListByQuestionId(String.valueOf(questionId));
                }
                break;
        }
    }

    /**
     * 展示提问和回复问题的列表
     *
     * @param entity
     */
    @Override
    public void showQuestionListData(QuestionListEntity entity) {
        // Page 1 replaces the rows, for example after any reset to currentPage 1; any later page
        // is appended to the rows already shown.
        if (currentPage == 1) {
            questionDetailAdapter.setNewData(entity.getEntity().getList());
        } else {
            questionDetailAdapter.addData(entity.getEntity().getList());
        }
    }


    @Override
    public void showAttendData(QuestionAttendEntity attendEntity) {
        // One avatar adapter is built from the attendee list and set on whichever avatar row's
        // section is visible.
        userAvatarsAdapter = new UserAvatarsAdapter(R.layout.item_user_avatar, attendEntity.getEntity().getAttendList());
        if (yesAllow.getVisibility() == View.VISIBLE) {
            teacherPhotoRecyclerView.setAdapter(userAvatarsAdapter);
        }

        // Replies are requested only from the paid layout, with the current page; this is the last
        // request in the reload chain.
        if (allowPayLayout.getVisibility() == View.VISIBLE) {
            payTeacherPhotoRecyclerView.setAdapter(userAvatarsAdapter);
            questionDetailPresenter.getCommentListByQuestionId(currentPage, String.valueOf(questionId));

        }
    }

    @Override
    public void showCommentSuccess(PublicEntity listEntity) {
        // After a successful comment the list reloads from page 1 through the detail chain, so the
        // new comment shows.
        currentPage = 1;
        questionDetailPresenter.getQuestionDetailData(String.valueOf(questionId));
        isLoadMore = false;
    }

    @Override
    public void showLikeSuccess(PublicEntity listEntity) {
        // The liked image is set only on success when the message is not the cancel-like text, so
        // cancelling a like leaves the image as it was.
        if (listEntity.isSuccess() && !listEntity.getMessage().equals("取消点赞成功")) {
            questionDetailLikeImg.setBackgroundResource(R.drawable.question_like);
        }
        // Turns the button back on after the disable in onViewClicked, then reloads the detail
        // from page 1 so the counts update.
        questionDetailLike.setEnabled(true);
        currentPage = 1;
        isLoadMore = false;
        questionDetailPresenter.getQuestionDetailData(String.valueOf(questionId));
    }

    @Override
    public void showAgainAskSuccess(PublicEntity entity) {
        // A successful follow-up reloads from page 1, and initIsFreeLayout or initIsCompleteLayout
        // rebuilds the follow-up adapter from the new detail.
        currentPage = 1;
        questionDetailPresenter.getQuestionDetailData(String.valueOf(questionId));
        isLoadMore = false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A child view tapped in a reply row opens a reply dialog addressed to that row's author,
        // with the row id used as the parent id.
        QuestionListEntity.EntityBean.ListBean listBean = (QuestionListEntity.EntityBean.ListBean) adapter.getItem(position);
        String showName;
        // Name fallback: nickname, then mobile, then email, and "匿名学员" when all three are empty.
        if (!TextUtils.isEmpty(listBean.getUserMap().getNickname())) {
            showName = listBean.getUserMap().getNickname();
        } else if (TextUtils.isEmpty(listBean.getUserMap().getNickname()) && !TextUtils.isEmpty(listBean.getUserMap().getMobile())) {
            showName = listBean.getUserMap().getMobile();
        } else if (TextUtils.isEmpty(listBean.getUserMap().getNickname()) && TextUtils.isEmpty(listBean.getUserMap().getMobile()) && !TextUtils.isEmpty(listBean.getUserMap().getEmail())) {
            showName = listBean.getUserMap().getEmail();
        } else {
            showName = "匿名学员";
        }
        showCommentDialog(showName,
                listBean.getId(), (listBean.getUserMap().getId()));
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(PublicEntity publicEntity) {

    }

    @Override
    public void unRegisterSomething() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected void reloadActivity() {

    }
}
