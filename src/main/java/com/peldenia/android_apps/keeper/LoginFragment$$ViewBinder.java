/*
 * Links LoginFragment's accountSpinner field to the view with id account_spinner: bind looks the
 * view up as required and casts it to the field's type, and unbind sets the field back to null.
 */
package com.peldenia.android_apps.keeper;

import android.view.View;

import butterknife.ButterKnife;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_spinner, "field 'accountSpinner'");
    target.accountSpinner = finder.castView(view, R.id.account_spinner, "field 'accountSpinner'");
  }

  @Override public void unbind(T target) {
    target.accountSpinner = null;
  }
}
