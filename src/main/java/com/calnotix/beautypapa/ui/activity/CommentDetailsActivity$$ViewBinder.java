/*
 * Connects the comment-details screen's layout views to the activity's fields and wires the send
 * button. bind looks up each view by ID through the Finder and casts it to the field's declared
 * type, and unbind clears the same eight fields so the activity stops holding its views. bind has
 * to run before any of these fields is used.
 */
package com.calnotix.beautypapa.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.widget.CircleImageView;

public class CommentDetailsActivity$$ViewBinder<T extends com.calnotix.beautypapa.ui.activity.CommentDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws when the ID is absent from the inflated layout, so all eight
   * views must exist there. The string argument only names the field in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.user_pic_top, "field 'head_userpic'");
    target.head_userpic = (CircleImageView) finder.castView(view, R.id.user_pic_top, "field 'head_userpic'");
    view = finder.findRequiredView(source, R.id.user_name_top, "field 'head_username'");
    target.head_username = (TextView) finder.castView(view, R.id.user_name_top, "field 'head_username'");
    view = finder.findRequiredView(source, R.id.user_parise_num_top, "field 'head_userparisenum'");
    target.head_userparisenum = (TextView) finder.castView(view, R.id.user_parise_num_top, "field 'head_userparisenum'");
    view = finder.findRequiredView(source, R.id.user_content_top, "field 'head_usercontent'");
    target.head_usercontent = (TextView) finder.castView(view, R.id.user_content_top, "field 'head_usercontent'");
    view = finder.findRequiredView(source, R.id.user_time_top, "field 'head_usertime'");
    target.head_usertime = (TextView) finder.castView(view, R.id.user_time_top, "field 'head_usertime'");
    view = finder.findRequiredView(source, R.id.etInput, "field 'etInput'");
    target.etInput = (EditText) finder.castView(view, R.id.etInput, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.sendInput, "field 'sendInput' and method 'onClick'");
    target.sendInput = (TextView) finder.castView(view, R.id.sendInput, "field 'sendInput'");
    // The send view is both stored in a field and given a click handler. The debouncing listener
    // drops repeat taps that arrive before the previous tap has been handled, then forwards the
    // view to the activity's onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onClick(view);
        }
      });
  }

  /**
   * Nulls exactly the fields that bind set. The click listener on the send view is not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.head_userpic = null;
    target.head_username = null;
    target.head_userparisenum = null;
    target.head_usercontent = null;
    target.head_usertime = null;
    target.etInput = null;
    target.sendInput = null;
  }
}
