/*
 * Shows one reply as a header above a paged list of its child replies, and lets the user answer
 * that reply or any nickname in the list. The presenter is created in getPresenter and loads pages
 * through getChildReplyListByReplyId. showDataSuccess replaces the list for page 1 and appends for
 * later pages. currentPage and isLoadMore hold the paging state shared by refresh, load-more,
 * error handling and comment success. Each reply dialog posts through the presenter's comment
 * call, and on success the list is fetched again from page 1.
 */
package com.veldenia.app.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.adapter.AllReplayAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.AllReplyContract;
import com.veldenia.app.entity.AllReplyEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.presenter.AllReplyPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.RefreshUtil;
import com.veldenia.app.util.UriUtils;
import com.veldenia.app.widget.SeriousEdit;

import java.util.ArrayList;

//全部回复
public class AllReplyActivity extends BaseActivity<AllReplyPresenter, AllReplyEntity>
        implements AllReplyContract.View, View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, AllReplayAdapter.OnNickNameClickListener {

    @BindView(R.id.all_reply_recylcerView)
    RecyclerView allReplyRecylcerView;
    @BindView(R.id.all_reply_refresh)
    BGARefreshLayout allReplyRefresh;
    /**
     * Assigned only in getPresenter, so that must run before initView, initData or any refresh
     * callback uses it.
     */
    private AllReplyPresenter allReplyPresenter;
    private BGAMeiTuanRefreshViewHolder refreshHolder;

    private View headView;
    private SimpleDraweeView headAvatar;
    private TextView headName;
    private TextView headDate;
    private TextView headContent;
    private ImageView headComment;

    private AllReplayAdapter allReplayAdapter;
    private ArrayList<AllReplyEntity.EntityBean.ListBean> childReplyList;

    /**
     * replyId, questionId and toUserId fall back to -1 when the intent lacks them, and that -1 is
     * then sent to the presenter as a string.
     */
    private int replyId;
    private int questionId;
    private int toUserId;
    private String questionName;
    private String replyDate;
    private String avatarUrl;
    private String questionContent;

    /**
     * Set by applyResult to block further load-more requests. It is cleared by a refresh or a
     * successful comment.
     */
    private boolean isLoadMore;
    /**
     * Page index starting at 1. Page 1 replaces the list, and any higher page appends to it.
     */
    private int currentPage = 1;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.all_reply_refresh);
    }

    @Override
    protected void reloadActivity() {
        allReplyPresenter.getChildReplyListByReplyId(String.valueOf(replyId), String.valueOf(currentPage));
    }

    @Override
    public AllReplyPresenter getPresenter() {
        allReplyPresenter = new AllReplyPresenter(this);
        return allReplyPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_reply;
    }

    @Override
    protected void initView() {
        // Needs allReplyPresenter to be non-null, which holds only after getPresenter has run.
        allReplyPresenter.attachView(this, this);

        replyId = getIntent().getIntExtra(Constant.TARGET_REPLY_ID, -1);
        questionId = getIntent().getIntExtra(Constant.QUESTIONID_KEY, -1);
        toUserId = getIntent().getIntExtra(Constant.TO_USER_ID, -1);
        questionName = getIntent().getStringExtra(Constant.USER_NAME_KEY);
        replyDate = getIntent().getStringExtra(Constant.REPLY_DATE);
        avatarUrl = getIntent().getStringExtra(Constant.AVATAR_URL);
        questionContent = getIntent().getStringExtra(Constant.QUESTION_CONTENT);

        // The header must be inflated before the adapter is built, because addHeaderView below
        // uses headView.
        initHead();
        refreshHolder = RefreshUtil.getRefreshHolder(true);
        allReplyRefresh.setRefreshViewHolder(refreshHolder);
        allReplyRefresh.setDelegate(this);

        allReplyRecylcerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (null == childReplyList) {
            childReplyList = new ArrayList<>();
        }
        allReplayAdapter = new AllReplayAdapter(R.layout.item_all_reply, childReplyList);
        allReplayAdapter.addHeaderView(headView);
        allReplayAdapter.setOnNickNameClickListener(this);
        allReplyRecylcerView.setAdapter(allReplayAdapter);
    }

    private void initHead() {
        getHeaderView();
    }

    private void getHeaderView() {
        headView = getLayoutInflater().inflate(R.layout.head_all_reply, null, false);
        headAvatar = (SimpleDraweeView) headView.findViewById(R.id.all_replay_avatar_simg);
        headName = (TextView) headView.findViewById(R.id.all_reply_name);
        headDate = (TextView) headView.findViewById(R.id.all_reply_date);
        headContent = (TextView) headView.findViewById(R.id.all_reply_content);
        headComment = (ImageView)headView.findViewById(R.id.all_replay_comment);
        headComment.setOnClickListener(this);

        // Header fields come from the intent extras read in initView. A missing or empty avatar
        // URL falls back to the local default avatar drawable.
        headName.setText(questionName);
        headDate.setText(replyDate);
        if (!TextUtils.isEmpty(avatarUrl))
            headAvatar.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, avatarUrl));
        else
            headAvatar.setImageURI(UriUtils.getUri(Constant.LOCALRESOURCE, R.drawable.me_default_avatar));
        headContent.setText(questionContent);
    }

    @Override
    protected void initData() {
        showLoadingView();
        allReplyPresenter.getChildReplyListByReplyId(String.valueOf(replyId), String.valueOf(currentPage));
    }

    @Override
    public void showDataSuccess(AllReplyEntity allReplyEntity) {
        // For example, a refresh sets currentPage to 1 and the returned list replaces the old one,
        // while a load-more that moved to page 2 appends its items after page 1.
        if (currentPage == 1) {
            allReplayAdapter.setNewData(allReplyEntity.getEntity().getList());
        } else {
            allReplayAdapter.addData(allReplyEntity.getEntity().getList());
        }
        // Both indicators are ended because this one callback serves refresh and load-more alike.
        allReplyRefresh.endLoadingMore();
        allReplyRefresh.endRefreshing();
    }

    @Override
    public void applyResult() {
        // From now on onBGARefreshLayoutBeginLoadingMore returns false until a refresh or a
        // successful comment clears the flag.
        isLoadMore = true;
        allReplyRefresh.endLoadingMore();
        allReplyRefresh.endRefreshing();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
        // Undoes the increment of a failed load-more so the next attempt asks for the same page.
        // Failing on page 3 returns currentPage to 2, and the retry requests 3 again. A failed
        // page-1 load leaves it at 1.
        if (allReplyRefresh.isLoadingMore() && currentPage > 1) {
            currentPage--;
        }
        allReplyRefresh.endLoadingMore();
        allReplyRefresh.endRefreshing();
    }

    @OnClick(R.id.all_reply_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The header's comment icon answers the reply's own author, using toUserId from the
        // intent.
        showCommentDialog(questionName, replyId, toUserId);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void onNickNameClick(String nikeName, int toUserId) {
        // Nickname clicks in the list still target the same replyId; only the addressee changes.
        showCommentDialog(nikeName, replyId, toUserId);
    }

    @Override
    public void onToNickNameClick(String toNickName, int toUserId) {
        showCommentDialog(toNickName, replyId, toUserId);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resets to page 1 and re-enables load-more. The flag is cleared after the request is
        // issued.
        currentPage = 1;
        allReplyPresenter.getChildReplyListByReplyId(String.valueOf(replyId), String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout that no load-more starts. Otherwise the page is
        // advanced before the request, so showDataError can step it back.
        if (isLoadMore) {
            return false;
        }
        currentPage++;
        allReplyPresenter.getChildReplyListByReplyId(String.valueOf(replyId), String.valueOf(currentPage));
        return true;
    }

    private void showCommentDialog(String toNickName, int replyId, int toUserId) {
        NiceDialog.init()
                .setLayoutId(R.layout.course_commit_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        SeriousEdit editInput = holder.getView(R.id.edit_input);
                        Button sendCotense = holder.getView(R.id.send_cotense);
                        final TextView text_count = holder.getView(R.id.text_count);
                        LinearLayout linearLayout = holder.getView(R.id.linearLayout);
                        // Tapping this outer layout closes the dialog. Touching outside cannot
                        // cancel it, because setOutCancel is false.
                        linearLayout.setOnClickListener(view -> dialog.dismiss());

                        if (!TextUtils.isEmpty(toNickName)) {
                            editInput.setHint("回复:" + toNickName);
                        }

                        editInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // count is the number of characters left. Empty text gives
                                // MAX_INPUT_COUNT and disables send, and any text below the limit
                                // enables it. Reaching the limit gives 0 and shows a toast without
                                // changing the button.
                                int count = Constant.MAX_INPUT_COUNT - s.length();
                                text_count.setText(String.valueOf(count));
                                if (count == 0) {
                                    showShortToast(getResources().getString(R.string.over_flow_max_input));
                                } else if (count < Constant.MAX_INPUT_COUNT) {
                                    sendCotense.setEnabled(true);
                                } else if (count == Constant.MAX_INPUT_COUNT) {
                                    sendCotense.setEnabled(false);
                                }
                            }
                        });
                        // The trimmed text is checked and, if not empty, sent. The dialog closes
                        // whether or not anything was sent.
                        sendCotense.setOnClickListener(view -> {
                                    String commentContent = editInput.getText().toString().trim();
                                    if (TextUtils.isEmpty(commentContent)) {
                                        showShortToast("请输入评论内容！");
                                    } else {
                                        allReplyPresenter.comment(String.valueOf(questionId), editInput.getText().toString().trim(),
                                                String.valueOf(replyId), String.valueOf(toUserId));
                                    }
                                    dialog.dismiss();
                                }
                        );
                        // Posting runs the keyboard request only after the current message is done
                        // and the input is attached.
                        editInput.post(() -> {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(editInput, 0);
                        });

                    }
                })
                .setShowBottom(true)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    @Override
    public void showCommentSuccess(PublicEntity data) {
        // After a successful comment the list is fetched again from page 1, and load-more is
        // re-enabled.
        currentPage = 1;
        allReplyPresenter.getChildReplyListByReplyId(String.valueOf(replyId), String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public void unRegisterSomething() {
        refreshHolder = null;
    }
}
