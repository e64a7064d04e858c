/*
 * Fills topic rows with the author's avatar and nickname, time, title, HTML content, reply and
 * like counts, and an optional picture grid. The class name given to the constructor is the same
 * for every row. When it is null, the class label is hidden. Picture taps go to the
 * OnImageClickListener set through setOnImageClickListener, which receives the whole grid.
 */
package com.veldenia.app.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.entity.ClassTopicListEntity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.UriUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

/**
 * Topic rows: author, time, title, content, pictures, reply and like counts. The class name is shown when one
 * is given. A tap on a picture goes to the OnImageClickListener with the picture grid.
 */
public class ClassDetailsListAdapter extends BaseQuickAdapter<ClassTopicListEntity.EntityBean.ListBean, BaseViewHolder> {

    /**
     * Null hides the class label on every row; any non-null value, even "", shows it.
     */
    private final String className;
    /**
     * May be null; it is checked at tap time, so it can be set after binding.
     */
    private OnImageClickListener onImageClickListener;

    public ClassDetailsListAdapter(int layoutResId, @Nullable List<ClassTopicListEntity.EntityBean.ListBean> data, String className) {
        super(layoutResId, data);
        this.className = className;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassTopicListEntity.EntityBean.ListBean item) {
        ClassTopicListEntity.EntityBean.ListBean.CreateUserBean user = item.getCreateUser();
        SimpleDraweeView avatar = helper.getView(R.id.topic_item_avatar);
        // A missing creator or an empty avatar path falls back to the default avatar drawable.
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            avatar.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, user.getAvatar()));
        } else {
            avatar.setImageURI(UriUtils.getUri(Constant.LOCALRESOURCE, R.drawable.me_default_avatar));
        }
        // A missing creator leaves the nickname blank rather than failing.
        helper.setText(R.id.topic_item_nickname, user == null ? "" : user.getNickname())
                .setText(R.id.topic_item_date, item.getCreateTime())
                .setText(R.id.topic_item_title, item.getTitle())
                .setText(R.id.topic_item_content, item.getContent() == null ? "" : Html.fromHtml(item.getContent()))
                .setText(R.id.topic_item_reply_num, String.valueOf(item.getReplyNum()))
                .setText(R.id.topic_item_like_num, String.valueOf(item.getLikeNum()))
                .setGone(R.id.topic_item_class_name, className != null)
                .setGone(R.id.topic_item_photos, !TextUtils.isEmpty(item.getTopicImages()));
        // The text is set only when the label is shown; otherwise it stays hidden with whatever
        // text it had.
        if (className != null) {
            helper.setText(R.id.topic_item_class_name, className);
        }
        // Only rows with a non-empty image string fill the grid, which matches the visibility set
        // above.
        if (!TextUtils.isEmpty(item.getTopicImages())) {
            BGANinePhotoLayout photos = helper.getView(R.id.topic_item_photos);
            // The delegate is replaced on every bind. It passes only the grid layout, not the
            // tapped position or URL.
            photos.setDelegate((layout, view, position, model, models) -> {
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(layout);
                }
            });
            // The image string is split on commas: "a.jpg,b.jpg" gives two pictures. split drops
            // trailing empty entries but keeps inner ones, so "a.jpg,,b.jpg" gives three. The copy
            // into an ArrayList suits setData's ArrayList parameter, since Arrays.asList returns a
            // fixed-size list.
            photos.setData(new ArrayList<>(Arrays.asList(item.getTopicImages().split(","))));
        }
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * Receives the tapped grid, from which the caller can read its pictures.
     */
    public interface OnImageClickListener {
        void onImageClick(BGANinePhotoLayout ninePhotoLayout);
    }
}
