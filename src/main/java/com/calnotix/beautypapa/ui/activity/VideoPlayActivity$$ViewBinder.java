/*
 * Looks up each view the activity needs by id, casts it into the matching field of the target, and
 * routes clicks on the send view to the target's onClick through a debouncing listener. unbind
 * clears the same fields so the activity no longer holds the views.
 */
package com.calnotix.beautypapa.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnotix.beautypapa.R;

public class VideoPlayActivity$$ViewBinder<T extends com.calnotix.beautypapa.ui.activity.VideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    // One lookup of sendInput serves both the tv_send field and the click listener.
    // findRequiredView throws when the id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.sendInput, "field 'tv_send' and method 'onClick'");
    target.tv_send = finder.castView(view, R.id.sendInput, "field 'tv_send'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_input, "field 'linear_input'");
    target.linear_input = finder.castView(view, R.id.linear_input, "field 'linear_input'");
    view = finder.findRequiredView(source, R.id.etInput, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.etInput, "field 'etInput'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the five fields that bind assigned.
    target.toolbar = null;
    target.toolbar_title = null;
    target.tv_send = null;
    target.linear_input = null;
    target.etInput = null;
  }
}
