/*
 * Connects the views of ForgotPasswordActivity's layout to its fields and sends clicks on the save
 * text, the code button and the captcha image to its single onClick method. bind must run after
 * the layout is set, which the activity does through ButterKnife.bind in onCreate, and unbind
 * clears the fields again.
 */
package com.calnotix.beautypapa.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnotix.beautypapa.R;

/**
 * Generic over the activity type so one binder also serves subclasses; every field it touches is
 * package-visible on the activity.
 */
public class ForgotPasswordActivity$$ViewBinder<T extends com.calnotix.beautypapa.ui.activity.ForgotPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id, cast to the field's type and assigned. The quoted text only
   * names the field in the error ButterKnife raises when a required view is missing or of the
   * wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'save' and method 'onClick'");
    target.save = finder.<TextView>castView(view, R.id.tv_save, "field 'save'");
    // The listener suppresses repeated clicks in quick succession and then forwards the clicked
    // view to target.onClick, which switches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onClick'");
    target.getCode = finder.<Button>castView(view, R.id.getCode, "field 'getCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iphone, "field 'iphone'");
    target.iphone = finder.<EditText>castView(view, R.id.iphone, "field 'iphone'");
    // Field names differ from ids here: phonecode is bound to R.id.code, and ed_password to
    // R.id.password.
    view = finder.findRequiredView(source, R.id.code, "field 'phonecode'");
    target.phonecode = finder.<EditText>castView(view, R.id.code, "field 'phonecode'");
    view = finder.findRequiredView(source, R.id.password, "field 'ed_password'");
    target.ed_password = finder.<EditText>castView(view, R.id.password, "field 'ed_password'");
    view = finder.findRequiredView(source, R.id.codeImg, "field 'codeImg' and method 'onClick'");
    target.codeImg = finder.<ImageView>castView(view, R.id.codeImg, "field 'codeImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.codeNum, "field 'codeNum'");
    target.codeNum = finder.<TextView>castView(view, R.id.codeNum, "field 'codeNum'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.save = null;
    target.getCode = null;
    target.iphone = null;
    target.phonecode = null;
    target.ed_password = null;
    target.codeImg = null;
    target.codeNum = null;
  }
}
