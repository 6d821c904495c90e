/*
 * Shows one video in the item_video layout and links its avatar to the publisher's profile screen.
 * The constructor inflates the layout and fills the seven fields through
 * VideoViewHolder$$ViewBinder. setData loads the cover and avatar with Picasso, sets the title,
 * caption and counts, and installs a click listener that starts OthersInfoActivity. Unlike
 * OthersInfoViewHolder, this holder parses the play count and formats it with PlayNumUtils instead
 * of showing it raw.
 */
package com.calnotix.beautypapa.adapter.holder;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.model.VideoEntity;
import com.calnotix.beautypapa.ui.activity.OthersInfoActivity;
import com.calnotix.beautypapa.utils.PlayNumUtils;
import com.calnotix.beautypapa.view.MyImageView;
import com.calnotix.beautypapa.widget.CircleImageView;
import com.squareup.picasso.Picasso;

public class VideoViewHolder extends BaseViewHolder<VideoEntity.Data> {

    @Bind(R.id.item_video_cover)
    MyImageView itemVideoCover;
    @Bind(R.id.item_video_header)
    CircleImageView itemVideoHeader;
    @Bind(R.id.item_video_name)
    TextView itemVideoName;
    @Bind(R.id.item_video_caption)
    TextView itemVideoCaption;
    @Bind(R.id.item_video_play_num)
    TextView itemVideoPlayNum;
    @Bind(R.id.item_video_like_num)
    TextView itemVideoLikeNum;
    @Bind(R.id.item_video_comment_num)
    TextView itemVideoCommentNum;

    public VideoViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_video);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(final VideoEntity.Data videoEntity) {

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every bind overrides the item's layout params with the full parent width and the
        // content's height.
        itemView.setLayoutParams(layoutParams);
        Picasso.with(getContext()).load(videoEntity.getImagename()).into(itemVideoCover);
        itemVideoName.setText(videoEntity.getTitle());
        // Fall back to the publisher when no nickname is set
        if (videoEntity.getNickname().equals("")){
            itemVideoCaption.setText(videoEntity.getPublisher());
        }else {
            itemVideoCaption.setText(videoEntity.getNickname());
        }
        itemVideoCommentNum.setText(""+videoEntity.getCommentnum());
        itemVideoLikeNum.setText(""+videoEntity.getThumbsup());
        // getPlaynum is a string here. parseDouble turns it into a number for PlayNumUtils, and a
        // value that is not numeric throws NumberFormatException out of setData.
        itemVideoPlayNum.setText(PlayNumUtils.getPlayNum(Double.parseDouble(videoEntity.getPlaynum())));
        Picasso.with(getContext()).load(videoEntity.getHeadpic())
                .into(itemVideoHeader);
        // Tapping the avatar opens the publisher's profile
        itemVideoHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getContext(), OthersInfoActivity.class);
                it.putExtra("UID",videoEntity.getUid());
                it.putExtra("Headpic",videoEntity.getHeadpic());
                // Username takes the caption's current text, so it carries the publisher name
                // whenever the nickname was empty.
                it.putExtra("Username",itemVideoCaption.getText());
                it.putExtra("Background",videoEntity.getBackground());
                getContext().startActivity(it);
            }
        });
        // Logs the title at debug level on every bind.
        Log.d("--------video title",":jjj"+videoEntity.getTitle());

    }

}
