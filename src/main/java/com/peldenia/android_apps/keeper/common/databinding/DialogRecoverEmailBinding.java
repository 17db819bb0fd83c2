/*
 * View binding for a layout whose LinearLayout root contains a resend-code text view and a
 * verification-code field. inflate always funnels into bind. bind resolves both children by id in
 * order and throws NullPointerException naming the first missing one.
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.common.R;

public final class DialogRecoverEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnResendCode;

  @NonNull
  public final EditText verificationCode;

  private DialogRecoverEmailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnResendCode, @NonNull EditText verificationCode) {
    this.rootView = rootView;
    this.btnResendCode = btnResendCode;
    this.verificationCode = verificationCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecoverEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view detached, with no parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecoverEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false here, and the attach is done by addView below. That step
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_recover_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecoverEmailBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the exception,
    // with id still holding the id that failed.
    missingId: {
      id = R.id.btnResendCode;
      TextView btnResendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnResendCode == null) {
        break missingId;
      }

      id = R.id.verificationCode;
      EditText verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new DialogRecoverEmailBinding((LinearLayout) rootView, btnResendCode, verificationCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
