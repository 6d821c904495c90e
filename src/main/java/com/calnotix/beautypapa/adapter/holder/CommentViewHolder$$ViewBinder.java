/*
 * Connects a CommentViewHolder to its seven views, the same six as the details row plus reply_num,
 * and releases them again. bind finds each id in source through the finder, casts the view to the
 * field's type and assigns it, and unbind nulls the same seven fields.
 */
package com.calnotix.beautypapa.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.widget.CircleImageView;

public class CommentViewHolder$$ViewBinder<T extends com.calnotix.beautypapa.adapter.holder.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_pic, "field 'user_pic'");
    target.user_pic = finder.castView(view, R.id.user_pic, "field 'user_pic'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'username'");
    target.username = finder.castView(view, R.id.user_name, "field 'username'");
    view = finder.findRequiredView(source, R.id.thumb_up, "field 'thumbup'");
    target.thumbup = finder.castView(view, R.id.thumb_up, "field 'thumbup'");
    view = finder.findRequiredView(source, R.id.user_parise_num, "field 'userparisenum'");
    target.userparisenum = finder.castView(view, R.id.user_parise_num, "field 'userparisenum'");
    view = finder.findRequiredView(source, R.id.user_content, "field 'usercontent'");
    target.usercontent = finder.castView(view, R.id.user_content, "field 'usercontent'");
    view = finder.findRequiredView(source, R.id.user_time, "field 'usertime'");
    target.usertime = finder.castView(view, R.id.user_time, "field 'usertime'");
    // reply_num feeds userreplynum; as with every id here, findRequiredView fails with the quoted
    // description when the layout lacks it, and binding stops there.
    view = finder.findRequiredView(source, R.id.reply_num, "field 'userreplynum'");
    target.userreplynum = finder.castView(view, R.id.reply_num, "field 'userreplynum'");
  }

  /**
   * Clears exactly the fields bind set, so the target keeps no view references afterwards; call it
   * only on a target that bind has filled.
   */
  @Override public void unbind(T target) {
    target.user_pic = null;
    target.username = null;
    target.thumbup = null;
    target.userparisenum = null;
    target.usercontent = null;
    target.usertime = null;
    target.userreplynum = null;
  }
}
