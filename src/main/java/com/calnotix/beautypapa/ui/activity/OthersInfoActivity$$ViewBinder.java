/*
 * Looks up each annotated view of an OthersInfoActivity by resource id, casts it to the field's
 * type and stores it on the activity, then wires the focus icon's click to the activity's onClick.
 * bind must run after the layout is set, because every lookup is required and fails when an id is
 * missing. unbind clears the same fields so the activity stops holding those views.
 */
package com.calnotix.beautypapa.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnotix.beautypapa.R;
import com.calnotix.beautypapa.widget.CircleImageView;

public class OthersInfoActivity$$ViewBinder<T extends OthersInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field in the error raised when this id is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.userimage, "field 'user_image'");
    target.user_image = finder.castView(view, R.id.userimage, "field 'user_image'");
    view = finder.findRequiredView(source, R.id.username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.view_header, "field 'iv_view_header'");
    target.iv_view_header = finder.castView(view, R.id.view_header, "field 'iv_view_header'");
    view = finder.findRequiredView(source, R.id.user_fans_num, "field 'user_fans_num'");
    target.user_fans_num = finder.castView(view, R.id.user_fans_num, "field 'user_fans_num'");
    view = finder.findRequiredView(source, R.id.img_focus, "field 'img_focus' and method 'onClick'");
    target.img_focus = finder.castView(view, R.id.img_focus, "field 'img_focus'");
    // The debouncing listener ignores repeat clicks until the current one has been dispatched, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_focus_num, "field 'user_focus_num'");
    target.user_focus_num = finder.castView(view, R.id.user_focus_num, "field 'user_focus_num'");
  }

  /**
   * Only the seven bound fields are cleared; the click listener stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.user_image = null;
    target.tv_username = null;
    target.iv_view_header = null;
    target.user_fans_num = null;
    target.img_focus = null;
    target.user_focus_num = null;
  }
}
