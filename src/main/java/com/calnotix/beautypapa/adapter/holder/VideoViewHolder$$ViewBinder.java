/*
 * Fills the seven view fields of a VideoViewHolder from its item view and clears them on unbind.
 * The ids and field names match OthersInfoViewHolder's binder because both holders inflate
 * item_video. Only the target type differs, so castView here yields a MyImageView for the cover.
 */
package com.calnotix.beautypapa.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.calnotix.beautypapa.R;

public class VideoViewHolder$$ViewBinder<T extends com.calnotix.beautypapa.adapter.holder.VideoViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws on a missing id and names the field from its quoted description. Each cast
   * fails if the view is not of the field's declared type, for example if item_video_cover were
   * not a MyImageView.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_video_cover, "field 'itemVideoCover'");
    target.itemVideoCover = finder.castView(view, R.id.item_video_cover, "field 'itemVideoCover'");
    view = finder.findRequiredView(source, R.id.item_video_header, "field 'itemVideoHeader'");
    target.itemVideoHeader = finder.castView(view, R.id.item_video_header, "field 'itemVideoHeader'");
    view = finder.findRequiredView(source, R.id.item_video_name, "field 'itemVideoName'");
    target.itemVideoName = finder.castView(view, R.id.item_video_name, "field 'itemVideoName'");
    view = finder.findRequiredView(source, R.id.item_video_caption, "field 'itemVideoCaption'");
    target.itemVideoCaption = finder.castView(view, R.id.item_video_caption, "field 'itemVideoCaption'");
    view = finder.findRequiredView(source, R.id.item_video_play_num, "field 'itemVideoPlayNum'");
    target.itemVideoPlayNum = finder.castView(view, R.id.item_video_play_num, "field 'itemVideoPlayNum'");
    view = finder.findRequiredView(source, R.id.item_video_like_num, "field 'itemVideoLikeNum'");
    target.itemVideoLikeNum = finder.castView(view, R.id.item_video_like_num, "field 'itemVideoLikeNum'");
    view = finder.findRequiredView(source, R.id.item_video_comment_num, "field 'itemVideoCommentNum'");
    target.itemVideoCommentNum = finder.castView(view, R.id.item_video_comment_num, "field 'itemVideoCommentNum'");
  }

  /**
   * Sets all seven bound fields back to null so the holder stops referencing the views.
   */
  @Override public void unbind(T target) {
    target.itemVideoCover = null;
    target.itemVideoHeader = null;
    target.itemVideoName = null;
    target.itemVideoCaption = null;
    target.itemVideoPlayNum = null;
    target.itemVideoLikeNum = null;
    target.itemVideoCommentNum = null;
  }
}
