/*
 * Connects a LiveViewHolder to its row layout: bind finds seven views by id (item_video_cover,
 * item_video_header, item_video_name, item_video_caption, tv_live, tv_record and item_video_data)
 * and casts each into its holder field, and unbind sets all seven back to null.
 */
package com.calnotix.beautypapa.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.view.MyImageView;
import com.calnotix.beautypapa.widget.CircleImageView;

public class LiveViewHolder$$ViewBinder<T extends LiveViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is cast to its field's declared type, so a view of another class under one of these
   * ids fails the bind. The item_video_data view goes into the field itemvideodata.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_video_cover, "field 'itemVideoCover'");
    target.itemVideoCover = finder.castView(view, R.id.item_video_cover, "field 'itemVideoCover'");
    view = finder.findRequiredView(source, R.id.item_video_header, "field 'itemVideoHeader'");
    target.itemVideoHeader = finder.castView(view, R.id.item_video_header, "field 'itemVideoHeader'");
    view = finder.findRequiredView(source, R.id.item_video_name, "field 'itemVideoName'");
    target.itemVideoName = finder.castView(view, R.id.item_video_name, "field 'itemVideoName'");
    view = finder.findRequiredView(source, R.id.item_video_caption, "field 'itemVideoCaption'");
    target.itemVideoCaption = finder.castView(view, R.id.item_video_caption, "field 'itemVideoCaption'");
    view = finder.findRequiredView(source, R.id.tv_live, "field 'tv_live'");
    target.tv_live = finder.castView(view, R.id.tv_live, "field 'tv_live'");
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tv_record'");
    target.tv_record = finder.castView(view, R.id.tv_record, "field 'tv_record'");
    view = finder.findRequiredView(source, R.id.item_video_data, "field 'itemvideodata'");
    target.itemvideodata = finder.castView(view, R.id.item_video_data, "field 'itemvideodata'");
  }

  /**
   * After this the holder's view fields are null, so setData must not run until bind has run
   * again.
   */
  @Override public void unbind(T target) {
    target.itemVideoCover = null;
    target.itemVideoHeader = null;
    target.itemVideoName = null;
    target.itemVideoCaption = null;
    target.tv_live = null;
    target.tv_record = null;
    target.itemvideodata = null;
  }
}
