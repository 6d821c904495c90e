/*
 * Connects a FansViewHolder to its row layout: bind looks up the header image and caption views by
 * id and casts each into the holder's field of the same name, and unbind clears both fields again.
 */
package com.calnotix.beautypapa.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.widget.CircleImageView;

public class FansViewHolder$$ViewBinder<T extends FansViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required, so a layout without either id fails the bind, and the quoted field
   * name in the message tells which one is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_video_header, "field 'itemVideoHeader'");
    target.itemVideoHeader = finder.castView(view, R.id.item_video_header, "field 'itemVideoHeader'");
    view = finder.findRequiredView(source, R.id.item_video_caption, "field 'itemVideoCaption'");
    target.itemVideoCaption = finder.castView(view, R.id.item_video_caption, "field 'itemVideoCaption'");
  }

  @Override public void unbind(T target) {
    target.itemVideoHeader = null;
    target.itemVideoCaption = null;
  }
}
