/*
 * Shows one entry of another user's video list in the item_video layout: a cover, an avatar, a
 * title, a caption and three counts. The constructor inflates the layout and fills the seven
 * fields through OthersInfoViewHolder$$ViewBinder. setData then runs for each item bound to the
 * holder, loading both images with Picasso and writing the text fields.
 */
package com.calnotix.beautypapa.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.model.OthersInfoEntity;
import com.calnotix.beautypapa.widget.CircleImageView;
import com.squareup.picasso.Picasso;

public class OthersInfoViewHolder extends BaseViewHolder<OthersInfoEntity.Data> {

    /**
     * The fields stay package-private because the binder in this package assigns them directly.
     */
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

    public OthersInfoViewHolder(ViewGroup parent) {
        // The base constructor inflates item_video into itemView, which must exist before
        // ButterKnife.bind looks views up in it.
        super(parent, R.layout.item_video);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(final OthersInfoEntity.Data othersInfo) {

        // Replaces the item's layout params on every bind: the full width of the parent, and a
        // height taken from the content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        Picasso.with(getContext()).load(othersInfo.getImagename()).into(itemVideoCover);
        itemVideoName.setText(othersInfo.getTitle());
        // Concatenating with an empty string turns each count into text whatever its type, so
        // setText never gets a bare int, which TextView would read as a string resource id.
        itemVideoCommentNum.setText(""+othersInfo.getCommentnum());
        itemVideoPlayNum.setText(""+othersInfo.getPlaynum());
        itemVideoLikeNum.setText(""+othersInfo.getThumbsup());
        Picasso.with(getContext()).load(othersInfo.getHeadpic())
                .into(itemVideoHeader);
        // Fall back to the publisher when no nickname is set
        if (othersInfo.getNickname().equals("")){
            itemVideoCaption.setText(othersInfo.getPublisher());
        }else {
            itemVideoCaption.setText(othersInfo.getNickname());
        }


    }

}
