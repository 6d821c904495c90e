/*
 * Binds RegisterActivity's views. bind looks up each required view by its id in source, casts it
 * into the matching target field, and gives the three tappable views (tv_register, getCode,
 * codeImg) a debouncing listener that forwards to target.onClick. unbind nulls the same nine
 * fields so the activity stops holding views. The two methods must be kept in step whenever a
 * bound field is added or removed.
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

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing from the source, so
    // every id bound here must exist in the register layout; castView then assigns the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'register' and method 'onClick'");
    target.register = finder.castView(view, R.id.tv_register, "field 'register'");
    // All three click listeners route to the same target.onClick, which tells the views apart by
    // id; the debouncing base class filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onClick'");
    target.getCode = finder.castView(view, R.id.getCode, "field 'getCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iphone, "field 'iphone'");
    target.iphone = finder.castView(view, R.id.iphone, "field 'iphone'");
    view = finder.findRequiredView(source, R.id.code, "field 'phonecode'");
    target.phonecode = finder.castView(view, R.id.code, "field 'phonecode'");
    view = finder.findRequiredView(source, R.id.password, "field 'ed_password'");
    target.ed_password = finder.castView(view, R.id.password, "field 'ed_password'");
    view = finder.findRequiredView(source, R.id.againpassword, "field 'ed_againpassword'");
    target.ed_againpassword = finder.castView(view, R.id.againpassword, "field 'ed_againpassword'");
    view = finder.findRequiredView(source, R.id.codeImg, "field 'codeImg' and method 'onClick'");
    target.codeImg = finder.castView(view, R.id.codeImg, "field 'codeImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.codeNum, "field 'codeNum'");
    target.codeNum = finder.castView(view, R.id.codeNum, "field 'codeNum'");
  }

  /**
   * Clears every field that bind set; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.register = null;
    target.getCode = null;
    target.iphone = null;
    target.phonecode = null;
    target.ed_password = null;
    target.ed_againpassword = null;
    target.codeImg = null;
    target.codeNum = null;
  }
}
