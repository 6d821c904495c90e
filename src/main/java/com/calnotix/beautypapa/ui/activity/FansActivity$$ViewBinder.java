/*
 * Binds the fans screen's toolbar and fan-count label to the activity's fields by layout ID,
 * throwing if either view is missing. unbind clears both fields again.
 */
package com.calnotix.beautypapa.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnotix.beautypapa.R;

public class FansActivity$$ViewBinder<T extends com.calnotix.beautypapa.ui.activity.FansActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_fansnum, "field 'tv_fansnum'");
    target.tv_fansnum = (TextView) finder.castView(view, R.id.tv_fansnum, "field 'tv_fansnum'");
  }

  /**
   * Only the two fields that bind set are cleared.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tv_fansnum = null;
  }
}
