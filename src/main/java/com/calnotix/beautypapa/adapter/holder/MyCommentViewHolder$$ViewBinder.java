/*
 * Connects a MyCommentViewHolder to its row layout: bind finds the item_video_header,
 * item_video_caption, tv_title, tv_comment_content, tv_comment_time and user_parise_num views by
 * id and casts each into the holder field of the same name, and unbind sets all six back to null.
 */
package com.calnotix.beautypapa.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.widget.CircleImageView;

public class MyCommentViewHolder$$ViewBinder<T extends MyCommentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All six lookups are required, so the item_mycomment layout the holder inflates must define
   * every id; a missing one fails with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_video_header, "field 'itemVideoHeader'");
    target.itemVideoHeader = finder.castView(view, R.id.item_video_header, "field 'itemVideoHeader'");
    view = finder.findRequiredView(source, R.id.item_video_caption, "field 'itemVideoCaption'");
    target.itemVideoCaption = finder.castView(view, R.id.item_video_caption, "field 'itemVideoCaption'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_comment_content, "field 'tv_comment_content'");
    target.tv_comment_content = finder.castView(view, R.id.tv_comment_content, "field 'tv_comment_content'");
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'tv_comment_time'");
    target.tv_comment_time = finder.castView(view, R.id.tv_comment_time, "field 'tv_comment_time'");
    view = finder.findRequiredView(source, R.id.user_parise_num, "field 'user_parise_num'");
    target.user_parise_num = finder.castView(view, R.id.user_parise_num, "field 'user_parise_num'");
  }

  /**
   * Until bind runs again, the holder's view fields are null.
   */
  @Override public void unbind(T target) {
    target.itemVideoHeader = null;
    target.itemVideoCaption = null;
    target.tv_title = null;
    target.tv_comment_content = null;
    target.tv_comment_time = null;
    target.user_parise_num = null;
  }
}
