/*
 * Binds the account-recovery change-password layout to typed fields: a ScrollView root and twelve
 * child views. The root is also exposed a second time under
 * registrationAccountRecoveryChangePassword. Both inflate overloads end in bind. bind looks up
 * every child in a fixed order and then either builds the binding through the private constructor
 * or throws an exception naming the first child it could not find. Once built, the binding never
 * changes its fields, so callers read views from it directly.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.accountrecoveryimpl.R;
import com.google.android.material.button.MaterialButton;

public final class RegistrationAccountRecoveryChangePasswordBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object that is stored in
   * registrationAccountRecoveryChangePassword.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView accountRecoveryText;

  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final TextView forgotPasswordDescription;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final EditText masterPasswordText;

  @NonNull
  public final ImageView masterPasswordVisibilityIcon;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final EditText reEnterMasterPasswordText;

  @NonNull
  public final ImageView reEnterMasterPasswordVisibilityIcon;

  @NonNull
  public final TextView reEnterPasswordLabel;

  /**
   * This is not a separate child: bind fills it with the root view itself, so this field and
   * getRoot always refer to one ScrollView.
   */
  @NonNull
  public final ScrollView registrationAccountRecoveryChangePassword;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so none of the fields
   * can be null.
   */
  private RegistrationAccountRecoveryChangePasswordBinding(@NonNull ScrollView rootView,
      @NonNull TextView accountRecoveryText, @NonNull TextView copyrightText,
      @NonNull TextView forgotPasswordDescription, @NonNull ImageView logo,
      @NonNull ConstraintLayout mainView, @NonNull EditText masterPasswordText,
      @NonNull ImageView masterPasswordVisibilityIcon, @NonNull MaterialButton okButton,
      @NonNull TextView passwordLabel, @NonNull EditText reEnterMasterPasswordText,
      @NonNull ImageView reEnterMasterPasswordVisibilityIcon,
      @NonNull TextView reEnterPasswordLabel,
      @NonNull ScrollView registrationAccountRecoveryChangePassword) {
    this.rootView = rootView;
    this.accountRecoveryText = accountRecoveryText;
    this.copyrightText = copyrightText;
    this.forgotPasswordDescription = forgotPasswordDescription;
    this.logo = logo;
    this.mainView = mainView;
    this.masterPasswordText = masterPasswordText;
    this.masterPasswordVisibilityIcon = masterPasswordVisibilityIcon;
    this.okButton = okButton;
    this.passwordLabel = passwordLabel;
    this.reEnterMasterPasswordText = reEnterMasterPasswordText;
    this.reEnterMasterPasswordVisibilityIcon = reEnterMasterPasswordVisibilityIcon;
    this.reEnterPasswordLabel = reEnterPasswordLabel;
    this.registrationAccountRecoveryChangePassword = registrationAccountRecoveryChangePassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static RegistrationAccountRecoveryChangePasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static RegistrationAccountRecoveryChangePasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attachment it would return the parent
    // instead of the layout's own root. The attaching is done by hand just below, so bind still
    // receives the ScrollView.
    View root = inflater.inflate(R.layout.registration_account_recovery_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be the root of this layout and must be a ScrollView; otherwise the
   * cast before the constructor call throws ClassCastException. Children are found by searching
   * below the root. Lookups run in field order, so if both logo and okButton are absent, the error
   * names logo.
   */
  @NonNull
  public static RegistrationAccountRecoveryChangePasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // Each break jumps past the return while id still holds the resource id that was just looked
    // up. Falling through the whole block means every child was found.
    missingId: {
      id = R.id.accountRecoveryText;
      TextView accountRecoveryText = ViewBindings.findChildViewById(rootView, id);
      if (accountRecoveryText == null) {
        break missingId;
      }

      id = R.id.copyrightText;
      TextView copyrightText = ViewBindings.findChildViewById(rootView, id);
      if (copyrightText == null) {
        break missingId;
      }

      id = R.id.forgotPasswordDescription;
      TextView forgotPasswordDescription = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordDescription == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.mainView;
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.masterPasswordText;
      EditText masterPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (masterPasswordText == null) {
        break missingId;
      }

      id = R.id.masterPasswordVisibilityIcon;
      ImageView masterPasswordVisibilityIcon = ViewBindings.findChildViewById(rootView, id);
      if (masterPasswordVisibilityIcon == null) {
        break missingId;
      }

      id = R.id.okButton;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.passwordLabel;
      TextView passwordLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordLabel == null) {
        break missingId;
      }

      id = R.id.reEnterMasterPasswordText;
      EditText reEnterMasterPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (reEnterMasterPasswordText == null) {
        break missingId;
      }

      id = R.id.reEnterMasterPasswordVisibilityIcon;
      ImageView reEnterMasterPasswordVisibilityIcon = ViewBindings.findChildViewById(rootView, id);
      if (reEnterMasterPasswordVisibilityIcon == null) {
        break missingId;
      }

      id = R.id.reEnterPasswordLabel;
      TextView reEnterPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (reEnterPasswordLabel == null) {
        break missingId;
      }

      // The root fills this field instead of being searched for, because findChildViewById only
      // looks at views below the root.
      ScrollView registrationAccountRecoveryChangePassword = (ScrollView) rootView;

      return new RegistrationAccountRecoveryChangePasswordBinding((ScrollView) rootView,
          accountRecoveryText, copyrightText, forgotPasswordDescription, logo, mainView,
          masterPasswordText, masterPasswordVisibilityIcon, okButton, passwordLabel,
          reEnterMasterPasswordText, reEnterMasterPasswordVisibilityIcon, reEnterPasswordLabel,
          registrationAccountRecoveryChangePassword);
    }
    // getResourceName returns the full package:type/entry form of the id. For example, a missing
    // okButton yields a message ending in ":id/okButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
