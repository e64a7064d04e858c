/*
 * Builds a two-pane drop-down from a map whose keys are parent ids as strings. The left list is
 * bound once to the entries under "0", and the right list is refilled from the map whenever a
 * parent is picked. children mirrors the right adapter's rows, so a click position maps back to
 * its bean. choose reports a pick and dismisses the popup. On opening, the first parent is checked
 * and its children are shown.
 */
package com.veldenia.app.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.veldenia.app.R;
import com.veldenia.app.entity.VocationNewEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Drop-down of the subject classification: top-level subjects (key "0" of the map) on the left,
 * the children of the selected one (key = its id) on the right. A tap on a child, or on a
 * top-level subject that has no children, hands its id and name to OnSubjectItemClickListener.
 */
public class ClassificationPop extends BasePopupWindow {
    /**
     * Key "0" holds the top level; every other key is String.valueOf of a parent's int id.
     */
    private final HashMap<String, List<VocationNewEntity.chilllBean>> subjects;
    private final List<VocationNewEntity.chilllBean> parents;
    /**
     * Always kept in the same order as childAdapter's rows, so a click position indexes the
     * matching bean.
     */
    private final List<VocationNewEntity.chilllBean> children = new ArrayList<>();
    private final ArrayAdapter<String> childAdapter;
    private OnSubjectItemClickListener onSubjectItemClickListener;

    /**
     * @param from the list being filtered; the course list passes "course", and the
     *             classification looks the same for every list
     */
    public ClassificationPop(Context context, HashMap<String, List<VocationNewEntity.chilllBean>> subjects, String from) {
        super(context);
        this.subjects = subjects;
        List<VocationNewEntity.chilllBean> top = subjects.get("0");
        // A missing "0" entry gives an empty left pane and no preselection. Otherwise parents is
        // the map's own list, not a copy.
        parents = top == null ? new ArrayList<>() : top;
        ListView parentList = (ListView) findViewById(R.id.classification_parent_list);
        parentList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The names are collected into a new list here, so the left rows reflect parents as they
        // were at construction.
        parentList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, names(parents)));
        ListView childList = (ListView) findViewById(R.id.classification_child_list);
        childAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        childList.setAdapter(childAdapter);

        // A tap first loads that parent's children, and only if it has none is the parent itself
        // chosen. For example, a parent with id 5 and no "5" key leaves children empty, so choose
        // gets the parent.
        parentList.setOnItemClickListener((adapterView, view, position, id) -> {
            showChildren(parents.get(position));
            if (children.isEmpty()) {
                choose(parents.get(position));
            }
        });
        // The position indexes children safely because showChildren refills both lists together.
        childList.setOnItemClickListener((adapterView, view, position, id) -> choose(children.get(position)));
        // The first parent is preselected without calling choose, so opening the popup reports
        // nothing to the listener.
        if (!parents.isEmpty()) {
            parentList.setItemChecked(0, true);
            showChildren(parents.get(0));
        }
    }

    private static List<String> names(List<VocationNewEntity.chilllBean> beans) {
        List<String> names = new ArrayList<>();
        for (VocationNewEntity.chilllBean bean : beans) {
            names.add(bean.getSubjectName());
        }
        return names;
    }

    private void showChildren(VocationNewEntity.chilllBean parent) {
        children.clear();
        // The lookup key is the id as text, e.g. id 12 looks up "12". An absent key leaves the
        // right pane empty.
        List<VocationNewEntity.chilllBean> list = subjects.get(String.valueOf(parent.getId()));
        if (list != null) {
            children.addAll(list);
        }
        // Clearing and then adding through the adapter notifies the ListView, so the right pane
        // redraws with the new rows.
        childAdapter.clear();
        childAdapter.addAll(names(children));
    }

    private void choose(VocationNewEntity.chilllBean subject) {
        // Precondition: the listener must be set before the user taps, because it is called
        // directly here.
        onSubjectItemClickListener.onSubjectItemClick(subject.getId(), subject.getSubjectName());
        dismiss();
    }

    public void setOnSubjectItemClickListener(OnSubjectItemClickListener onSubjectItemClickListener) {
        this.onSubjectItemClickListener = onSubjectItemClickListener;
    }

    public interface OnSubjectItemClickListener {
        void onSubjectItemClick(int classId, String className);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_classification);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.classification_content);
    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.classification_dim);
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(-500, 0, 300);
    }
}
