/*
 * Binds one collected video into a row of the item_video layout and opens the publisher's profile
 * when the avatar is tapped. The constructor inflates the layout and injects the annotated fields
 * through ButterKnife, so setData depends on the constructor having run first. setData loads the
 * cover and avatar with Picasso, fills the title, counts and caption, then sets a listener that
 * passes the item's publisher data to OthersInfoActivity.
 */
package com.calnotix.beautypapa.adapter.holder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.model.CollectionEntity;
import com.calnotix.beautypapa.ui.activity.OthersInfoActivity;
import com.calnotix.beautypapa.widget.CircleImageView;
import com.squareup.picasso.Picasso;

/**
 * 收藏视频的RecyclerView ViewHolder
 */
public class CollectionViewHolder extends BaseViewHolder<CollectionEntity.Data> {

    @Bind(R.id.item_video_cover)
    ImageView itemVideoCover;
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

    public CollectionViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_video);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(final CollectionEntity.Data collectionEntity) {

        // Full width and content height, reset on each bind so a reused row keeps no earlier size.
        ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        itemView.setLayoutParams(para);

        Picasso.with(getContext()).load(collectionEntity.getImagename()).into(itemVideoCover);
        Picasso.with(getContext()).load(collectionEntity.getHeadpic()).into(itemVideoHeader);
        itemVideoName.setText(collectionEntity.getTitle());
        itemVideoCaption.setText(collectionEntity.getPublisher());
        // Concatenating with an empty string turns each count into text, so no number reaches
        // setText as a resource id.
        itemVideoCommentNum.setText("" + collectionEntity.getCommentnum());
        itemVideoLikeNum.setText("" + collectionEntity.getThumbsup());
        itemVideoPlayNum.setText("" + collectionEntity.getPlaynum());

        // The nickname replaces the publisher name set above unless it equals the empty string.
        // For example, nickname "" shows the publisher.
        if (collectionEntity.getNickname().equals("")) {
            itemVideoCaption.setText(collectionEntity.getPublisher());
        } else {
            itemVideoCaption.setText(collectionEntity.getNickname());
        }

        itemVideoHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getContext(), OthersInfoActivity.class);
                it.putExtra("UID", collectionEntity.getPublisher_id());
                it.putExtra("Headpic", collectionEntity.getHeadpic());
                // Username takes the caption as shown, which is the nickname or, when that is
                // empty, the publisher.
                it.putExtra("Username", itemVideoCaption.getText());
                it.putExtra("Background", collectionEntity.getBackground());
                getContext().startActivity(it);
            }
        });

    }
}
