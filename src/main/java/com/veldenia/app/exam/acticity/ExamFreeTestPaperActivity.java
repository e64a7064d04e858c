/*
 * Collects the settings for a free practice paper: name, question source, answer time, question
 * composition, and a subject and program chosen from two pickers. initView asks the presenter for
 * the user's subjects, and showUserCustomSubject stores them, preselects the first program of the
 * first subject and builds both pickers. The next-step button runs checkAndSendData, which
 * validates the form and fills the shared dataMap. For type 3 it sends that map as JSON to the
 * presenter to start an exam at once; for the other types it hands the map to the next activity. A
 * record popup, when confirmed, starts an exam from the "custom" intent extra instead of from the
 * form.
 */
package com.veldenia.app.exam.acticity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.exam.contract.ExamFreeRecordContract;
import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.exam.entity.FreeCustomSubjectEntity;
import com.veldenia.app.exam.entity.GroupExamRecordEntity;
import com.veldenia.app.exam.presenter.ExamFreeRecordPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.StringUtils;
import com.veldenia.app.widget.GroupExamRecordPop;

import java.util.HashMap;
import java.util.List;

public class ExamFreeTestPaperActivity extends BaseActivity<ExamFreeRecordPresenter, GroupExamRecordEntity> implements ExamFreeRecordContract.View, GroupExamRecordPop.OnRecordClickListener {

    @BindView(R.id.from_error)
    CheckBox fromError;

    @BindView(R.id.from_never_do)
    CheckBox fromNeverDo;

    @BindView(R.id.from_nothing)
    CheckBox fromNothing;

    @BindView(R.id.question_type_unlimit)
    CheckBox questionTypeUnlimit;

    @BindView(R.id.question_type_random)
    CheckBox questionTypeRandom;

    @BindView(R.id.question_custom)
    CheckBox questionCustom;

    @BindView(R.id.free_exam_name)
    EditText freeExamName;

    @BindView(R.id.user_subject_name)
    TextView userSubjectName;

    @BindView(R.id.user_program_name)
    TextView userProgramName;

    @BindView(R.id.free_exam_time)
    EditText freeExamTime;

    @BindView(R.id.freedom_next_step)
    TextView freedomNextStep;

    private OptionsPickerView subjectPickerView;

    private OptionsPickerView programPickerView;

    /**
     * The subject list from the presenter; it stays null until subjects load, and the click guards
     * use that state to tell whether the pickers exist yet.
     */
    private List<FreeCustomSubjectEntity.EntityBean> entity;

    /**
     * The index of the selected subject in entity. It starts at 0 to match the subject that
     * showUserCustomSubject preselects.
     */
    private int subjectPos;

    /**
     * Set to false when the chosen subject has no program list; checkAndSendData blocks submission
     * in that state.
     */
    private boolean hasCourse;

    /**
     * Request parameters shared by the pickers, which write "subject", and by getParameterJson,
     * which writes the other keys. Its writes assume initData has already created it.
     */
    private HashMap<String, Object> dataMap;

    private HashMap<String, Object> composeMap;

    private GroupExamRecordPop groupExamRecordPop;

    private String custom;

    private ExamFreeRecordPresenter examFreeRecordPresenter;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_custom_stateView);
    }

    @Override
    public ExamFreeRecordPresenter getPresenter() {
        // Kept in a field so initView can attach the view to this presenter.
        examFreeRecordPresenter = new ExamFreeRecordPresenter(this);
        return examFreeRecordPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_free_testpaper;
    }

    @Override
    protected void initView() {
        examFreeRecordPresenter.attachView(this, this);
        examFreeRecordPresenter.getExamFreeCustomSubject();
        fromError.setChecked(true);
        questionTypeUnlimit.setChecked(true);
        freedomNextStep.setText(getResources().getString(R.string.exam_start_paper));
        groupExamRecordPop = new GroupExamRecordPop(this);
        groupExamRecordPop.setOnRecordClickListener(this);
        // This extra may be absent. Later code checks it with TextUtils.isEmpty, which also treats
        // null as empty.
        custom = getIntent().getExtras().getString("custom");
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
        dataMap = new HashMap<>();
        composeMap = new HashMap<>();
    }

    @Override
    public void setAdapter() {

    }


    @Override
    public void showDataSuccess(GroupExamRecordEntity data) {
        // The record popup is shown only when the returned entity reports isEntity() as true;
        // otherwise the response is ignored.
        if (data.isEntity()) {
            groupExamRecordPop.showPopupWindow();
        }
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataError(String error) {
        showShortToast(error);
    }

    @OnClick({R.id.freedom_back, R.id.freedom_next_step, R.id.from_error_ll, R.id.from_never_do_ll, R.id.from_nothing_ll, R.id.question_type_unlimit_ll, R.id.question_type_random_ll, R.id.question_custom_ll, R.id.user_subject_ll, R.id.user_program_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.freedom_back:
                finish();
                break;
            case R.id.freedom_next_step:
                checkAndSendData();
                break;
            // The three source rows act like radio buttons that can also be cleared. Tapping the
            // checked row unchecks it and leaves none selected, and tapping another row checks it
            // and clears the other two. checkAndSendData rejects the none-selected state.
            case R.id.from_error_ll:
                if (fromError.isChecked()) {
                    fromError.setChecked(false);
                } else {
                    fromError.setChecked(true);
                    fromNeverDo.setChecked(false);
                    fromNothing.setChecked(false);
                }
                break;
            case R.id.from_never_do_ll:
                if (fromNeverDo.isChecked()) {
                    fromNeverDo.setChecked(false);
                } else {
                    fromNeverDo.setChecked(true);
                    fromError.setChecked(false);
                    fromNothing.setChecked(false);
                }
                break;
            case R.id.from_nothing_ll:
                if (fromNothing.isChecked()) {
                    fromNothing.setChecked(false);
                } else {
                    fromNothing.setChecked(true);
                    fromError.setChecked(false);
                    fromNeverDo.setChecked(false);
                }
                break;
            // The composition rows toggle the same way. The button reads "start paper" only when
            // unlimited ends up checked. Every other state reads "next", which matches
            // checkAndSendData, where only type 3 starts directly.
            case R.id.question_type_unlimit_ll:
                if (questionTypeUnlimit.isChecked()) {
                    questionTypeUnlimit.setChecked(false);
                    freedomNextStep.setText(getResources().getString(R.string.exam_free_paper_next));
                } else {
                    questionTypeUnlimit.setChecked(true);
                    questionTypeRandom.setChecked(false);
                    questionCustom.setChecked(false);
                    freedomNextStep.setText(getResources().getString(R.string.exam_start_paper));
                }
                break;
            case R.id.question_type_random_ll:
                if (questionTypeRandom.isChecked()) {
                    questionTypeRandom.setChecked(false);
                    freedomNextStep.setText(getResources().getString(R.string.exam_free_paper_next));
                } else {
                    questionTypeRandom.setChecked(true);
                    questionTypeUnlimit.setChecked(false);
                    questionCustom.setChecked(false);
                    freedomNextStep.setText(getResources().getString(R.string.exam_free_paper_next));
                }
                break;
            case R.id.question_custom_ll:
                if (questionCustom.isChecked()) {
                    questionCustom.setChecked(false);
                    freedomNextStep.setText(getResources().getString(R.string.exam_free_paper_next));
                } else {
                    questionCustom.setChecked(true);
                    questionTypeUnlimit.setChecked(false);
                    questionTypeRandom.setChecked(false);
                    freedomNextStep.setText(getResources().getString(R.string.exam_free_paper_next));
                }
                break;
            case R.id.user_subject_ll:
                // The picker is built only after subjects load, so a null entity means there is
                // nothing to show yet.
                if (entity != null) {
                    subjectPickerView.show();
                }
                break;
            case R.id.user_program_ll:
                // The program picker also needs hasCourse because the current subject may have no
                // program list.
                if (entity != null && hasCourse) {
                    programPickerView.show();
                }
                break;
        }
    }

    private void checkAndSendData() {
        String examName = freeExamName.getText().toString().trim();
        if (TextUtils.isEmpty(examName)) {
            showShortToast("试卷名称不能为空!");
            return;
        } else {
            // The 20 limit is measured by StringUtils.signTextLength, not by String.length.
            if (StringUtils.signTextLength(examName) > 20) {
                showShortToast("试卷名称不能超过20字");
                return;
            }
        }
        int from;
        if (!fromError.isChecked() && !fromNeverDo.isChecked() && !fromNothing.isChecked()) {
            showShortToast("试卷来源必须选择一项!");
            return;
        }
        // The source code is 1 for errors, 2 for never-done and 3 for unrestricted. Because the
        // rows are exclusive, exactly one is checked here, so the value 0 is always overwritten.
        from = fromError.isChecked() ? 1 : 0;
        if (fromNeverDo.isChecked()) {
            from = 2;
        }
        if (fromNothing.isChecked()) {
            from = 3;
        }
        String timeStr = freeExamTime.getText().toString().trim();
        int freeTime;
        if (TextUtils.isEmpty(timeStr)) {
            showShortToast("请设置答题时间!");
            return;
        } else {
            // Non-numeric or overflowing input becomes -1 and fails the same range check as a
            // negative value. The accepted range is 0 to 180 inclusive: "60" passes, "200" is
            // rejected.
            try {
                freeTime = Integer.parseInt(timeStr);
            } catch (NumberFormatException e) {
                freeTime = -1;
            }
            if (freeTime < 0 || freeTime > 180) {
                showShortToast("请设置正确的答题时间!");
                return;
            }
        }
        int type;
        if (!questionTypeUnlimit.isChecked() && !questionTypeRandom.isChecked() && !questionCustom.isChecked()) {
            showShortToast("题型与题量必须选择一项!");
            return;
        }
        // The composition code is 1 for custom, 2 for random and 3 for unlimited, and exactly one
        // of these is checked at this point.
        type = questionCustom.isChecked() ? 1 : 0;
        if (questionTypeRandom.isChecked()) {
            type = 2;
        }
        if (questionTypeUnlimit.isChecked()) {
            type = 3;
        }
        // This check runs only after subjects have loaded. If they never arrived, the request
        // proceeds with no "subject" key.
        if (entity != null && !hasCourse) {
            showShortToast("该专业下没有课程");
            return;
        }
        // Unlimited composition goes straight to the presenter. Other types need the next screen,
        // so the returned JSON is ignored there and the HashMap itself is passed as a
        // Serializable.
        if (type == 3) {
            String param = getParameterJson(examName, from, freeTime, type);
            mPresenter.startExamFreeCustom(param);
        } else {
            getParameterJson(examName, from, freeTime, type);
            Bundle bundle = new Bundle();
            bundle.putSerializable(Constant.EXAM_GROUP_KEY, dataMap);
            startActivity(ExamFreeTestPaperNextActivity.class, bundle);
        }
    }

    private String getParameterJson(String examName, int from, int freeTime, int type) {
        // The method writes into the shared maps, so repeated taps overwrite the same keys. Every
        // value is stored as a string. For example, name "Mock", source 1, time 60 and type 3
        // produce JSON holding examName "Mock", answerTime "60", source "1", compose {value "3"},
        // remember "1", plus subject if a picker has set it.
        composeMap.put("value", String.valueOf(type));
        dataMap.put("examName", examName);
        dataMap.put("answerTime", String.valueOf(freeTime));
        dataMap.put("source", String.valueOf(from));
        dataMap.put("compose", composeMap);
        dataMap.put("remember", String.valueOf(1));
        return new Gson().toJson(dataMap);
    }


    @Override
    public void showUserCustomSubject(FreeCustomSubjectEntity entity) {
        // Index 0 is read without a size check, so this code expects a non-empty subject list
        // whose first entry has at least one program. hasCourse is then set to true on that basis.
        this.entity = entity.getEntity().getSubjectList();
        String subjectName = this.entity.get(0).getSubjectName();
        userSubjectName.setText(subjectName);
        String programName = this.entity.get(0).getSonSubjectList().get(0).getSubjectName();
        userProgramName.setText(programName);
        dataMap.put("subject", String.valueOf(this.entity.get(0).getSonSubjectList().get(0).getId()));
        hasCourse = true;
        // Both pickers are built only after entity is assigned because they read it when they are
        // built.
        initCustomPicker();
        initCustomProgramPicker();
        // A non-empty "custom" extra opens the record popup once subjects have loaded.
        if (!TextUtils.isEmpty(custom)) {
            groupExamRecordPop.showPopupWindow();
        }
    }

    @Override
    public void showExam(ExamPracticeEntity examPracticeEntity) {
        ExamBeginAcitivity.start(this,examPracticeEntity.getExamRecordId());
        // The activity finishes after launching so that Back does not return to the configuration
        // form.
        finish();
    }



    @Override
    public void onRecordClick() {
        // The raw extra string is sent as the exam parameter; the form values are not used on this
        // path.
        mPresenter.startExamFreeCustom(custom);
        groupExamRecordPop.dismiss();
    }

    private void initCustomPicker() {
        subjectPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Reselecting the current subject returns early so the chosen program is kept.
                if (subjectPos == options1) return;
                subjectPos = options1;
                String name = entity.get(options1).getSubjectName();
                userSubjectName.setText(name);
                if (entity.get(subjectPos).getSonSubjectList() != null) {
                    // Switching subjects reloads the program picker with that subject's children
                    // and resets the choice and the "subject" id to the first child. Without this,
                    // program indices would refer to the previous subject's list.
                    programPickerView.setPicker(entity.get(subjectPos).getSonSubjectList());
                    userProgramName.setText(entity.get(subjectPos).getSonSubjectList().get(0).getSubjectName());
                    dataMap.put("subject", String.valueOf(entity.get(subjectPos).getSonSubjectList().get(0).getId()));
                    hasCourse = true;
                } else {
                    hasCourse = false;
                    userProgramName.setText("该专业下没有课程");
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout supplies its own buttons. Submit calls returnData, which fires
                // onOptionsSelect above, and then closes the picker.
                final TextView tvCancel = v.findViewById(R.id.subject_cancel);
                final TextView tvSubmit = v.findViewById(R.id.subject_ok);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        subjectPickerView.dismiss();
                    }
                });
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        subjectPickerView.returnData();
                        subjectPickerView.dismiss();
                    }
                });
            }
        }).build();
        // The subject picker is filled from entity.
        subjectPickerView.setPicker(entity);
    }

    private void initCustomProgramPicker() {
        programPickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            // options1 indexes the current subject's program list, which the subject listener
            // keeps in sync through setPicker.
            String name = entity.get(subjectPos).getSonSubjectList().get(options1).getSubjectName();
            dataMap.put("subject", String.valueOf(entity.get(subjectPos).getSonSubjectList().get(options1).getId()));
            userProgramName.setText(name);
        }).setLayoutRes(R.layout.pickerview_custom_program_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvCancel = v.findViewById(R.id.program_cancel);
                final TextView tvSubmit = v.findViewById(R.id.program_ok);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        programPickerView.dismiss();
                    }
                });
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        programPickerView.returnData();
                        programPickerView.dismiss();
                    }
                });
            }
        }).build();
        // On the first build subjectPos is 0, so the picker starts with the first subject's
        // programs.
        programPickerView.setPicker(entity.get(subjectPos).getSonSubjectList());
    }

}
