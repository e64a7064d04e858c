/*
 * Shows a course's table of contents as an expandable two-level list of chapter rows
 * (CatalogListBean) and section rows (SubCatalogListBean); each constructor registers a separate
 * layout for each row type. For each row, convert colours the title of the item being played and
 * sets a free-trial badge. It also sets type icons for video, audio, article or live material,
 * plus buttons for downloading the first attached document or opening the row's questions.
 * Download and question taps are posted on the default EventBus together with the isAudio flag,
 * while row taps go to OnDirClickListener, which must be set before rows are tapped. Chapter rows
 * fold and unfold through the base adapter's expand and collapse.
 */
package com.veldenia.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldenia.app.R;
import com.veldenia.app.entity.CheckDownloadEvent;
import com.veldenia.app.entity.CheckExamEvent;
import com.veldenia.app.entity.CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean;
import com.veldenia.app.entity.CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean;
import com.veldenia.app.util.Constant;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseDetailDirectoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * 同时支持两种item，章节列表和节列表
     */
    public static final int TYPE_CHAPTER = 0;
    /**
     * View type ids registered with addItemType. Each item's getItemType must return one of them,
     * because convert casts the item to the bean matching that type.
     */
    public static final int TYPE_PROGRAM = 1;
    /**
     * Only the one-argument constructor sets this to true. It is copied into every posted exam and
     * download event.
     */
    private boolean isAudio;

    /**
     * Receives taps on sections and on node-type-2 chapters. It stays null until
     * setOnDirClickListener runs, and such a tap before then throws NullPointerException.
     */
    private OnDirClickListener listener;


    /**
     * Leaves isAudio false. The context argument is not stored; convert uses the base class's
     * mContext.
     */
    public CourseDetailDirectoryAdapter(List<MultiItemEntity> data, Context context) {
        super(data);                                                            //构造器
        addItemType(TYPE_CHAPTER, R.layout.item_course_detail_directory_chapter);
        addItemType(TYPE_PROGRAM, R.layout.item_course_detail_directory_program);
    }

    /**
     * Same layouts as the other constructor, but this one marks the adapter as the audio variant.
     */
    public CourseDetailDirectoryAdapter(List<MultiItemEntity> data) {
        super(data);                                                            //构造器
        addItemType(TYPE_CHAPTER, R.layout.item_course_detail_directory_chapter);
        addItemType(TYPE_PROGRAM, R.layout.item_course_detail_directory_program);
        isAudio = true;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_CHAPTER:
                // The cast relies on every chapter-type item being a CatalogListBean.
                CatalogListBean chapterItem = (CatalogListBean) item;                   //将多类型Item转为章列表Item

                holder.setText(R.id.course_detail_directory_chapterName, chapterItem.getCatalogName());
                /**
                 * 当前播放的章节变色
                 * */
                if (chapterItem.isPlay()) {
                    holder.setTextColor(R.id.course_detail_directory_chapterName, mContext.getResources().getColor(R.color.col_3e83e5));
                } else {
                    holder.setTextColor(R.id.course_detail_directory_chapterName, mContext.getResources().getColor(R.color.col_2b333b));
                }

                /**
                 * 自由试听状态判断
                 * */
                int chapterAudition = chapterItem.getAudition();
                // Audition 1 hides the free badge and 2 shows it. Any other value leaves the
                // visibility a recycled view already had, unless the last branch below hides the
                // badge.
                if (chapterAudition == 1) {
                    holder.setGone(R.id.course_detail_directory_free_audition_img, false);
                } else if (chapterAudition == 2) {
                    holder.setGone(R.id.course_detail_directory_free_audition_img, true);
                }

                /**
                 * 考试和可下载资料的显示
                 * 根据datumList字段是否为空下载图标是否显示*/
                String chapterType = chapterItem.getMaterialTypeKey();
                String chapterQuestionIds = chapterItem.getQuestionIds();

                // Only the first document in the list is offered. Tapping the check icon posts a
                // download event with that document's name and URL.
                if (chapterItem.getDatumList() != null && !chapterItem.getDatumList().isEmpty()) {
                    Log.i("wtf", "PDF_URL:" + chapterItem.getDatumList().get(0).getUrl());
                    holder.setGone(R.id.course_detail_directory_chapter_check, true);
                    ((ImageView) holder.getView(R.id.course_detail_directory_chapter_check)).setOnClickListener(v -> {
                        checkDownLoadEvent(chapterItem.getDatumList().get(0).getName(), chapterItem.getDatumList().get(0).getUrl());
                    });
                } else {
                    holder.setGone(R.id.course_detail_directory_chapter_check, false);
                }

                // The question button always gets a tap handler, but it is shown only when the row
                // has question ids. Both boolean flags passed to the event are false.
                holder.getView(R.id.course_detail_directory_chapter_edit).setOnClickListener(v -> {
                    checkExamEvent(chapterItem.getId(), chapterItem.getMaterialId(), chapterItem.getQuestionIds(), false, false);
                });

                // Puts back the badge's original background if an article row saved it earlier, so
                // a view recycled from an article row does not keep the free-read image. This must
                // run before the type branch below, which may replace the background again.
                restoreBadgeBackground(holder.getView(R.id.course_detail_directory_free_audition_img));
                // With a material type, the play button is shown and the edit button starts
                // hidden. A type matching none of the four constants leaves both flag icons as
                // they were.
                if (!TextUtils.isEmpty(chapterType)) {
                    holder.setGone(R.id.course_detail_directory_chapter_play, true).setGone(R.id.course_detail_directory_chapter_edit, false);
                    if (chapterType.equals(Constant.VIDEO)) {
                        holder.setGone(R.id.course_detail_directory_flag_1, true).setGone(R.id.course_detail_directory_flag_2, true).
                                setBackgroundRes(R.id.course_detail_directory_flag_1, R.drawable.small_video).
                                setBackgroundRes(R.id.course_detail_directory_flag_2, R.drawable.small_audio);
                    } else if (chapterType.equals(Constant.AUDIO)) {
                        holder.setGone(R.id.course_detail_directory_flag_1, true).setGone(R.id.course_detail_directory_flag_2, false).
                                setBackgroundRes(R.id.course_detail_directory_flag_1, R.drawable.small_audio);
                    } else if (chapterType.equals(Constant.ARTICLE)) {
                        // Saves the badge's original background before the free-read image
                        // replaces it. The restore step above has already run, so the saved
                        // drawable is the original one and not free_read.
                        keepBadgeBackground(holder.getView(R.id.course_detail_directory_free_audition_img));
                        holder.setGone(R.id.course_detail_directory_flag_1, true)
                                .setGone(R.id.course_detail_directory_flag_2, false)
                                .setBackgroundRes(R.id.course_detail_directory_flag_1, R.drawable.dir_doc)
                                .setBackgroundRes(R.id.course_detail_directory_free_audition_img, R.drawable.free_read);
                        //添加直播类型为直播的显示标志
                    } else if (chapterType.equals(Constant.LIVE)) {
                        holder.setGone(R.id.course_detail_directory_flag_1, true)
                                .setGone(R.id.course_detail_directory_flag_2, false)
                                .setBackgroundRes(R.id.course_detail_directory_flag_1, R.drawable.course_dir_live_type);
                    }
                    if (!TextUtils.isEmpty(chapterQuestionIds)) {
                        holder.setGone(R.id.course_detail_directory_chapter_edit, true);
                    } else {
                        holder.setGone(R.id.course_detail_directory_chapter_edit, false);
                    }
                } else if (!TextUtils.isEmpty(chapterQuestionIds)) {
                    holder.setGone(R.id.course_detail_directory_chapter_play, false)
                            .setGone(R.id.course_detail_directory_chapter_edit, true).
                            setGone(R.id.course_detail_directory_flag_1, false)
                            .setGone(R.id.course_detail_directory_flag_2, false);
                } else {
                    holder.setGone(R.id.course_detail_directory_flag_1, false)
                            .setGone(R.id.course_detail_directory_flag_2, false)
                            .setGone(R.id.course_detail_directory_free_audition_img, false)
                            .setGone(R.id.course_detail_directory_chapter_play, false)
                            .setGone(R.id.course_detail_directory_chapter_edit, false);
                }

                // The fold icon follows the expanded state stored in the item itself.
                if (chapterItem.isExpanded()) {
                    holder.setBackgroundRes(R.id.course_detail_directory_folded, R.drawable.folded);

                } else {
                    holder.setBackgroundRes(R.id.course_detail_directory_folded, R.drawable.unfolded);

                }


                holder.getView(R.id.course_detail_directory_folded).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than bind time, because
                        // expanding or collapsing other chapters shifts row positions.
                        int pos = holder.getAdapterPosition();
                        if (chapterItem.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Node type 2 is a playable chapter and is reported with -1 as the section
                        // index. Node type 1 only toggles its children. Other node types do
                        // nothing.
                        int type = chapterItem.getNodeType();
                        if (type == 2) {
                            listener.onDirClick(true, chapterItem.getCatalogIndex(), -1, chapterItem.getId(), chapterItem.getCatalogName(), chapterItem.getMaterialTypeKey(), chapterItem.getAudition());
                        } else if (type == 1) {
                            Log.i("zqi", getParentPosition(chapterItem) + "章节位置");

                            int pos = holder.getAdapterPosition();
                            if (chapterItem.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }

                    }
                });
                break;

            case TYPE_PROGRAM:
                Log.i("yeyeye", "目录子条目设置");

                // Section rows get no fold handler. Otherwise the binding mirrors the chapter
                // case, using the section view ids.
                SubCatalogListBean programItem = (SubCatalogListBean) item;
                holder.setText(R.id.course_detail_directory_programName, programItem.getCatalogName());

                if (programItem.isPlay()) {
                    holder.setTextColor(R.id.course_detail_directory_programName, mContext.getResources().getColor(R.color.col_3e83e5));
                } else {
                    holder.setTextColor(R.id.course_detail_directory_programName, mContext.getResources().getColor(R.color.col_2b333b));
                }
                //获取自由试听状态
                int pgAudition = programItem.getAudition();
                if (pgAudition == 1) {
                    holder.setGone(R.id.course_detail_directory_program_free_audition_img, false);
                } else if (pgAudition == 2) {
                    holder.setGone(R.id.course_detail_directory_program_free_audition_img, true);
                }
                /**
                 * 考试和可下载资料的显示*/
                if (programItem.getDatumList() != null && !programItem.getDatumList().isEmpty()) {
                    Log.i("wtf", "PDF_URL:" + programItem.getDatumList().get(0).getUrl());

                    holder.setGone(R.id.course_detail_directory_program_check, true);
                    ((ImageView) holder.getView(R.id.course_detail_directory_program_check)).setOnClickListener(v -> {
                        checkDownLoadEvent(programItem.getDatumList().get(0).getName(), programItem.getDatumList().get(0).getUrl());
                    });
                } else {
                    holder.setGone(R.id.course_detail_directory_program_check, false);
                }

                holder.getView(R.id.course_detail_directory_program_edit).setOnClickListener(v -> {
                    checkExamEvent(programItem.getId(), programItem.getMaterialId(), programItem.getQuestionIds(), false, false);
                });

                String programType = programItem.getMaterialTypeKey();
                String questionIds = programItem.getQuestionIds();
                // Same restore-then-keep pairing as in the chapter case, applied to the section's
                // badge.
                restoreBadgeBackground(holder.getView(R.id.course_detail_directory_program_free_audition_img));
                if (!TextUtils.isEmpty(programType)) {
                    holder.setGone(R.id.course_detail_directory_program_play, true).setGone(R.id.course_detail_directory_program_edit, false);
                    if (programType.equals(Constant.VIDEO)) {
                        holder.setGone(R.id.course_detail_directory_program_flag_1, true).setGone(R.id.course_detail_directory_program_flag_2, true).
                                setBackgroundRes(R.id.course_detail_directory_program_flag_1, R.drawable.small_video).
                                setBackgroundRes(R.id.course_detail_directory_program_flag_2, R.drawable.small_audio);
                    } else if (programType.equals(Constant.AUDIO)) {
                        holder.setGone(R.id.course_detail_directory_program_flag_1, true).setGone(R.id.course_detail_directory_program_flag_2, false).
                                setBackgroundRes(R.id.course_detail_directory_program_flag_1, R.drawable.small_audio);
                    } else if (programType.equals(Constant.ARTICLE)) {
                        keepBadgeBackground(holder.getView(R.id.course_detail_directory_program_free_audition_img));
                        holder.setGone(R.id.course_detail_directory_program_flag_1, true).setGone(R.id.course_detail_directory_program_flag_2, false).
                                setBackgroundRes(R.id.course_detail_directory_program_flag_1, R.drawable.dir_doc).
                                setBackgroundRes(R.id.course_detail_directory_program_free_audition_img, R.drawable.free_read);
                    } else if (programType.equals(Constant.LIVE)) {
                        holder.setGone(R.id.course_detail_directory_program_flag_1, true)
                                .setGone(R.id.course_detail_directory_program_flag_2, false)
                                .setBackgroundRes(R.id.course_detail_directory_program_flag_1, R.drawable.course_dir_live_type);
                    }
                    if (!TextUtils.isEmpty(questionIds)) {
                        holder.setGone(R.id.course_detail_directory_program_edit, true);
                    } else {
                        holder.setGone(R.id.course_detail_directory_program_edit, false);
                    }
                } else if (!TextUtils.isEmpty(questionIds)) {
                    holder.setGone(R.id.course_detail_directory_program_play, false)
                            .setGone(R.id.course_detail_directory_program_edit, true)
                            .setGone(R.id.course_detail_directory_program_flag_1, false).
                            setGone(R.id.course_detail_directory_program_flag_2, false);
                } else {
                    holder.setGone(R.id.course_detail_directory_program_flag_1, false).
                            setGone(R.id.course_detail_directory_program_flag_2, false).
                            setGone(R.id.course_detail_directory_program_free_audition_img, false)
                            .setGone(R.id.course_detail_directory_program_play, false)
                            .setGone(R.id.course_detail_directory_program_edit, false);
                }


                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Log.i("zqi", "节点点击" + holder.getAdapterPosition());
                        // Reports the section with its parent chapter index and its own index. The
                        // audition value is the one read when the row was bound, not at tap time.
                        listener.onDirClick(false, programItem.getParentCatalogIndex(), programItem.getCatalogIndex(), programItem.getId(), programItem.getCatalogName(), programItem.getMaterialTypeKey(), pgAudition);
                        Log.i("zqi", getParentPosition(programItem) + "节节位置");
                    }
                });


                break;
        }
    }

    /**
     * Stores the current background in a one-element Drawable array tag, but only while the tag is
     * still empty, so the first saved drawable is kept across rebinds. The array type lets
     * restoreBadgeBackground tell this tag apart from other tag values.
     */
    private void keepBadgeBackground(View badge) {
        if (badge.getTag() == null) {
            badge.setTag(new Drawable[]{badge.getBackground()});
        }
    }

    /**
     * Does nothing when no background was saved, so badges of rows that never showed an article
     * keep whatever background they have.
     */
    private void restoreBadgeBackground(View badge) {
        if (badge.getTag() instanceof Drawable[]) {
            badge.setBackground(((Drawable[]) badge.getTag())[0]);
        }
    }

    public void setOnDirClickListener(OnDirClickListener listener) {
        this.listener = listener;
    }


    /**
     * Chapters pass their own index and -1, while sections pass the parent chapter index and their
     * own index; isChapter tells which pair arrived. asModel receives the row's audition value.
     */
    public interface OnDirClickListener {
        //是节时 多传递一个父目录是那个章节的position
        void onDirClick(boolean isChapter, int parentIndex, int catalogIndex, int id, String title, String type, int asModel);
    }

    /**
     * Posts on the default EventBus and adds this adapter's isAudio flag to the ids and flags.
     */
    private void checkExamEvent(int catalogId, int materialId, String questionIds, boolean freeAudition, boolean paied) {

        EventBus.getDefault().post(new CheckExamEvent(catalogId, materialId, questionIds, freeAudition, paied, isAudio));
    }

    /**
     * The event constructor takes the URL first and the name second, the reverse of this method's
     * parameter order.
     */
    private void checkDownLoadEvent(String materialName, String url) {
        EventBus.getDefault().post(new CheckDownloadEvent(url, materialName, isAudio));
    }

}
