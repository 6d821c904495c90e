/*
 * Shows one follower in a list row. The constructor inflates item_fans and binds its views, and
 * setData fills in the avatar and name and decides what a tap on the avatar does. A follower whose
 * usertype is not "0" opens OthersInfoActivity with the id, avatar, shown name and background; a
 * usertype of "0" only shows a toast.
 */
package com.calnotix.beautypapa.adapter.holder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.model.FansEntity;
import com.calnotix.beautypapa.ui.activity.OthersInfoActivity;
import com.calnotix.beautypapa.widget.CircleImageView;
import com.squareup.picasso.Picasso;

public class FansViewHolder extends BaseViewHolder<FansEntity.Data> {
    @Bind(R.id.item_video_header)
    CircleImageView itemVideoHeader;
    @Bind(R.id.item_video_caption)
    TextView itemVideoCaption;


    public FansViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_fans);
        // Binding has to follow super, which inflates the layout into itemView; before that there
        // is nothing to find the views in.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(final FansEntity.Data fansEntity) {

        // New params on every bind make the row full width and as tall as its content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);

        Picasso.with(getContext()).load(fansEntity.getHeadpic()).into(itemVideoHeader);
        // An empty nickname falls back to the username; getNickname must not return null, since
        // equals is called on it.
        if (fansEntity.getNickname().equals("")) {
            itemVideoCaption.setText(fansEntity.getUsername());
        } else {
            itemVideoCaption.setText(fansEntity.getNickname());
        }

        // A listener is set in both branches, so a recycled row never keeps the click action of
        // the follower it showed before.
        if (!fansEntity.getUsertype().equals("0")){
            itemVideoHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent it = new Intent(getContext(), OthersInfoActivity.class);
                    it.putExtra("UID", fansEntity.getId());
                    it.putExtra("Headpic", fansEntity.getHeadpic());
                    // Passes the caption text, which is the nickname or the username fallback
                    // chosen above.
                    it.putExtra("Username", itemVideoCaption.getText());
                    it.putExtra("Background", fansEntity.getBackground());
                    getContext().startActivity(it);

                }
            });

        }else {
            itemVideoHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getContext(),"该用户是普通用户",Toast.LENGTH_SHORT).show();
                }
            });
        }


    }
}
