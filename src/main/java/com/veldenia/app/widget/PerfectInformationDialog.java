/*
 * Dialog fragment that collects a child's profile. onCreateView gives it a transparent window and
 * turns off cancelling by an outside touch. onViewCreated binds the four views and routes taps on
 * birthday, level, cancel and confirm to onClick. The two pickers write the birthday and
 * englishLevel fields, which confirm checks together with the name before handing everything to
 * the listener. That listener must be set through setPerfectInfomationDialogOnClickListener before
 * either button is tapped, since both call it unchecked.
 */
package com.veldenia.app.widget;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veldenia.app.R;
import com.veldenia.app.util.ToastUtil;

import java.util.Calendar;
import java.util.Locale;

/**
 * Form for the child's profile: name, gender (code 1 or 2 as the strings sex_1 and sex_2, 0 when
 * none is chosen), birthday (yyyy-MM-dd) and English level (1 to 5). Confirm hands them to the
 * listener and closes the dialog once name, birthday and level are given; cancel tells the
 * listener and closes it.
 */
public class PerfectInformationDialog extends DialogFragment implements View.OnClickListener {
    private EditText nameEdit;
    private RadioGroup sexGroup;
    private TextView birthdayTv;
    private TextView englishTv;
    /**
     * Stays null until a date is picked; confirm treats null as missing.
     */
    private String birthday;
    /**
     * 0 means no level has been picked, because a pick always stores the list position plus one.
     */
    private int englishLevel;
    private PerfectInformationDialogOnClickListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; the look comes from the app's dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.perfectInformationDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window can be null, so the background is only set when it exists. ColorDrawable(0)
        // is fully transparent, so only the layout's own background shows.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // Only the buttons close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_perfect_information, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameEdit = view.findViewById(R.id.perfect_name);
        sexGroup = view.findViewById(R.id.perfect_sex_group);
        birthdayTv = view.findViewById(R.id.perfect_birthday);
        englishTv = view.findViewById(R.id.perfect_english);
        birthdayTv.setOnClickListener(this);
        englishTv.setOnClickListener(this);
        view.findViewById(R.id.perfect_cancel).setOnClickListener(this);
        view.findViewById(R.id.perfect_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.perfect_birthday:
                // The picker opens on today's date.
                Calendar now = Calendar.getInstance();
                new DatePickerDialog(getActivity(), (picker, year, month, day) -> {
                    // DatePicker months are zero-based, so one is added: month index 2 becomes 03,
                    // and %02d pads day 5 to 05. Locale.US keeps the digits ASCII.
                    birthday = String.format(Locale.US, "%d-%02d-%02d", year, month + 1, day);
                    birthdayTv.setText(birthday);
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.perfect_english:
                new AlertDialog.Builder(getActivity()).setItems(EnglishBasisPop.LEVELS, (dialog, which) -> {
                    // which is the zero-based row, so the first row stores level 1 and 0 keeps
                    // meaning "not chosen".
                    englishLevel = which + 1;
                    englishTv.setText(EnglishBasisPop.LEVELS[which]);
                }).show();
                break;
            case R.id.perfect_cancel:
                // The listener hears of the cancel before the dialog closes.
                listener.cancelDialog();
                dismiss();
                break;
            case R.id.perfect_confirm:
                String name = nameEdit.getText().toString().trim();
                // Gender is optional. A blank or space-only name, no birthday, or no level keeps
                // the dialog open with a toast.
                if (TextUtils.isEmpty(name) || birthday == null || englishLevel == 0) {
                    ToastUtil.showShort("请完善宝贝信息");
                    return;
                }
                int checked = sexGroup.getCheckedRadioButtonId();
                // The two radio ids map to codes 1 and 2. With neither checked,
                // getCheckedRadioButtonId returns -1 and the code is 0.
                int sex = checked == R.id.perfect_sex_1 ? 1 : checked == R.id.perfect_sex_2 ? 2 : 0;
                listener.dialogOnClick(name, sex, birthday, englishLevel);
                dismiss();
                break;
        }
    }

    public void setPerfectInfomationDialogOnClickListener(PerfectInformationDialogOnClickListener listener) {
        this.listener = listener;
    }

    public interface PerfectInformationDialogOnClickListener {
        void dialogOnClick(String babyName, int babyGender, String babyBirthday, int babyEnglishLevel);

        void cancelDialog();
    }
}
