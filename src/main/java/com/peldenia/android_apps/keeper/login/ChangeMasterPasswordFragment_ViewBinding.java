/*
 * Wires a ChangeMasterPasswordFragment to its inflated layout: the constructor looks up each
 * required view, stores it in the fragment's fields, and attaches listeners that call the
 * fragment's editor and click handlers. It keeps the three views that got listeners so that unbind
 * can detach them, and unbind also nulls every bound field; it may run only once.
 */
package com.peldenia.android_apps.keeper.login;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;
import com.google.android.material.textfield.TextInputLayout;

public class ChangeMasterPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private ChangeMasterPasswordFragment target;

  /**
   * Held only so unbind can remove the listeners set on them.
   */
  private View view7f0b022d;

  private View view7f0b00ed;

  private View view7f0b00eb;

  public ChangeMasterPasswordFragment_ViewBinding(final ChangeMasterPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, com.peldenia.android_apps.keeper.login.R.id.message, "field 'message'", TextView.class);
    target.newPasswordViewLayout = Utils.findRequiredViewAsType(source, R.id.editTxtNewLayout, "field 'newPasswordViewLayout'", TextInputLayout.class);
    target.mNewPasswordView = Utils.findRequiredViewAsType(source, R.id.editTxtNew, "field 'mNewPasswordView'", EditText.class);
    target.confirmPasswordViewLayout = Utils.findRequiredViewAsType(source, R.id.editTxtConfirmLayout, "field 'confirmPasswordViewLayout'", TextInputLayout.class);
    // One lookup serves both the mConfirmPasswordView field and the editor listener, so the view
    // is found as a plain View and then cast.
    view = Utils.findRequiredView(source, R.id.editTxtConfirm, "field 'mConfirmPasswordView' and method 'onEditorAction'");
    target.mConfirmPasswordView = Utils.castView(view, R.id.editTxtConfirm, "field 'mConfirmPasswordView'", EditText.class);
    view7f0b022d = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id reaches the fragment; the view and the key event are dropped.
        return target.onEditorAction(p1);
      }
    });
    // These two are kept as plain View, so no cast is made.
    target.mExpiredPasswordFormView = Utils.findRequiredView(source, R.id.changeMasterPasswordForm, "field 'mExpiredPasswordFormView'");
    target.mProgressView = Utils.findRequiredView(source, R.id.progressBar, "field 'mProgressView'");
    target.currentPasswordViewLayout = Utils.findRequiredViewAsType(source, R.id.currentPasswordLayout, "field 'currentPasswordViewLayout'", TextInputLayout.class);
    target.currentPasswordView = Utils.findRequiredViewAsType(source, R.id.currentPassword, "field 'currentPasswordView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'submitClick'");
    view7f0b00ed = view;
    // ButterKnife's debouncing listener ignores clicks that follow one another too quickly, so a
    // fast double tap calls submitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'cancelClick'");
    view7f0b00eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeMasterPasswordFragment target = this.target;
    // A second unbind throws IllegalStateException instead of failing on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.newPasswordViewLayout = null;
    target.mNewPasswordView = null;
    target.confirmPasswordViewLayout = null;
    target.mConfirmPasswordView = null;
    target.mExpiredPasswordFormView = null;
    target.mProgressView = null;
    target.currentPasswordViewLayout = null;
    target.currentPasswordView = null;

    ((TextView) view7f0b022d).setOnEditorActionListener(null);
    view7f0b022d = null;
    view7f0b00ed.setOnClickListener(null);
    view7f0b00ed = null;
    view7f0b00eb.setOnClickListener(null);
    view7f0b00eb = null;
  }
}
