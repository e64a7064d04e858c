/*
 * Shows subjects as tags in a flow layout and handles the done button in one of two modes, chosen
 * by the LEARNING_FLAG argument. In child-subject mode it asks the presenter for the subjects
 * under the given parent ids and fills the layout in showAllChildData. On done, that mode returns
 * the selected parent and id pairs to the calling activity. In the other mode it lists the child
 * subjects passed in the arguments, and on done sends the selected ids to the presenter.
 * showDataSuccess then opens phone binding, opens a profile dialog, or stores the session and
 * finishes. initData depends on getPresenter having already set guideChooseLessonPresenter.
 */
package com.veldenia.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.activity.BindingPersonalActivity;
import com.veldenia.app.activity.GuideChooseLessonActivity;
import com.veldenia.app.adapter.GuideChooseLessonTwoAdapter;
import com.veldenia.app.adapter.LearningChildSubAdapter;
import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.contract.GuideChooseLessonContract;
import com.veldenia.app.entity.AllChildSubjectEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.VocationNewEntity;
import com.veldenia.app.presenter.GuideChooseLessonPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.widget.PerfectInformationDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class GuideChooseLessonTwo extends BaseFragment<GuideChooseLessonPresenter,PublicEntity> implements GuideChooseLessonContract.View, TagFlowLayout.OnTagClickListener{
    @BindView(R.id.guide_choose_lesson_two_flowlayout)
    TagFlowLayout guideChooseLessonTwoFlowlayout;
    @BindView(R.id.guide_choose_lesson_two_personal_done)
    TextView guideChooseLessonTwoPersonalDone;
    private GuideChooseLessonTwoAdapter guideChooseLessonTwoAdapter;
    /**
     * Serialized subject list read from the arguments; its entries are copied into mDataList,
     * which backs the adapter.
     */
    private List<VocationNewEntity.chilllBean> childSubjectList;
    private ArrayList<VocationNewEntity.chilllBean> mDataList;
    /**
     * Ids of the selected subjects, rebuilt on each done click.
     */
    private ArrayList<String> ids;
    /**
     * Mode read once in initData and checked again in onViewClicked, so both must agree on which
     * list the selected positions index into.
     */
    private int subFlag;
    /**
     * Result code handed to setResult when child-mode selections are returned.
     */
    private int RESULTCODE = 70;
    private int fromWhere;
    private GuideChooseLessonPresenter guideChooseLessonPresenter;
    /**
     * Last successful response; autoLogin and loginSuccess read it, so they only work after
     * showDataSuccess has set it.
     */
    PublicEntity publicEntity;
    /**
     * Child-mode subjects in the same order the adapter shows them, so the selected tag positions
     * can index straight into this list.
     */
    private ArrayList<AllChildSubjectEntity.EntityBean> mSubDataList;

    private static GuideChooseLessonTwo instance;
    /**
     * Creates the single shared instance lazily under the class lock; no arguments are set here,
     * so callers must supply them before initData runs.
     */
    public static GuideChooseLessonTwo getInstance() {
        synchronized (GuideChooseLessonTwo.class) {
            if (instance == null) {
                instance = new GuideChooseLessonTwo();
            }
        }
        return instance;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Returns true and does nothing else; which tags are selected is read later from
        // getSelectedList.
        return true;
    }

    @Override
    protected int injectTarget() {
        // Gives the base class the id of the state view in this layout.
        return R.id.guide_choose_lesson_two_stateView;
    }

    @Override
    protected void doRetry() {}

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_choose_lesson_two;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public GuideChooseLessonPresenter getPresenter() {
        // Kept in a field because initData, the dialog listener and onViewClicked all call this
        // presenter.
        guideChooseLessonPresenter = new GuideChooseLessonPresenter(getActivity());
        return guideChooseLessonPresenter;
    }

    @Override
    protected void initView() {
        // Reads from the host activity's intent; -1 when the extra is absent.
        fromWhere = getActivity().getIntent().getIntExtra(Constant.TO_LOGIN_TYPE, -1);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        guideChooseLessonPresenter.attachView(this,getActivity());
        // Missing flag defaults to 0; getArguments must not be null here.
        subFlag =  getArguments().getInt(Constant.LEARNING_FLAG,0);
        if (subFlag == Constant.LEARNING_SUB_CHILD){
            guideChooseLessonTwoPersonalDone.setText("保存");
            if (mSubDataList == null){
                mSubDataList = new ArrayList<>();
            }
            // The whole id string goes to the presenter, and the subjects come back in
            // showAllChildData.
            String names = getArguments().getString(Constant.SUBJECT_IDS);
            guideChooseLessonPresenter.querySubjectByParentIds(names);
        }else {
            if (mDataList == null){
                mDataList = new ArrayList<>();
            }
            if (ids == null){
                ids = new ArrayList<>();
            }
            // Unchecked cast; the argument must be present, or the size call below throws
            // NullPointerException.
            childSubjectList = (List<VocationNewEntity.chilllBean>) getArguments().getSerializable(Constant.CHILD_SUB);
            for (int i=0;i<childSubjectList.size();i++){
                Log.i("ceshichild",childSubjectList.get(i).getSubjectName()+"---222--name");
            }
            if (mDataList != null){
                mDataList.clear();
                // The adapter is built on mDataList, so selection positions map to this copy, not
                // to childSubjectList.
                mDataList.addAll(childSubjectList);
            }
            guideChooseLessonTwoAdapter =  new GuideChooseLessonTwoAdapter(mDataList,guideChooseLessonTwoFlowlayout);
            guideChooseLessonTwoFlowlayout.setAdapter(guideChooseLessonTwoAdapter);
            guideChooseLessonTwoFlowlayout.setOnTagClickListener(this);
        }
    }

    @Override
    public void showDataError(String val) {
        Log.i("ceshiLesson",val+"Error");
        showShortToast(val);
    }

    @Override
    public void showDataSuccess(PublicEntity data) {
        publicEntity = data;
        Bundle bundle = new Bundle();
        // A "MOBILE" status sends the user to phone binding; no session is stored and this
        // fragment stays open.
        if (TextUtils.equals("MOBILE",data.getStatus())){
            bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.BINDING_USERINFO_PHONENUM);
            startActivity(BindingPersonalActivity.class,bundle);
        }else {
            // Stores the id, nickname and token before branching, so both paths below already have
            // the session saved.
            autoLogin();
            // The profile dialog opens only when an entity exists and isBabyData is not 1; a null
            // entity falls to the else path.
            if(data.getEntity() != null && data.getEntity().getIsBabyData()!=1){
                DemoApplication.userLoginToken = publicEntity.getSessionId();
                PerfectInformationDialog dialog = new PerfectInformationDialog();
                dialog.show(getFragmentManager(), "perfectInformation");
                dialog.setPerfectInfomationDialogOnClickListener(new PerfectInformationDialog.PerfectInformationDialogOnClickListener() {
                    @Override
                    public void dialogOnClick(String name, int grade, String birthday, int sex) {
                        // Sends the dialog values as strings with the user's id; the success case
                        // continues in updateUserInfoSuccess.
                        guideChooseLessonPresenter.updateUserInfo(String.valueOf(data.getEntity().getId()),String.valueOf(sex),birthday,String.valueOf(grade),name);
                    }

                    @Override
                    public void cancelDialog() {

                    }
                });
            }else {
                // The host must be a GuideChooseLessonActivity, or this cast throws
                // ClassCastException.
                GuideChooseLessonActivity activity = (GuideChooseLessonActivity) getActivity();
                // With a null or empty appType the login finishes locally; otherwise the activity
                // posts to login and closes.
                if (TextUtils.isEmpty(activity.appType)) {
                    loginSuccess();
                } else {
                    activity.postToLogin();
                    getActivity().finish();
                }
            }
        }
    }

    private void autoLogin() {
        if (publicEntity.getEntity() != null) {
            PreferencesUtils.putInt(getActivity(), Constant.USERIDKEY, publicEntity.getEntity().getId());
            PreferencesUtils.putString(getActivity(), Constant.USER_NAME, publicEntity.getEntity().getNickname());
            PreferencesUtils.putString(getActivity(), Constant.USER_NAME_KEY, publicEntity.getEntity().getNickname());
        }
        PreferencesUtils.putString(getActivity(), Constant.USER_LOGIN_TOKEN, publicEntity.getSessionId());
        DemoApplication.userLoginToken = publicEntity.getSessionId();
    }

    /**
     * Saves the same values as autoLogin, then posts "finishActivity" on the default EventBus so
     * subscribers can close, and finishes the host.
     */
    private void loginSuccess() {
        if (publicEntity.getEntity() != null) {
            PreferencesUtils.putInt(getActivity(), Constant.USERIDKEY, publicEntity.getEntity().getId());
            PreferencesUtils.putString(getActivity(), Constant.USER_NAME, publicEntity.getEntity().getNickname());
            PreferencesUtils.putString(getActivity(), Constant.USER_NAME_KEY, publicEntity.getEntity().getNickname());
        }
        PreferencesUtils.putString(getActivity(), Constant.USER_LOGIN_TOKEN, publicEntity.getSessionId());
        DemoApplication.userLoginToken = publicEntity.getSessionId();
        EventBus.getDefault().post("finishActivity");
        getActivity().finish();
    }

    @OnClick(R.id.guide_choose_lesson_two_personal_done)
    public void onViewClicked() {
        if (subFlag == Constant.LEARNING_SUB_CHILD){
            // Order follows the selected set's iteration, and the string is built from that order.
            Set<Integer> list = guideChooseLessonTwoFlowlayout.getSelectedList();
            List<Integer> mList = new ArrayList<>();
            for (Integer selectList:list){
                mList.add(selectList);
            }
            StringBuilder stringBuilder = new StringBuilder(new String());
            // Each pick adds ",parentId,id", and all but the last also add "#". For example, picks
            // (parent 5, id 7) and (parent 5, id 9) give ",5,7#,5,9".
            for (int i=0;i<mList.size();i++){
                if (i == mList.size()-1){
                    stringBuilder.append(","+mSubDataList.get(mList.get(i)).getParentId()+","+mSubDataList.get(mList.get(i)).getId());
                }else {
                    stringBuilder.append(","+mSubDataList.get(mList.get(i)).getParentId()+","+mSubDataList.get(mList.get(i)).getId()+"#");
                }
            }
            // With nothing selected the built string is empty; only a toast is shown and no result
            // is set.
            if (list.size() == 0){
                showShortToast("您还没有选择科目!");
            }else {
                Intent intent = new Intent();
                intent.putExtra(Constant.SUBJECT_CHILD_IDS,stringBuilder.toString());
                // The caller receives RESULTCODE with the string in the SUBJECT_CHILD_IDS extra.
                getActivity().setResult(RESULTCODE,intent);
                getActivity().finish();
            }
        }else {
            // Cleared first so ids from an earlier click don't build up.
            ids.clear();
            Set<Integer> set = guideChooseLessonTwoFlowlayout.getSelectedList();
            Integer[] selectedPositions = set.toArray(new Integer[0]);
            for (int i=0;i<selectedPositions.length;i++){
                Log.i("ceshichildint",selectedPositions[i]+"--------int");
            }
            for (int i = 0;i<set.size();i++){
                // Positions index into mDataList, the list the adapter was built on.
                ids.add(String.valueOf(mDataList.get(selectedPositions[i]).getId()));
            }
            StringBuilder builder = new StringBuilder(new String());
            // Joins the ids with commas and no trailing comma; for example, "3" and "8" give
            // "3,8".
            for (int i=0;i<ids.size();i++){
                if (i!= ids.size()-1){
                    builder.append(ids.get(i)+",");
                }else {
                    builder.append(ids.get(i));
                }
            }
            // The parent id comes from the first entry, so mDataList must not be empty here.
            guideChooseLessonPresenter.setUserSubjectData(String.valueOf(mDataList.get(0).getParentId()),builder.toString());
        }


    }

    @Override
    public void showAllChildData(AllChildSubjectEntity allChildSubjectEntity) {
        // Replaced rather than appended, so positions match the adapter built on the same entity
        // list below.
        mSubDataList.clear();
        mSubDataList.addAll(allChildSubjectEntity.getEntity());
        LearningChildSubAdapter learningSubjectAdapter = new LearningChildSubAdapter(allChildSubjectEntity.getEntity(),guideChooseLessonTwoFlowlayout);
        guideChooseLessonTwoFlowlayout.setAdapter(learningSubjectAdapter);
        guideChooseLessonTwoFlowlayout.setOnTagClickListener(this);
    }

    @Override
    public void updateUserInfoSuccess() {
        // Finishes login the same way as the else path of showDataSuccess.
        GuideChooseLessonActivity activity = (GuideChooseLessonActivity) getActivity();
        if (TextUtils.isEmpty(activity.appType)) {
            loginSuccess();
        } else {
            activity.postToLogin();
            getActivity().finish();
        }
    }
}
