/*
 * Shows an expert profile screen with an avatar from a local drawable and a comment list filled
 * with 20 strings from DataFactory.getIndexString, not data from a network call. initView sets up
 * the RecyclerView and inflates the header that holds the comment count. initData reads that
 * header and count view, so it relies on initView running first; it then fills the count, builds
 * the adapter with the header and wires row clicks to a toast. The back row closes the activity.
 */
package com.veldenia.app.community;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.adapter.ExperDetailsAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.DataFactory;
import com.veldenia.app.util.ToastUtil;
import com.veldenia.app.util.UriUtils;

import java.util.ArrayList;

public class ExpertDetailsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.userAdavater)
    SimpleDraweeView userAdavater;
    @BindView(R.id.advater_layout)
    FrameLayout advaterLayout;
    @BindView(R.id.pinglu_listview)
    RecyclerView pingluListview;
    private ExperDetailsAdapter experDetailsAdapter;
    private ArrayList<String> dataList;
    private TextView content_count;
    private View header;

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expert_details;
    }

    @Override
    public void initView() {
        pingluListview.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with the list's parent only to get layout params (attach is false); it joins
        // the screen once it is added as the adapter's header.
        header = LayoutInflater.from(this).inflate(R.layout.exper_details_header, (ViewGroup) pingluListview.getParent(), false);
        // The count view lives inside the header, not the activity layout, so it has to be found
        // on the header itself.
        content_count = (TextView) header.findViewById(R.id.pinglun_count);
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initData() {
        userAdavater.setImageURI(UriUtils.getUri(Constant.LOCALRESOURCE, R.drawable.viewone));
        dataList = DataFactory.getIndexString(20);
        // The count is shown in parentheses; the 20 strings loaded above give "(20)".
        content_count.setText("(" + String.valueOf(dataList.size()) + ")");

        //评论item
        experDetailsAdapter = new ExperDetailsAdapter(R.layout.expert_details_item, dataList);
        experDetailsAdapter.addHeaderView(header);
        // Passing false makes the load animation run each time a row comes into view, not only the
        // first time.
        experDetailsAdapter.isFirstOnly(false);
        experDetailsAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        pingluListview.setAdapter(experDetailsAdapter);
        experDetailsAdapter.setOnItemClickListener(this);
    }

    @OnClick(R.id.backLayout)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A row click only gives feedback as a toast of the clicked position.
        ToastUtil.show(String.valueOf(position), 0);
    }
}
