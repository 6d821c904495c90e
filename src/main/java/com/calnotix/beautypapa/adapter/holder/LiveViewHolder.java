/*
 * Shows one room in a list. setData puts the title, cover, avatar and nickname from the room's
 * info, an optional creation time and one of two status labels into the bound views. Every view is
 * set or cleared on each bind: an empty cover clears the image and a null time hides its text. As
 * a result, a recycled row does not keep its previous room's content in these views.
 */
package com.calnotix.beautypapa.adapter.holder;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.model.LiveEntity;
import com.calnotix.beautypapa.utils.TimeUtils;
import com.calnotix.beautypapa.view.MyImageView;
import com.calnotix.beautypapa.widget.CircleImageView;
import com.squareup.picasso.Picasso;

/**
 * 网络视频转换器
 */
public class LiveViewHolder extends BaseViewHolder<LiveEntity.Data.Rooms> {

    @Bind(R.id.item_video_cover)
    MyImageView itemVideoCover;
    @Bind(R.id.item_video_header)
    CircleImageView itemVideoHeader;
    @Bind(R.id.item_video_name)
    TextView itemVideoName;
    @Bind(R.id.item_video_caption)
    TextView itemVideoCaption;

    @Bind(R.id.tv_live)
    TextView tv_live;


    @Bind(R.id.tv_record)
    TextView tv_record;

    @Bind(R.id.item_video_data)
    TextView itemvideodata;

    public LiveViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_live);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(final LiveEntity.Data.Rooms liveEntity) {

        // New params on every bind make the row full width and as tall as its content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);

        itemVideoName.setText(liveEntity.getInfo().getTitle());
        // An empty cover URL skips loading and clears the cover a recycled row showed before.
        if (!liveEntity.getInfo().getCover().equals("")) {
            Picasso.with(getContext()).load(liveEntity.getInfo().getCover()).into(itemVideoCover);
        } else {
            Picasso.with(getContext()).cancelRequest(itemVideoCover);
            itemVideoCover.setImageDrawable(null);
        }
        Picasso.with(getContext()).load(liveEntity.getInfo().getHeadpic()).into(itemVideoHeader);
        itemVideoCaption.setText(liveEntity.getInfo().getNickname());
        Log.d("----roomnum", ":+" + liveEntity.getInfo().getRoomnum());
            /*
             * 设置直播时间
             */
        if (liveEntity.getInfo().getCreateTime()!=null){
            // createTime holds seconds as a decimal string, and multiplying by 1000 gives
            // milliseconds, e.g. "1500000000" becomes 1500000000000; a non-numeric string throws
            // NumberFormatException.
            long date = Long.valueOf(liveEntity.getInfo().getCreateTime()) * 1000;
            itemvideodata.setText(TimeUtils.getDateTimeFromMillisecond(date));
            itemvideodata.setVisibility(View.VISIBLE);
        }else{
            // Hidden when createTime is null, and shown again when the recycled row gets a room
            // that has a time.
            itemvideodata.setVisibility(View.GONE);
        }


        //直播时的状态界面
        if (liveEntity.getInfo().getRoomnum() == -1) {
            // A roomnum of -1 shows tv_record and hides tv_live; any other number does the
            // reverse, so exactly one label is visible.
            tv_live.setVisibility(View.GONE);
            tv_record.setVisibility(View.VISIBLE);
        } else {
            tv_live.setVisibility(View.VISIBLE);
            tv_record.setVisibility(View.GONE);
        }
    }
}
