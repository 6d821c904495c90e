/*
 * Wires UserInfoActivity's annotated fields and its single onClick handler to views found in the
 * given source. bind looks up each view id, casts it to the declared field type and stores it on
 * the target; unbind clears those fields again. Five clickable ids (userexit, user_set,
 * user_shoucan, user_fensi, user_comment) all forward to the same target.onClick, which tells them
 * apart by view id. bind must run after the activity's layout is set, or the required lookups
 * fail.
 */
package com.calnotix.beautypapa.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnotix.beautypapa.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field or method when an id is absent
   * from the layout, so every id below must exist in the inflated layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // userexit is both a field and a click source, so the same found view is cast into the field
    // and then given a debounced listener that calls target.onClick.
    view = finder.findRequiredView(source, R.id.userexit, "field 'userexit' and method 'onClick'");
    target.userexit = finder.castView(view, R.id.userexit, "field 'userexit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.userimage, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.userimage, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.username, "field 'textView'");
    target.textView = finder.castView(view, R.id.username, "field 'textView'");
    view = finder.findRequiredView(source, R.id.shoucan, "field 'tv_shoucan'");
    target.tv_shoucan = finder.castView(view, R.id.shoucan, "field 'tv_shoucan'");
    view = finder.findRequiredView(source, R.id.fensi, "field 'tv_fensi'");
    target.tv_fensi = finder.castView(view, R.id.fensi, "field 'tv_fensi'");
    view = finder.findRequiredView(source, R.id.comment, "field 'tv_comment'");
    target.tv_comment = finder.castView(view, R.id.comment, "field 'tv_comment'");
    view = finder.findRequiredView(source, R.id.line_shoucan, "field 'line_shoucan'");
    target.line_shoucan = finder.castView(view, R.id.line_shoucan, "field 'line_shoucan'");
    view = finder.findRequiredView(source, R.id.line_fensi, "field 'line_fensi'");
    target.line_fensi = finder.castView(view, R.id.line_fensi, "field 'line_fensi'");
    view = finder.findRequiredView(source, R.id.user_set, "field 'tv_set' and method 'onClick'");
    target.tv_set = finder.castView(view, R.id.user_set, "field 'tv_set'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_header, "field 'iv_view_header'");
    target.iv_view_header = finder.castView(view, R.id.view_header, "field 'iv_view_header'");
    // user_shoucan, user_fensi and user_comment are bound only for clicks; no field keeps them,
    // which is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.user_shoucan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_fensi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.userexit = null;
    target.imageView = null;
    target.textView = null;
    target.tv_shoucan = null;
    target.tv_fensi = null;
    target.tv_comment = null;
    target.line_shoucan = null;
    target.line_fensi = null;
    target.tv_set = null;
    target.iv_view_header = null;
  }
}
