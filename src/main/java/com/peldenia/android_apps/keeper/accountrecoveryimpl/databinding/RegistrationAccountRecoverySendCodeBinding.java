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

public final class RegistrationAccountRecoverySendCodeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final EditText emailAddress;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView forgotPasswordDescription;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * Same ScrollView as rootView; it is the layout root and is never looked up by id.
   */
  @NonNull
  public final ScrollView registrationAccountRecoverySendCode;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private RegistrationAccountRecoverySendCodeBinding(@NonNull ScrollView rootView,
      @NonNull TextView copyrightText, @NonNull EditText emailAddress,
      @NonNull TextView emailLabel, @NonNull TextView forgotPasswordDescription,
      @NonNull TextView forgotPasswordText, @NonNull ImageView logo,
      @NonNull ConstraintLayout mainView, @NonNull MaterialButton nextButton,
      @NonNull ScrollView registrationAccountRecoverySendCode) {
    this.rootView = rootView;
    this.copyrightText = copyrightText;
    this.emailAddress = emailAddress;
    this.emailLabel = emailLabel;
    this.forgotPasswordDescription = forgotPasswordDescription;
    this.forgotPasswordText = forgotPasswordText;
    this.logo = logo;
    this.mainView = mainView;
    this.nextButton = nextButton;
    this.registrationAccountRecoverySendCode = registrationAccountRecoverySendCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationAccountRecoverySendCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationAccountRecoverySendCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's root instead of parent, so bind
    // receives the ScrollView.
    View root = inflater.inflate(R.layout.registration_account_recovery_send_code, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationAccountRecoverySendCodeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block with id holding the view being sought; only a full pass
    // reaches the return.
    missingId: {
      id = R.id.copyrightText;
      TextView copyrightText = ViewBindings.findChildViewById(rootView, id);
      if (copyrightText == null) {
        break missingId;
      }

      id = R.id.emailAddress;
      EditText emailAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.emailLabel;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.forgotPasswordDescription;
      TextView forgotPasswordDescription = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordDescription == null) {
        break missingId;
      }

      id = R.id.forgotPasswordText;
      TextView forgotPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordText == null) {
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

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Here the root cast comes after all eight child lookups, so a wrong root type shows up as
      // ClassCastException only when every child is present.
      ScrollView registrationAccountRecoverySendCode = (ScrollView) rootView;

      // Argument order must follow the constructor's parameter list; several adjacent parameters
      // are TextViews, so a swap would compile and bind the wrong views.
      return new RegistrationAccountRecoverySendCodeBinding((ScrollView) rootView, copyrightText,
          emailAddress, emailLabel, forgotPasswordDescription, forgotPasswordText, logo, mainView,
          nextButton, registrationAccountRecoverySendCode);
    }
    // Example: if emailLabel is absent, id was left at R.id.emailLabel, and the message is
    // "Missing required view with ID: " followed by a name of the form package:id/emailLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
