/*
 * Connects the three @BindView fields of RecoveryResetPasswordFragment to views of its layout and
 * sets them to null on unbind.
 */
package com.peldenia.android_apps.keeper.account.recovery;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class RecoveryResetPasswordFragment_ViewBinding implements Unbinder {
  private RecoveryResetPasswordFragment target;

  public RecoveryResetPasswordFragment_ViewBinding(RecoveryResetPasswordFragment target,
      View source) {
    this.target = target;

    // A view missing from the layout makes its lookup fail with a message naming the field.
    target.okButton = Utils.findRequiredViewAsType(source, R.id.ok_button, "field 'okButton'", LinearLayout.class);
    target.passwordField = Utils.findRequiredViewAsType(source, R.id.password_field, "field 'passwordField'", EditText.class);
    target.verifyField = Utils.findRequiredViewAsType(source, R.id.verify_field, "field 'verifyField'", EditText.class);
  }

  @Override
  public void unbind() {
    RecoveryResetPasswordFragment target = this.target;
    // target is cleared on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okButton = null;
    target.passwordField = null;
    target.verifyField = null;
  }
}
