/*
 * Inflates or wraps the send-code step of account recovery and exposes its ScrollView root and
 * eight child views, including the email field and next button, as final fields. Both inflate
 * overloads call bind, which looks up each child by ID under the root and then casts the root to
 * ScrollView. bind passes the results to the private constructor, so every instance holds non-null
 * views from a single tree and no other state.
 */
package com.peldenia.android_apps.keeper.registration.databinding;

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

import com.peldenia.android_apps.keeper.registration.R;
import com.google.android.material.button.MaterialButton;

public final class RegistrationAccountRecoverySendCodeBinding implements ViewBinding {
  /**
   * Holds the same object as registrationAccountRecoverySendCode, since bind passes the cast root
   * for both.
   */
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
   * Filled from the root view itself, not from a child lookup, so it equals getRoot.
   */
  @NonNull
  public final ScrollView registrationAccountRecoverySendCode;

  /**
   * Private, so instances come only from bind, once all eight lookups have returned non-null.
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

  /**
   * Uses no parent, leaving the root detached and without container layout params.
   */
  @NonNull
  public static RegistrationAccountRecoverySendCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, only shapes the root's layout params during inflation. Attaching happens
   * afterwards through addView when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static RegistrationAccountRecoverySendCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_account_recovery_send_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationAccountRecoverySendCodeBinding bind(@NonNull View rootView) {
    // Looks up every required child view; a missing one is reported by its resource name.
    int id;
    // id is updated before every lookup, so breaking out of this block leaves it pointing at the
    // view that was not found.
    missingId: {
      id = R.id.copyrightText;
      TextView copyrightText = rootView.findViewById(id);
      if (copyrightText == null) {
        break missingId;
      }

      id = R.id.emailAddress;
      EditText emailAddress = rootView.findViewById(id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.emailLabel;
      TextView emailLabel = rootView.findViewById(id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.forgotPasswordDescription;
      TextView forgotPasswordDescription = rootView.findViewById(id);
      if (forgotPasswordDescription == null) {
        break missingId;
      }

      id = R.id.forgotPasswordText;
      TextView forgotPasswordText = rootView.findViewById(id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.mainView;
      ConstraintLayout mainView = rootView.findViewById(id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ScrollView. Since this runs after all
      // eight lookups, missing children are reported first.
      ScrollView registrationAccountRecoverySendCode = (ScrollView) rootView;

      return new RegistrationAccountRecoverySendCodeBinding((ScrollView) rootView, copyrightText,
          emailAddress, emailLabel, forgotPasswordDescription, forgotPasswordText, logo, mainView,
          nextButton, registrationAccountRecoverySendCode);
    }
    // getResourceName yields the full package:id/entry form, so a missing nextButton gives a
    // message ending in something like package:id/nextButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
