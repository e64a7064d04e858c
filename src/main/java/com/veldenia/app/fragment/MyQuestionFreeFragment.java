/*
 * Requests each page itself through MyQuestionModel rather than a presenter, holding the
 * subscriptions in requests. load signs a fresh parameter set and subscribes. On a usable response
 * it moves currentPage to the fetched page before showDataSuccess replaces or appends, and the
 * adapter's load-more listener asks for currentPage + 1. An empty page ends load-more, while an
 * error shows a toast and lets the same page be asked for again.
 */
package com.veldenia.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.activity.QuestionDetailActivity;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.entity.MyQuestionEntity;
import com.veldenia.app.model.MyQuestionModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;

import java.util.List;
import java.util.TreeMap;

/**
 * 我的问答: the questions I have asked of the kind in the QUESTION_TYPE argument (1 all, 2 unanswered,
 * 3 answered, 4 closed), page by page. A question opens its detail page.
 */
public class MyQuestionFreeFragment extends BaseFragment<BasePresenter<Object>, MyQuestionEntity> implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.my_question_rec)
    RecyclerView myQuestionRec;

    /** Holds the requests so they end with the view. */
    private final BasePresenter<Object> requests = new BasePresenter<>();
    private BaseQuickAdapter<MyQuestionEntity.EntityBean.ListBean, BaseViewHolder> adapter;
    /**
     * Page of the last usable response; set in the subscriber, not when asking.
     */
    private int currentPage = 1;

    @Override
    public BasePresenter<Object> getPresenter() {
        return requests;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_question_free;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void initView() {
        adapter = new BaseQuickAdapter<MyQuestionEntity.EntityBean.ListBean, BaseViewHolder>(R.layout.item_my_question, null) {
            @Override
            protected void convert(BaseViewHolder helper, MyQuestionEntity.EntityBean.ListBean item) {
                helper.setText(R.id.item_my_question_content, item.getContext())
                        .setText(R.id.item_my_question_time, item.getCreateTime());
            }
        };
        adapter.setOnItemClickListener(this);
        // The adapter calls this when the list nears its end.
        adapter.setOnLoadMoreListener(() -> load(currentPage + 1), myQuestionRec);
        // Shown by the adapter while it has no rows.
        adapter.setEmptyView(View.inflate(getActivity(), R.layout.base_empty, null));
        myQuestionRec.setLayoutManager(new LinearLayoutManager(getActivity()));
        myQuestionRec.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        load(1);
    }

    private void load(int page) {
        String userId = String.valueOf(localUserId);
        // Needs arguments to be set; a missing QUESTION_TYPE reads as 0.
        String type = String.valueOf(getArguments().getInt(Constant.QUESTION_TYPE));
        // Reset, filled, then read back as a sorted map that feeds getSign; the timestamp comes
        // from the same map, so sign and timestamp belong together.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("type", type);
        ParameterUtils.putParams("currentPage", String.valueOf(page));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // Errors thrown anywhere in the stream end in the fixed toast message below.
        requests.addSubscription(new MyQuestionModel().getMyQuestionList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, type, String.valueOf(page)).subscribe(entity -> {
                    // Example: page 2 loaded and page 3 fails, so currentPage stays 2 and the next
                    // load-more asks for 3 again.
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        currentPage = page;
                    }
                    showDataSuccess(entity);
                },
                throwable -> showDataError("获取我的问答失败")));
    }

    @Override
    public void showDataSuccess(MyQuestionEntity entity) {
        // A response without success or entity goes to showDataError with its server message.
        if (!entity.isSuccess() || entity.getEntity() == null) {
            showDataError(entity.getMessage());
            return;
        }
        List<MyQuestionEntity.EntityBean.ListBean> questions = entity.getEntity().getList();
        // currentPage already equals the page just fetched, so page 1 replaces and any later page
        // appends.
        if (currentPage == 1) {
            adapter.setNewData(questions);
        } else {
            adapter.addData(questions);
        }
        // An empty page is the only end signal; loadMoreEnd stops further load-more calls.
        if (questions.isEmpty()) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
        // loadMoreComplete, not loadMoreEnd, so scrolling can ask for the page again.
        adapter.loadMoreComplete();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Reads from the field, not the parameter of the same name.
        bundle.putInt(Constant.QUESTIONID_KEY, this.adapter.getItem(position).getId());
        startActivity(QuestionDetailActivity.class, bundle);
    }

    @Override
    protected void doRetry() {
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void setAdapter() {
    }
}
