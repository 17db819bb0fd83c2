/*
 * View binding for a layout whose RelativeLayout root holds two password fields, one for entry and
 * one for verification. Inflating goes through bind. bind looks up editTxtMasterPassword and then
 * editTxtMasterPasswordVerify, stopping at the first absent view.
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.common.R;

public final class DialogRecoverNewPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editTxtMasterPassword;

  @NonNull
  public final EditText editTxtMasterPasswordVerify;

  private DialogRecoverNewPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editTxtMasterPassword, @NonNull EditText editTxtMasterPasswordVerify) {
    this.rootView = rootView;
    this.editTxtMasterPassword = editTxtMasterPassword;
    this.editTxtMasterPasswordVerify = editTxtMasterPasswordVerify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecoverNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecoverNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent supplies only layout
    // parameters and the add happens on the next line. A null parent with attachToParent true
    // throws.
    View root = inflater.inflate(R.layout.dialog_recover_new_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecoverNewPasswordBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search. If the second field is missing, id is
    // R.id.editTxtMasterPasswordVerify when the block is left.
    missingId: {
      id = R.id.editTxtMasterPassword;
      EditText editTxtMasterPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTxtMasterPassword == null) {
        break missingId;
      }

      id = R.id.editTxtMasterPasswordVerify;
      EditText editTxtMasterPasswordVerify = ViewBindings.findChildViewById(rootView, id);
      if (editTxtMasterPasswordVerify == null) {
        break missingId;
      }

      // The root view itself must be a RelativeLayout, or this cast fails.
      return new DialogRecoverNewPasswordBinding((RelativeLayout) rootView, editTxtMasterPassword,
          editTxtMasterPasswordVerify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
