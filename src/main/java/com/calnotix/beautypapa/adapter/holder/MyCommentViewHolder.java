/*
 * Shows one of the user's comments in a row. setData fills the avatar, the nickname or its
 * username fallback, tv_title, the comment content, a time text from TimeUtils.getSpaceTime and
 * the thumbs-up count.
 */
package com.calnotix.beautypapa.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.model.MyCommentEntity;
import com.calnotix.beautypapa.utils.TimeUtils;
import com.calnotix.beautypapa.widget.CircleImageView;
import com.squareup.picasso.Picasso;

/**
 * 评论列表转换器
 */
public class MyCommentViewHolder extends BaseViewHolder<MyCommentEntity.Data> {
    @Bind(R.id.item_video_header)
    CircleImageView itemVideoHeader;
    @Bind(R.id.item_video_caption)
    TextView itemVideoCaption;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_comment_content)
    TextView tv_comment_content;
    @Bind(R.id.tv_comment_time)
    TextView tv_comment_time;
    @Bind(R.id.user_parise_num)
    TextView user_parise_num;

    public MyCommentViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_mycomment);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(final MyCommentEntity.Data mycommentEntity) {

        // New params on every bind make the row full width and as tall as its content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);

        Picasso.with(getContext()).load(mycommentEntity.getHeadpic()).into(itemVideoHeader);
        // An empty nickname falls back to the username; getNickname must not return null, since
        // equals is called on it.
        if (mycommentEntity.getNickname().equals("")) {
            itemVideoCaption.setText(mycommentEntity.getUsername());
        } else {
            itemVideoCaption.setText(mycommentEntity.getNickname());
        }

        tv_title.setText(mycommentEntity.getTitle());//回复的信息内容
        tv_comment_content.setText(mycommentEntity.getContent());//自己回复的信息
        // getTime holds seconds as a string, e.g. "60" becomes 60000 ms before it is formatted; a
        // non-numeric value throws NumberFormatException.
        long time = Long.valueOf(mycommentEntity.getTime()) * 1000;
        tv_comment_time.setText(TimeUtils.getSpaceTime(time));
        // The count is shown as getThumbsup returns it, with no formatting.
        user_parise_num.setText(mycommentEntity.getThumbsup());

    }
}
