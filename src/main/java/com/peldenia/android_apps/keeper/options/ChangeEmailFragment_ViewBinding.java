/*
 * Binds ChangeEmailFragment's master password, new email and email confirmation fields from the
 * layout, and sends clicks on the save button to onSaveClick with the clicked view. unbind clears
 * those fields and the listener, and throws if called a second time.
 */
package com.peldenia.android_apps.keeper.options;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class ChangeEmailFragment_ViewBinding implements Unbinder {
  private ChangeEmailFragment target;

  private View saveView;

  public ChangeEmailFragment_ViewBinding(final ChangeEmailFragment target, View source) {
    this.target = target;

    View view;
    target.masterPasswordField = Utils.findRequiredViewAsType(source, R.id.master_password_value, "field 'masterPasswordField'", EditText.class);
    target.newEmailField = Utils.findRequiredViewAsType(source, R.id.new_email, "field 'newEmailField'", EditText.class);
    target.newConfirmEmailField = Utils.findRequiredViewAsType(source, R.id.new_confirm_email, "field 'newConfirmEmailField'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
    saveView = view;
    // The debounced listener passes the view through unchanged, so onSaveClick receives the save
    // button itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, any later access to them from the fragment must allow for
    // null.
    target.masterPasswordField = null;
    target.newEmailField = null;
    target.newConfirmEmailField = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
