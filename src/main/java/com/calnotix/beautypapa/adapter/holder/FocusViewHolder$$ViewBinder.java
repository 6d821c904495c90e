/*
 * Connects a FocusViewHolder to its row layout: bind finds the header image, caption,
 * item_video_autograph text and img_focus button by id and casts each into the matching holder
 * field, and unbind sets all four fields back to null.
 */
package com.calnotix.beautypapa.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.widget.CircleImageView;

public class FocusViewHolder$$ViewBinder<T extends FocusViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any of the four ids fails the bind, and the
   * quoted field name shows which one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_video_header, "field 'itemVideoHeader'");
    target.itemVideoHeader = finder.castView(view, R.id.item_video_header, "field 'itemVideoHeader'");
    view = finder.findRequiredView(source, R.id.item_video_caption, "field 'itemVideoCaption'");
    target.itemVideoCaption = finder.castView(view, R.id.item_video_caption, "field 'itemVideoCaption'");
    view = finder.findRequiredView(source, R.id.item_video_autograph, "field 'item_video_autograph'");
    target.item_video_autograph = finder.castView(view, R.id.item_video_autograph, "field 'item_video_autograph'");
    view = finder.findRequiredView(source, R.id.img_focus, "field 'img_focus'");
    target.img_focus = finder.castView(view, R.id.img_focus, "field 'img_focus'");
  }

  @Override public void unbind(T target) {
    target.itemVideoHeader = null;
    target.itemVideoCaption = null;
    target.item_video_autograph = null;
    target.img_focus = null;
  }
}
