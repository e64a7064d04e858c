package com.veldenia.app.community;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.PublishContract;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.presenter.PublishPresenter;
import com.veldenia.app.util.Constant;

/**
 * Publishes a topic (title and text) in the class CLASS_ID_KEY; the class page reloads its topics
 * when it comes back.
 */
public class PublishTopicActivity extends BaseActivity<PublishPresenter, PublicEntity> implements PublishContract.View {

    @BindView(R.id.publish_topic_title)
    EditText publishTopicTitle;
    @BindView(R.id.publish_topic_content)
    EditText publishTopicContent;

    private PublishPresenter publishPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_topic;
    }

    @Override
    public PublishPresenter getPresenter() {
        publishPresenter = new PublishPresenter(this);
        return publishPresenter;
    }

    @Override
    protected void initData() {
        publishPresenter.attachView(this, this);
    }

    @OnClick({R.id.publish_topic_back, R.id.publish_topic_send})
    public void onViewClicked(View view) {
        String title = publishTopicTitle.getText().toString().trim();
        String content = publishTopicContent.getText().toString().trim();
        if (view.getId() == R.id.publish_topic_back) {
            finish();
        } else if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            showShortToast("请填写话题标题和内容");
        } else {
            publishPresenter.publishTopic(getIntent().getStringExtra(Constant.CLASS_ID_KEY), title, content);
        }
    }

    @Override
    public void showDataSuccess(PublicEntity entity) {
        showShortToast("发布成功");
        finish();
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void setAdapter() {
    }
}
