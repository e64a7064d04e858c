/*
 * Shows one community topic: its header with class info, title, author, rich-text body and photo
 * grid, plus a paged list of comments below it. The intent extras supply the class and topic ids.
 * These start two presenter requests: one page of comments and the topic details. The presenter
 * answers through the View callbacks: showDataSuccess appends comments, onEmpty adds a placeholder
 * footer, onDetailsSuccess builds the header and seeds the counters, and applyResult stops the
 * refresh spinners. The comment, like, share and report buttons only act for a logged-in user and
 * otherwise open the login screen. Pull-to-refresh and load-more drive the currentPage counter.
 */
package com.veldenia.app.community;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;
import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.adapter.TopicDetailsListAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.TopicDetailsContract;
import com.veldenia.app.entity.LikeTopicEntity;
import com.veldenia.app.entity.TopicDetailsEntity;
import com.veldenia.app.entity.TopicEntity;
import com.veldenia.app.exam.acticity.ExamPhotoActivity;
import com.veldenia.app.presenter.TopicDetailsPresenter;
import com.veldenia.app.util.BundleFactory;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.RefreshUtil;
import com.veldenia.app.util.ToastUtil;
import com.veldenia.app.util.UriUtils;
import com.veldenia.app.widget.ReportPop;
import com.veldenia.app.widget.SeriousEdit;
import com.veldenia.app.widget.ShareDialog;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.DrawableGetter;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.io.File;
import java.io.Serializable;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 话题详情
 */

public class TopicDetailsActivity extends BaseActivity<TopicDetailsPresenter, TopicDetailsEntity> implements TopicDetailsContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, OnImageClickListener {


    /**
     * These views are injected by ButterKnife from the ids in the activity layout, so they stay
     * null until binding has run.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.report)
    ImageView report;
    @BindView(R.id.class_icon)
    SimpleDraweeView classIcon;
    @BindView(R.id.class_name)
    TextView className;
    @BindView(R.id.topic_comment_num)
    TextView topicCommentNum;
    @BindView(R.id.topic_like_num)
    TextView topicLikeNum;
    @BindView(R.id.topic_share_num)
    TextView topicShareNum;
    @BindView(R.id.topic_comment_list_view)
    RecyclerView commentListView;
    @BindView(R.id.comment_list_refresh)
    BGARefreshLayout commentListRefresh;
    /**
     * Set only by getPresenter; every request in this activity goes through this reference.
     */
    private TopicDetailsPresenter presenter;
    private TopicDetailsListAdapter adapter;
    /**
     * classId and topicId come from the intent extras and are reused for every comment page
     * request, refresh and comment post.
     */
    private String classId;
    private String topicId;
    /**
     * One-based page index of the comments: reset to 1 on refresh or after posting, and advanced
     * by load-more.
     */
    private int currentPage  = 1;
    /**
     * Handed to the adapter at construction; later code clears or appends to this same list and
     * then calls notifyDataSetChanged.
     */
    private List<TopicDetailsEntity.EntityBean.ListBean> commentList = new ArrayList<>();
    private TopicDetailsEntity entity;
    private View footerView;
    /**
     * shareUrl and title stay null until onDetailsSuccess runs, so a share tapped before the
     * details arrive passes nulls to ShareDialog.
     */
    private String shareUrl;
    private TopicEntity dataDetails;
    /**
     * tempLikeNum and tempCommentNum are local counters seeded from the details response, then
     * changed by like and comment results without asking the server again.
     */
    private int tempLikeNum;
    /**
     * Starts as the USER_HEAD_URL extra and is passed to the share dialog and the screenshot
     * screen.
     */
    private String shareImageUrl;
    private TopicEntity topicData;
    private int tempCommentNum;
    private String title;
    private ImageFixCallback imageFixCallback;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    @BindView(R.id.toClass_lin)
    LinearLayout toClassLin;
    private TopicEntity.EntityBean.TopicBean.ClassesBean classesData;

    @Override
    public TopicDetailsPresenter getPresenter() {
        // Builds a new presenter on every call and overwrites the field, so the field always holds
        // the presenter that was returned last.
        presenter = new TopicDetailsPresenter(this);
        return presenter;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.comment_list_refresh);
    }

    @Override
    protected void reloadActivity() {
        // Re-requests whatever page currentPage points at, without clearing the list first.
        presenter.getTopicDetailsComment(classId,topicId,currentPage);
    }

    @Override
    protected void initData() {
        presenter.attachView(this,this);
        // The RichText cache directory is set up here, before onDetailsSuccess can render any
        // topic content.
        RichText.initCacheDir(this);
        imageFixCallback = new ImageFixCallback() {
            @Override
            public void onInit(ImageHolder holder) {

            }

            @Override
            public void onLoading(ImageHolder holder) {

            }

            @Override
            public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {
                // Asks for a 600 by 600 size for each image, whatever the decoded size is.
                sizeHolder.setSize(600,600);

            }

            @Override
            public void onImageReady(ImageHolder holder, int width, int height) {
                // Once the image has loaded, the holder is switched to the image's own width and
                // height, which replaces the earlier 600 by 600 size.
                holder.setSize(width,height);

            }

            @Override
            public void onFailure(ImageHolder holder, Exception e) {

            }
        };

        Bundle bd = getIntent().getExtras();
        // Without extras, classId and topicId stay null and no initial request is sent; the
        // listeners below are still set up.
        if (bd != null) {
            classId = bd.getString(Constant.CLASS_ID_KEY);
            topicId = bd.getString(Constant.TOPIC_ID);
            shareImageUrl = bd.getString(Constant.USER_HEAD_URL);

            presenter.getTopicDetailsComment(classId,topicId,currentPage);
            presenter.getTopicDetails(topicId);
        }
        back.setOnClickListener(v -> finish());
        report.setOnClickListener(v -> {
            // A logged-in user is detected by a stored user id that differs from
            // Constant.USERDEFAULTID. This same check guards reply, comment, like and share below.
            if (PreferencesUtils.getInt(TopicDetailsActivity.this, Constant.USERIDKEY) != Constant.USERDEFAULTID) {
                ReportPop reportPop = new ReportPop(TopicDetailsActivity.this);
                reportPop.setOnReportClickListener((selectReasonStr,reasonDetail) -> {
                    // The report reason from the popup and its free-text detail are sent with the
                    // topic id, and the popup is closed right after the request is made.
                    presenter.topicReport(reasonDetail,topicId,selectReasonStr);
                    reportPop.dismiss();
                });
                reportPop.showPopupWindow();
            } else {
                startActivity(LoginActivity.class, bundleHere);
            }
        });
        commentListRefresh.setDelegate(this);
        // Both pull-to-refresh and load-more call back into this activity through the delegate set
        // above.
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = RefreshUtil.getRefreshHolder(true);
        commentListRefresh.setRefreshViewHolder(meiTuanRefreshViewHolder);
        adapter = new TopicDetailsListAdapter(R.layout.item_topic_comment_list,commentList,this);
        adapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        commentListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        commentListView.setAdapter(adapter);
        adapter.setOnReplyClickListener(new TopicDetailsListAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(String asserUserId,String rootid,int commentPosition) {
                if (PreferencesUtils.getInt(TopicDetailsActivity.this, Constant.USERIDKEY) != Constant.USERDEFAULTID) {
                    NiceDialog.init()
                            .setLayoutId(R.layout.course_commit_layout)
                            .setConvertListener(new ViewConvertListener() {
                                @Override
                                public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                                    SeriousEdit editComment = holder.getView(R.id.edit_input);
                                    Button sendComment = holder.getView(R.id.send_cotense);
                                    TextView textCount = holder.getView(R.id.text_count);
                                    LinearLayout root = holder.getView(R.id.linearLayout);
                                    // Tapping the dialog's root layout closes it;
                                    // setOutCancel(false) turns off the library's own
                                    // outside-touch cancel.
                                    root.setOnClickListener(v -> dialog.dismiss());
                                    editComment.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            // result is the number of characters left. With zero
                                            // typed it equals MAX_INPUT_COUNT and send is
                                            // disabled. From 1 to MAX-1 characters send is
                                            // enabled. At exactly MAX characters result is 0, so a
                                            // toast appears and the button keeps its previous
                                            // state. A negative result also falls into the enable
                                            // branch.
                                            int result = Constant.MAX_INPUT_COUNT - s.length();
                                            textCount.setText(String.valueOf(result));
                                            if (result == 0) {
                                                ToastUtil.show(getResources().getString(R.string.over_flow_max_input), Toast.LENGTH_SHORT);
                                            } else if (result < Constant.MAX_INPUT_COUNT) {
                                                sendComment.setEnabled(true);
                                            } else if (result == Constant.MAX_INPUT_COUNT){
                                                sendComment.setEnabled(false);
                                            }
                                        }
                                    });
                                    sendComment.setOnClickListener(v -> {
                                        // Only the trimmed text is checked, so input made only of
                                        // spaces counts as empty and nothing is sent. The dialog
                                        // is closed in both cases.
                                        String commenttxt = editComment.getText().toString().trim();
                                        if (TextUtils.isEmpty(commenttxt)) {
                                            ToastUtil.show("请输入评论内容！", Toast.LENGTH_SHORT);
                                        } else {
                                            presenter.commentTopic(topicId,Long.valueOf(asserUserId),editComment.getText().toString().trim(),Long.valueOf(rootid));
                                        }
                                        dialog.dismiss();
                                    });
                                    // Posting defers the keyboard request until after the current
                                    // message, when the dialog's view is attached; asking before
                                    // that can be ignored by the input method.
                                    editComment.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            imm.showSoftInput(editComment, 0);
                                        }
                                    });
                                }
                            })
                            .setShowBottom(true)
                            .setOutCancel(false)
                            .show(getSupportFragmentManager());
                } else {
                    startActivity(LoginActivity.class, bundleHere);
                }
            }

            @Override
            public void onCommentClick(int commentPosition) {
                // the list header takes the first adapter position
                commentPosition  = commentPosition - 1;
                Bundle bd = new Bundle();
                bd.putString(Constant.TOPIC_ID,topicId);
                // Every field passed to the thread screen is read from commentList at the adjusted
                // index. A position that is not above the header therefore fails with
                // IndexOutOfBoundsException.
                bd.putString(Constant.TARGET_REPLY_ID,String.valueOf(commentList.get(commentPosition).getId()));
                bd.putString(Constant.USER_HEAD_URL,commentList.get(commentPosition).getUser().getAvatar());
                bd.putString(Constant.USER_NAME_KEY,commentList.get(commentPosition).getUser().getNickname());
                bd.putString(Constant.TIME_STAMP,commentList.get(commentPosition).getCreateTime());
                bd.putString(Constant.TEXT,commentList.get(commentPosition).getContent());
                startActivity(ClassAllCommentActivity.class,bd);
            }
        });

        // Same dialog as the reply flow, but it posts a top-level comment: 0L is passed where the
        // reply flow passes the target user id and root id.
        topicCommentNum.setOnClickListener(v -> {
            if (PreferencesUtils.getInt(TopicDetailsActivity.this, Constant.USERIDKEY) != Constant.USERDEFAULTID) {
                NiceDialog.init()
                        .setLayoutId(R.layout.course_commit_layout)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                                SeriousEdit editComment = holder.getView(R.id.edit_input);
                                Button sendComment = holder.getView(R.id.send_cotense);
                                TextView textCount = holder.getView(R.id.text_count);
                                LinearLayout root = holder.getView(R.id.linearLayout);
                                root.setOnClickListener(v -> dialog.dismiss());
                                editComment.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        int result = Constant.MAX_INPUT_COUNT - s.length();
                                        textCount.setText(String.valueOf(result));
                                        if (result == 0) {
                                            ToastUtil.show(getResources().getString(R.string.over_flow_max_input), Toast.LENGTH_SHORT);
                                        } else if (result < Constant.MAX_INPUT_COUNT) {
                                            sendComment.setEnabled(true);
                                        } else if (result == Constant.MAX_INPUT_COUNT){
                                            sendComment.setEnabled(false);
                                        }
                                    }
                                });
                                sendComment.setOnClickListener(v -> {
                                    String commenttxt = editComment.getText().toString().trim();
                                    if (TextUtils.isEmpty(commenttxt)) {
                                        ToastUtil.show("请输入评论内容！", Toast.LENGTH_SHORT);
                                    } else {
                                        presenter.commentTopic(topicId,0L,editComment.getText().toString().trim(),0L);
                                    }
                                    dialog.dismiss();
                                });
                                editComment.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(editComment, 0);
                                    }
                                });
                            }
                        })
                        .setShowBottom(true)
                        .setOutCancel(false)
                        .show(getSupportFragmentManager());
            } else {
                startActivity(LoginActivity.class, bundleHere);
            }
        });

        topicLikeNum.setOnClickListener(v -> {
            if (PreferencesUtils.getInt(TopicDetailsActivity.this, Constant.USERIDKEY) != Constant.USERDEFAULTID) {
                presenter.likeTopic(topicId);
            } else {
                startActivity(LoginActivity.class, bundleHere);
            }
        });

        topicShareNum.setOnClickListener(v -> {
            if (PreferencesUtils.getInt(TopicDetailsActivity.this, Constant.USERIDKEY) != Constant.USERDEFAULTID) {
                // The title is passed for both the title and description arguments. Choosing the
                // screenshot option opens ClassScreenShotActivity with the full topic entity and
                // the share links.
                ShareDialog shareDialog = new ShareDialog(shareUrl,title,title,shareImageUrl);
                shareDialog.show(this,2);
                shareDialog.setOnShareClickListener(() -> {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("topicData",topicData);
                    bundle.putString("shareUrl",shareUrl);
                    bundle.putString("shareImageUrl",shareImageUrl);
                    startActivity(ClassScreenShotActivity.class,bundle);
                });
            } else {
                startActivity(LoginActivity.class, bundleHere);
            }
        });
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(TopicDetailsEntity datas) {
        // A single footer can only be the empty placeholder that onEmpty added, so it is removed
        // as soon as real comments arrive.
        if (adapter.getFooterLayoutCount() == 1) {
            adapter.removeAllFooterView();
        }
        this.entity = datas;
        // Each page is appended. Refresh and post-comment paths clear the list before asking for
        // page 1, so pages do not repeat.
        commentList.addAll(datas.getEntity().getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void applyResult() {
        // Ends both the refresh and the load-more animations, since the layout can be in either
        // state when a response returns.
        commentListRefresh.endRefreshing();
        commentListRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String err) {
        showShortToast(err);
    }

    @Override
    public void unRegisterSomething() {
        // Releases what RichText holds for this activity, undoing the cache setup in initData.
        RichText.clear(this);
        RichText.recycle();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The list is cleared and the adapter notified before the request, so old comments are not
        // shown next to the fresh first page.
        commentList.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        presenter.getTopicDetailsComment(classId,topicId,currentPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout there is nothing to load, so it stops its footer.
        // The page is advanced only when the presenter reports more data.
        if (presenter.isMore) {
            currentPage++;
            presenter.getTopicDetailsComment(classId,topicId,currentPage);
            return true;
        }
        return false;
    }

    @Override
    public void onCommentSuccess(String msg) {
        showShortToast(msg);
        // The counter is raised locally by one, for example 12 becomes 13. The comment list is
        // then reloaded from page 1 so the new comment shows up.
        ++tempCommentNum;
        topicCommentNum.setText(String.valueOf(tempCommentNum));
        commentList.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        presenter.getTopicDetailsComment(classId,topicId,currentPage);
    }

    @Override
    public void onLikeSuccess(LikeTopicEntity datas) {
        // The server's like flag decides the direction. For example, 5 becomes 6 on a like and
        // goes back to 5 when the like is removed.
        if (datas.getEntity().isLikeFlag()) {
            ++tempLikeNum;
        } else {
            --tempLikeNum;
        }
        topicLikeNum.setText(String.valueOf(tempLikeNum));
        showShortToast(datas.getMessage());
    }

    @Override
    public void onDetailsSuccess(TopicEntity datas) {
        // dataDetails and topicData get the same entity: the class-header click reads one, and the
        // share flow passes the other.
        this.dataDetails = datas;
        classIcon.setImageURI(UriUtils.getUri(Constant.ONLINEPIC,datas.getEntity().getTopic().getClasses().getImageMap().getMobileUrlMap().getLarge()));
        className.setText(datas.getEntity().getTopic().getClasses().getName());
        this.topicData = datas;
        topicCommentNum.setText(datas.getEntity().getTopic().getReplyNum());
        topicLikeNum.setText(datas.getEntity().getTopic().getLikeNum());
        topicShareNum.setText(datas.getEntity().getTopic().getShareNum());
        // The counters are parsed from the reply and like counts shown above; a value that is not
        // a decimal integer throws NumberFormatException here.
        tempCommentNum = Integer.valueOf(datas.getEntity().getTopic().getReplyNum());
        tempLikeNum = Integer.valueOf(datas.getEntity().getTopic().getLikeNum());
        this.shareUrl = datas.getEntity().getShareUrl();
        this.title = datas.getEntity().getTopic().getTitle();
        // Inflated with no parent and added as the adapter header at the end, which shifts comment
        // positions by one; onCommentClick corrects for that shift.
        View headView = this.getLayoutInflater().inflate(R.layout.topic_details_head_view,null,false);
        TextView detailsTitle = headView.findViewById(R.id.details_title);
        TextView detailsUserName = headView.findViewById(R.id.details_user_name);
        TextView detailsInfo = headView.findViewById(R.id.details_info);
        TextView detailsContent = headView.findViewById(R.id.details_content);
        BGANinePhotoLayout topicDetailPic = headView.findViewById(R.id.topic_detail_pic);
        String topicImages = datas.getEntity().getTopic().getTopicImages();
        // topicImages is a comma-separated list of URLs, for example "a.jpg,b.jpg" becomes a
        // two-item grid. When it is empty the grid gets no data and no click delegate.
        if (!TextUtils.isEmpty(topicImages)) {
            String[] strings = topicImages.split(",");
            ArrayList<String> pics = new ArrayList<>(Arrays.asList(strings));
            // Whichever cell is tapped, the layout itself goes to photoPreviewWrapper, which reads
            // the tapped item and its position from it.
            topicDetailPic.setDelegate((parent, view, position, model, models) -> photoPreviewWrapper(topicDetailPic));
            topicDetailPic.setData(pics);
        }

        SimpleDraweeView detailsIcon = headView.findViewById(R.id.details_icon);
        detailsTitle.setText(datas.getEntity().getTopic().getTitle());
        detailsUserName.setText(datas.getEntity().getTopic().getCreateUser().getNickname());
        detailsInfo.setText(MessageFormat.format("{0}  浏览 {1}",datas.getEntity().getTopic().getCreateTime(),datas.getEntity().getTopic().getLookNum()));
        // The HTML body is rendered into detailsContent. Images are fit-centred and sized through
        // imageFixCallback, failures show the placeholder drawable, and a tapped image calls this
        // activity's imageClicked. singleLoad is passed true.
        RichText.from(datas.getEntity().getTopic().getContent())
                .scaleType(ImageHolder.ScaleType.fit_center)
                .clickable(true)
                .resetSize(true)
                .fix(imageFixCallback)
                .errorImage(new DrawableGetter() {
                    @Override
                    public Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView) {
                        return getResources().getDrawable(R.drawable.richtext_placeholder);
                    }
                })
                .imageClick(this).singleLoad(true)
                .into(detailsContent);
        Log.e("wtf","content:"+datas.getEntity().getTopic().getContent());
        detailsIcon.setImageURI(UriUtils.getUri(Constant.ONLINEPIC,datas.getEntity().getTopic().getCreateUser().getAvatar()));
        adapter.addHeaderView(headView);

    }

    @Override
    public void onReportSuccess(String msg) {
        showShortToast(msg);
    }

    @Override
    public void onEmpty() {
        // The footer is added only if none is present, so repeated empty results do not stack
        // placeholders.
        if (adapter.getFooterLayoutCount() != 1) {
            footerView = getLayoutInflater().inflate(R.layout.empty_footer_layout, null, false);
            TextView emptyText = footerView.findViewById(R.id.empty_tv);
            emptyText.setText("亲，快快评论吧~~~");
            adapter.addFooterView(footerView);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_details;
    }


    /**
     * Formats epoch milliseconds as month-day and hour:minute in the device's default time zone.
     */
    private String timeFormat(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(date);
    }



    @Override
    public void imageClicked(List<String> imageUrls, int position) {
        Intent it = new Intent();
        it.putExtra(Constant.EXAM_PHOTOS, (Serializable) imageUrls);
        it.putExtra(Constant.EXAM_PHOTO_INDEX, position);
        it.setClass(this, ExamPhotoActivity.class);
        startActivity(it);
    }

    @OnClick({R.id.toClass_lin})
    public void onViewClicked() {
        // Does nothing until onDetailsSuccess has stored the details, because the class data comes
        // from that response.
        if (dataDetails == null) {
            return;
        }
        // The class id is passed as a String, along with the class name and its large mobile image
        // URL.
        classesData = dataDetails.getEntity().getTopic().getClasses();
        startActivity(ClassDetailsActivity.class,
                BundleFactory.builder()
                        .putData(Constant.CLASS_ID_KEY,String.valueOf(classesData.getId()))
                        .putData(Constant.CLASS_NAME,classesData.getName())
                        .putData(Constant.USER_HEAD_URL,classesData.getImageMap().getMobileUrlMap().getLarge())
                        .end());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which, once every requested permission is granted,
        // calls the method marked with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Remembers the last grid passed to photoPreviewWrapper, so the preview can resume with it
     * after the permission is granted.
     */
    private BGANinePhotoLayout currentClickNpl;

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewAfterPermission() {
        // Called by EasyPermissions after the grant; it repeats the preview for the grid that was
        // saved before the request.
        photoPreviewWrapper(currentClickNpl);
    }

    /**
     * 图片预览，需要存储权限
     */
    private void photoPreviewWrapper(BGANinePhotoLayout photoLayout) {
        // The grid is stored before the null check and the permission check, so a later grant can
        // replay the preview for it.
        currentClickNpl = photoLayout;
        if (photoLayout == null) {
            return;
        }
        // The preview's download directory is the Address.PICCACHE folder under external storage,
        // which is why write permission is checked first.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), Address.PICCACHE);
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // One item shows the tapped photo alone; more than one shows the whole list starting
            // at the tapped position; an empty grid opens nothing.
            if (photoLayout.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(this, downloadDir, photoLayout.getCurrentClickItem()));
            } else if (photoLayout.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(this, downloadDir, photoLayout.getData(), photoLayout.getCurrentClickItemPosition()));
            }
        } else {
            // Without the permission, the request is made with the shared request code, and
            // photoPreviewAfterPermission finishes the preview once it is granted.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

}
