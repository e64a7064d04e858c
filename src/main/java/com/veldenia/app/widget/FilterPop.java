/*
 * Builds two radio groups at construction: course types from the parallel key and name arrays, and
 * the current year with the three years before it. Each group starts with an "all" option. Every
 * button stores its value as its tag. OK reads the checked tags and passes them to the listener.
 * Reset and construction both check the first button of each group, so each group always has a
 * checked button when OK is read.
 */
package com.veldenia.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veldenia.app.R;
import com.veldenia.app.util.Constant;

import java.util.Calendar;

import razerdp.basepopup.BasePopupWindow;

/**
 * Drop-down that filters the course list by course type and by year. OK hands the chosen type
 * key and year to OnFilterOKClickListener, each "" when "all" is chosen; reset goes back to all.
 */
public class FilterPop extends BasePopupWindow implements View.OnClickListener {
    /**
     * Parallel to TYPE_NAMES: the button labelled TYPE_NAMES[i] reports TYPE_KEYS[i].
     */
    private static final String[] TYPE_KEYS = {Constant.LIVE, Constant.VIDEO, Constant.AUDIO, Constant.ARTICLE, Constant.PACKAGE, Constant.COLUMNS};
    private static final String[] TYPE_NAMES = {"直播", "视频", "音频", "图文", "套餐", "专栏"};
    /**
     * In a year Y, the year options are Y, Y-1, Y-2 and Y-3.
     */
    private static final int YEAR_COUNT = 4;
    private final RadioGroup typeGroup;
    private final RadioGroup yearGroup;
    private OnFilterOKClickListener onFilterOKClickListener;

    public FilterPop(Context context) {
        super(context);
        String all = context.getString(R.string.all_course);
        typeGroup = (RadioGroup) findViewById(R.id.filter_type_group);
        // The "all" option must be added first, because reset checks child 0 and its empty tag
        // means no filter.
        addOption(typeGroup, all, "");
        for (int i = 0; i < TYPE_KEYS.length; i++) {
            addOption(typeGroup, TYPE_NAMES[i], TYPE_KEYS[i]);
        }
        yearGroup = (RadioGroup) findViewById(R.id.filter_year_group);
        addOption(yearGroup, all, "");
        // The year is read once at construction, so an open popup keeps the years it was built
        // with.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < YEAR_COUNT; i++) {
            addOption(yearGroup, String.valueOf(year - i), String.valueOf(year - i));
        }
        // Without this, no button would be checked, and checkedValue would look up id -1 and find
        // no view.
        reset();
        findViewById(R.id.filter_reset).setOnClickListener(this);
        findViewById(R.id.filter_ok).setOnClickListener(this);
    }

    /** Adds a button whose tag is the value it stands for. */
    private void addOption(RadioGroup group, String label, String value) {
        RadioButton button = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.pop_filter_item, group, false);
        // Every inflated button would otherwise share the item layout's id. RadioGroup.check and
        // getCheckedRadioButtonId work by id, so each button needs its own.
        button.setId(View.generateViewId());
        button.setText(label);
        button.setTag(value);
        group.addView(button);
    }

    private void reset() {
        typeGroup.check(typeGroup.getChildAt(0).getId());
        yearGroup.check(yearGroup.getChildAt(0).getId());
    }

    private static String checkedValue(RadioGroup group) {
        // The checked button's tag is the value given to addOption, for example "" for the "all"
        // option.
        return (String) group.findViewById(group.getCheckedRadioButtonId()).getTag();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_reset:
                reset();
                break;
            case R.id.filter_ok:
                // The listener is called before dismiss, while the checked values are still those
                // the user chose.
                onFilterOKClickListener.onFilterOKClick(checkedValue(typeGroup), checkedValue(yearGroup));
                dismiss();
                break;
        }
    }

    public void setOnFilterOKClickListener(OnFilterOKClickListener onFilterOKClickListener) {
        this.onFilterOKClickListener = onFilterOKClickListener;
    }

    public interface OnFilterOKClickListener {
        void onFilterOKClick(String courseType, String courseSchoolYear);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_filter);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.filter_content);
    }

    @Override
    public View getClickToDismissView() {
        // A tap on the dim area outside the content closes the popup without calling the listener.
        return findViewById(R.id.filter_dim);
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(-500, 0, 300);
    }
}
