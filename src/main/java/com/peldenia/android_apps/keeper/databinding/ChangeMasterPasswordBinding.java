/*
 * Wraps the change-master-password screen, whose LinearLayout root holds a form of three text
 * fields, each paired with its TextInputLayout, plus submit and cancel buttons, a progress bar, a
 * title and a message. inflate builds the tree and passes its root to bind. bind resolves twelve
 * children by id in a fixed order and takes expiredMasterPasswordScreen from the root itself. Any
 * missing child makes bind throw with that child's resource name, so a returned binding has every
 * field set.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ChangeMasterPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout changeMasterPasswordForm;

  @NonNull
  public final EditText currentPassword;

  @NonNull
  public final TextInputLayout currentPasswordLayout;

  @NonNull
  public final EditText editTxtConfirm;

  @NonNull
  public final TextInputLayout editTxtConfirmLayout;

  @NonNull
  public final EditText editTxtNew;

  @NonNull
  public final TextInputLayout editTxtNewLayout;

  /**
   * The same object as the root, so getRoot() and this field refer to one LinearLayout.
   */
  @NonNull
  public final LinearLayout expiredMasterPasswordScreen;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  private ChangeMasterPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSubmit, @NonNull LinearLayout changeMasterPasswordForm,
      @NonNull EditText currentPassword, @NonNull TextInputLayout currentPasswordLayout,
      @NonNull EditText editTxtConfirm, @NonNull TextInputLayout editTxtConfirmLayout,
      @NonNull EditText editTxtNew, @NonNull TextInputLayout editTxtNewLayout,
      @NonNull LinearLayout expiredMasterPasswordScreen, @NonNull TextView message,
      @NonNull ProgressBar progressBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.changeMasterPasswordForm = changeMasterPasswordForm;
    this.currentPassword = currentPassword;
    this.currentPasswordLayout = currentPasswordLayout;
    this.editTxtConfirm = editTxtConfirm;
    this.editTxtConfirmLayout = editTxtConfirmLayout;
    this.editTxtNew = editTxtNew;
    this.editTxtNewLayout = editTxtNewLayout;
    this.expiredMasterPasswordScreen = expiredMasterPasswordScreen;
    this.message = message;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeMasterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeMasterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout's root, which bind casts
    // to LinearLayout.
    View root = inflater.inflate(R.layout.change_master_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeMasterPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and each failure jumps to the throw after this block. Only the
    // first missing view is named.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.changeMasterPasswordForm;
      LinearLayout changeMasterPasswordForm = ViewBindings.findChildViewById(rootView, id);
      if (changeMasterPasswordForm == null) {
        break missingId;
      }

      id = R.id.currentPassword;
      // Each EditText is resolved separately from its TextInputLayout. Both must be present, or
      // the field pair fails the binding.
      EditText currentPassword = ViewBindings.findChildViewById(rootView, id);
      if (currentPassword == null) {
        break missingId;
      }

      id = R.id.currentPasswordLayout;
      TextInputLayout currentPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordLayout == null) {
        break missingId;
      }

      id = R.id.editTxtConfirm;
      EditText editTxtConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editTxtConfirm == null) {
        break missingId;
      }

      id = R.id.editTxtConfirmLayout;
      TextInputLayout editTxtConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTxtConfirmLayout == null) {
        break missingId;
      }

      id = R.id.editTxtNew;
      EditText editTxtNew = ViewBindings.findChildViewById(rootView, id);
      if (editTxtNew == null) {
        break missingId;
      }

      id = R.id.editTxtNewLayout;
      TextInputLayout editTxtNewLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTxtNewLayout == null) {
        break missingId;
      }

      // No lookup happens here because findChildViewById searches only the root's descendants and
      // would never match the root. The cast to LinearLayout throws if the root is another type.
      LinearLayout expiredMasterPasswordScreen = (LinearLayout) rootView;

      // The id variable still holds editTxtNewLayout until this line, but that no longer matters,
      // because the root step cannot fail.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all twelve child lookups have returned non-null views.
      return new ChangeMasterPasswordBinding((LinearLayout) rootView, btnCancel, btnSubmit,
          changeMasterPasswordForm, currentPassword, currentPasswordLayout, editTxtConfirm,
          editTxtConfirmLayout, editTxtNew, editTxtNewLayout, expiredMasterPasswordScreen, message,
          progressBar, title);
    }
    // For example, if progressBar were missing, id would be R.id.progressBar, and the message
    // would end with a name like ":id/progressBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
