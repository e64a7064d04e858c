/*
 * A search screen that works in one of two modes, chosen by a boolean intent extra: searching
 * courses or searching classes. Each mode reads its own comma-separated history string from
 * preferences, shows up to ten past terms as tags, and sends queries to the presenter. Results
 * come back through showDataSuccess or showClassListData and replace the list adapter's data. The
 * cancel text view doubles as the search button: text-change callbacks switch its label between
 * the cancel and search texts, and a click either finishes the activity or starts a search
 * according to the label. historyBuilder and searchList hold the same history in two forms and are
 * changed together.
 */
package com.veldenia.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.R;
import com.veldenia.app.adapter.ClassAllListAdapter;
import com.veldenia.app.adapter.CourseListAdapter;
import com.veldenia.app.adapter.SearchCourseFlowLayoutAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.community.ClassDetailsActivity;
import com.veldenia.app.contract.CourseListContract;
import com.veldenia.app.entity.ClassAllEntity;
import com.veldenia.app.entity.CourseListEntity;
import com.veldenia.app.entity.TopicCommentEntity;
import com.veldenia.app.entity.VocationNewEntity;
import com.veldenia.app.presenter.SearchCoursePresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchCourseActivity extends BaseActivity<SearchCoursePresenter, CourseListEntity> implements CourseListContract.View,
        TextWatcher, TagFlowLayout.OnTagClickListener, BaseQuickAdapter.OnItemClickListener, TextView.OnEditorActionListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Created in getPresenter; initView calls attachView on it, so it must already be set when
     * initView runs.
     */
    private SearchCoursePresenter searchCoursePresenter;


    @BindView(R.id.search_recyclerView)
    RecyclerView searchRecyclerView;
    @BindView(R.id.search_flowlayout)
    TagFlowLayout searchFlowlayout;
    @BindView(R.id.search_history_rl)
    RelativeLayout searchHistoryRl;

    private SearchCourseFlowLayoutAdapter searchCourseFlowLayoutAdapter;
    private CourseListAdapter courseListAdapter;
    private List<CourseListEntity.EntityBean.ListBean> courseListDatas;
    /**
     * Latest contents of the edit field, refreshed in onTextChanged; searchClass and searchCourse
     * use it as both the query and the history entry.
     */
    private String input;

    private String searchCourseContent;
    private String searchClassContent;
    /**
     * History as one comma-joined string, the form written back to preferences; searchList holds
     * the same terms one per tag.
     */
    private StringBuilder historyBuilder;

    private ArrayList<String> searchList;
    private List<ClassAllEntity.EntityBean.ListBean> classList;
    private ClassAllListAdapter classAdapter;
    /**
     * Fixed for the activity's life by the intent extra; it selects the adapter, the history key,
     * the presenter call and the detail screen.
     */
    private boolean isSearchClass;

    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.search_edit)
    EditText searchEdit;


    @Override
    protected View injectTarget() {
        return findViewById(R.id.search_state_view);
    }

    @Override
    public SearchCoursePresenter getPresenter() {
        searchCoursePresenter = new SearchCoursePresenter(this);
        return searchCoursePresenter;
    }

    @Override
    public void setAdapter() {
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_course;
    }

    @Override
    protected void initView() {
        // Both the hint and the preferences key that supplies the history depend on the mode; only
        // the matching content field is filled, and the other stays null.
        isSearchClass = getIntent().getBooleanExtra(Constant.IS_SERCH_CLASS, false);
        if (isSearchClass) {
            searchEdit.setHint("请输入你报名的课程名称快速查找班级");
            searchClassContent = PreferencesUtils.getString(this, Constant.SEARCH_CLASS_HISTORY_KEY, "");
        } else {
            searchEdit.setHint("请输入课程名字");
            searchCourseContent = PreferencesUtils.getString(this, Constant.SEARCH_HISTORY_KEY, "");

        }
        searchCoursePresenter.attachView(this, this);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this);

        // When localUserId equals the default ID the history panel is hidden; searchClass and
        // searchCourse likewise skip saving history for that ID.
        if (localUserId == Constant.USERDEFAULTID) {
            searchHistoryRl.setVisibility(View.GONE);
        }

        Log.i("zq", "搜索----" + searchCourseContent);
        searchRecyclerView.setHasFixedSize(true);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData() {

        searchList = new ArrayList<>();
        // Must exist before makeSpData below, which appends the stored history to it.
        historyBuilder = new StringBuilder(new String());

        if (isSearchClass) {
            makeSpData(searchClassContent);

            if (classList == null) {
                classList = new ArrayList<ClassAllEntity.EntityBean.ListBean>();
            }
            if (classList.size() > 0) {
                classList.clear();
            }
            classAdapter = new ClassAllListAdapter(R.layout.item_class_all_list, classList);
            classAdapter.setOnItemClickListener(this);
            classAdapter.setOnItemChildClickListener(this);
            classAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);

            searchRecyclerView.setAdapter(classAdapter);
        } else {
            makeSpData(searchCourseContent);

            if (courseListDatas == null) {
                courseListDatas = new ArrayList<CourseListEntity.EntityBean.ListBean>();
            }
            if (courseListDatas.size() > 0) {
                courseListDatas.clear();
            }
            courseListAdapter = new CourseListAdapter(this, R.layout.item_recommend_course, courseListDatas);
            courseListAdapter.setOnItemClickListener(this);
            courseListAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
            courseListAdapter.isFirstOnly(false);
            searchRecyclerView.setAdapter(courseListAdapter);
        }
        // The tag adapter shares searchList, so later additions and clears only need
        // notifyDataChanged to appear.
        searchCourseFlowLayoutAdapter = new SearchCourseFlowLayoutAdapter(searchList, searchFlowlayout);
        searchFlowlayout.setAdapter(searchCourseFlowLayoutAdapter);
        searchFlowlayout.setOnTagClickListener(this);
    }

    /**
     * Splits the stored history into tags, newest first. A comma is prepended before appending,
     * then the string is split on commas and empty pieces are skipped. Example: stored "a,b,"
     * gives ",a,b,", which splits into "", "a" and "b" (trailing empties are dropped), so the tags
     * are b then a. With more than ten pieces only the last ten indices are read, so at most ten
     * tags appear, or fewer if some of those pieces are empty. A null or empty history leaves the
     * panel and the list untouched.
     */
    private void makeSpData(String historyContent) {
        if (!TextUtils.isEmpty(historyContent)) {
            searchHistoryRl.setVisibility(View.VISIBLE);
            historyBuilder.append("," + historyContent);
            String[] searchA = historyBuilder.toString().split(",");
            if (searchA.length <= 10) {
                for (int i = searchA.length - 1; i >= 0; i--) {
                    Log.i("zq", "搜索----" + searchA[i]);
                    if (!TextUtils.isEmpty(searchA[i])) {
                        searchList.add(searchA[i]);
                    }
                }
            } else {
                for (int i = searchA.length - 1; i >= searchA.length - 10; i--) {
                    if (!TextUtils.isEmpty(searchA[i])) {
                        searchList.add(searchA[i]);
                    }
                }
            }
        }
    }

    /**
     * Course-mode result: hides the history, shows the list, replaces the adapter's data with the
     * returned list and resets the button to the cancel label.
     */
    @Override
    public void showDataSuccess(CourseListEntity courseListEntity) {
        searchHistoryRl.setVisibility(View.GONE);
        searchRecyclerView.setVisibility(View.VISIBLE);
        courseListAdapter.setNewData(courseListEntity.getEntity().getList());
        searchCancel.setText("取消");
    }

    @Override
    public void applyResult() {
        searchCancel.setText("取消");
    }

    @Override
    public void showDataError(String str) {
        showShortToast(str);
    }


    @OnClick({R.id.clear_search_history, R.id.search_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Empties the tags, the builder and the current mode's stored history, then hides the
            // panel.
            case R.id.clear_search_history:
                searchList.clear();
                historyBuilder.setLength(0);
                searchCourseFlowLayoutAdapter.notifyDataChanged();
                searchHistoryRl.setVisibility(View.GONE);
                if (isSearchClass) {
                    PreferencesUtils.putString(SearchCourseActivity.this, Constant.SEARCH_CLASS_HISTORY_KEY, "");
                } else {
                    PreferencesUtils.putString(SearchCourseActivity.this, Constant.SEARCH_HISTORY_KEY, "");
                }
                break;
            case R.id.search_cancel:
                // The label decides the action: the cancel text closes the screen, and any other
                // text (the search label set in onTextChanged) shows loading and runs the current
                // mode's search.
                if (searchCancel.getText().toString().equals("取消")) {
                    finish();
                } else {
                    showLoadingView();
                    searchHistoryRl.setVisibility(View.VISIBLE);
                    if (isSearchClass) {
                        searchClass();
                    } else {
                        searchCourse();
                    }
                }
                break;
        }
    }

    /**
     * Records the term and queries page 1. A term is added to history only when it does not occur
     * anywhere in the history string, and it is saved only for a non-default user. It is appended
     * with a trailing comma, so "a," becomes "a,b,", and it is added at the end of the tag list.
     * The keyboard is then hidden using the focused view's window token.
     */
    private void searchClass() {
        if (historyBuilder.toString().indexOf(input) == -1) {
            historyBuilder.append(input + ",");
            searchList.add(input);
            searchCourseFlowLayoutAdapter.notifyDataChanged();
            if (localUserId != Constant.USERDEFAULTID) {
                PreferencesUtils.putString(SearchCourseActivity.this, Constant.SEARCH_CLASS_HISTORY_KEY, historyBuilder.toString());
            }
        }
        searchCoursePresenter.getClassAllList(input, 1);
        InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Same flow as searchClass, but for courses under the course history key; the presenter call
     * passes page "1" and the term, with the other filters null.
     */
    private void searchCourse() {
        if (historyBuilder.toString().indexOf(input) == -1) {
            historyBuilder.append(input + ",");
            searchList.add(input);
            searchCourseFlowLayoutAdapter.notifyDataChanged();
            if (localUserId != Constant.USERDEFAULTID) {
                PreferencesUtils.putString(SearchCourseActivity.this, Constant.SEARCH_HISTORY_KEY, historyBuilder.toString());
            }
        }
        searchCoursePresenter.getCourseListData("1", null, input, null, null, null);
        InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 班级搜索
     *
     * @param baseEntity
     */
    @Override
    public void showClassListData(ClassAllEntity baseEntity) {
        searchHistoryRl.setVisibility(View.GONE);
        searchRecyclerView.setVisibility(View.VISIBLE);
        classAdapter.setNewData(baseEntity.getEntity().getList());
        searchCancel.setText("取消");
    }

    /**
     * Shows the server's message after a class is joined from onItemChildClick.
     */
    @Override
    public void onAddClassSuccess(TopicCommentEntity addClassEntity) {
        showShortToast(addClassEntity.getMessage());
    }


    @Override
    public void showVocationData(VocationNewEntity vocationNewEntity) {
    }

    /**
     * Any edit first resets the label to cancel; onTextChanged then sets it to search when the
     * field is non-empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        searchCancel.setText("取消");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        input = searchEdit.getText().toString();
        // Empty input keeps the cancel label, so tapping the button cannot start an empty search.
        if (TextUtils.isEmpty(input)) {
            searchCancel.setText("取消");
        } else {
            searchCancel.setText("搜索");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        String tag = searchList.get(position);
        Log.i("zq", "点击标签" + tag);
        // position indexes searchList, which backs the tag adapter. Setting the text fires the
        // watcher and switches the label to search. The query then runs for page 1 directly
        // without touching history, and returning true marks the click as handled.
        searchEdit.setText(tag);
        if (isSearchClass) {
            searchCoursePresenter.getClassAllList(tag, 1);
        } else {
            searchCoursePresenter.getCourseListData("1", null, tag, null, null, null);
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each mode's adapter holds its own bean type, so getData is read as that type. The bundle
        // carries the id, the name and the large image URL to the detail screen, plus the course
        // type key for courses.
        Bundle bundle = new Bundle();
        if (isSearchClass) {
            List<ClassAllEntity.EntityBean.ListBean> dataS = adapter.getData();
            bundle.putString(Constant.CLASS_ID_KEY, String.valueOf(dataS.get(position).getId()));
            bundle.putString(Constant.CLASS_NAME, dataS.get(position).getName());
            bundle.putString(Constant.USER_HEAD_URL, dataS.get(position).getImageMap().getMobileUrlMap().getLarge());
            startActivity(ClassDetailsActivity.class, bundle);
        } else {
            List<CourseListEntity.EntityBean.ListBean> data = adapter.getData();
            int courseId = data.get(position).getId();
            String courseTypeKey = data.get(position).getCourseTypeKey();
            bundle.putInt(Constant.COURSEID, courseId);
            bundle.putString(Constant.COURSE_TYPE_KEY, courseTypeKey);
            bundle.putString(Constant.COURSE_IMG_KEY, data.get(position).getImageMap().getMobileUrlMap().getLarge());
            bundle.putString(Constant.COURSE_NAME, data.get(position).getCourseName());
            startActivity(CourseDetailActivity.class, bundle);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action runs a query, and blank or whitespace-only text shows
        // a prompt instead. Returning false leaves the event unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (isSearchClass) {
                if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                    showShortToast("请输入要查找的班级名字");
                } else {
                    searchClass();
                }
            } else {
                if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                    showShortToast("请输入课程名字");
                } else {
                    searchCourse();
                }
            }
        }
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks are registered on the class adapter only. The user ID is read from
        // preferences here rather than from localUserId; with the default ID the login screen
        // opens instead of joining.
        ClassAllEntity.EntityBean.ListBean bean = (ClassAllEntity.EntityBean.ListBean) adapter.getItem(position);
        if (PreferencesUtils.getInt(this, Constant.USERIDKEY) != Constant.USERDEFAULTID) {
            searchCoursePresenter.addClass(String.valueOf(bean.getId()));
        } else {
            startActivity(LoginActivity.class, bundleHere);
        }
    }
}
