/*
 * A plain RecyclerView adapter without the quick-adapter base. onCreateViewHolder inflates a card
 * and attaches one click handler per holder, and onBindViewHolder fills it from the course inside
 * each list entry. The listener is read at click time, so it may be set after the cards exist.
 */
package com.veldenia.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldenia.app.R;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.StudyNewEntity;
import com.veldenia.app.util.GlideUtil;

import java.util.List;

/**
 * 热门直播: the horizontal row of live course cards (cover, name, teacher) on the study home page.
 */
public class MainNewHotLiveNewAdapter extends RecyclerView.Adapter<MainNewHotLiveNewAdapter.ViewHolder> {

    /** The part of a card that was tapped. */
    public enum ViewName {
        /**
         * The only value, so every click reports it.
         */
        ITEM
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);
    }

    private final Context context;
    /**
     * The list is kept by reference, so changes made by the owner show only after this adapter is
     * notified.
     */
    private final List<StudyNewEntity.EntityBean.HotLiveCourseListBean> data;
    private OnItemClickListener onItemClickListener;

    public MainNewHotLiveNewAdapter(Context context, List<StudyNewEntity.EntityBean.HotLiveCourseListBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_new_hot_live, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at tap time rather than at creation, so it stays right
                // after rows move; it can be RecyclerView.NO_POSITION while the row is being
                // removed.
                onItemClickListener.onItemClick(v, ViewName.ITEM, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each entry wraps its course in getDataTypeMap, and the teacher falls back to empty text
        // when the list is null or empty.
        PublicEntity.CourseBean course = data.get(position).getDataTypeMap();
        holder.name.setText(course.getCourseName());
        List<PublicEntity.TeacherBean> teachers = course.getTeacherList();
        holder.teacher.setText(teachers != null && !teachers.isEmpty() ? teachers.get(0).getTeacherName() : "");
        if (course.getImageMap() != null && course.getImageMap().getMobileUrlMap() != null) {
            GlideUtil.loadRoundedImage(course.getImageMap().getMobileUrlMap().getLarge(), holder.cover);
        } else {
            // Clearing the load stops a reused card from showing another course's cover.
            Glide.clear(holder.cover);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView teacher;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.hot_live_img);
            name = itemView.findViewById(R.id.hot_live_name);
            teacher = itemView.findViewById(R.id.hot_live_teacher);
        }
    }
}
