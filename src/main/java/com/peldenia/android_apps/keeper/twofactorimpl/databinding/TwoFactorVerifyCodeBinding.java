/*
 * Holds typed references to the views of the two_factor_verify_code layout, whose root is a
 * ScrollView. Both inflate overloads end in bind, which looks up each required child by id and
 * passes them all to the private constructor. If any required view is absent, bind throws instead
 * of returning a partly filled holder. The fields are final, so a holder always refers to the same
 * views it was built with.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.twofactorimpl.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class TwoFactorVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final TextInputLayout expirationSpinner;

  @NonNull
  public final AutoCompleteTextView expirationTextView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView resendCodeText;

  @NonNull
  public final TextView totpDuration;

  @NonNull
  public final EditText totpInput;

  @NonNull
  public final TextView totpMessage;

  @NonNull
  public final TextView totpTitle;

  /**
   * This is the same object as rootView; bind casts the root rather than searching for a child.
   */
  @NonNull
  public final ScrollView twoFactorVerifyCode;

  @NonNull
  public final TextView verificationCodeLabel;

  private TwoFactorVerifyCodeBinding(@NonNull ScrollView rootView, @NonNull TextView copyrightText,
      @NonNull TextInputLayout expirationSpinner, @NonNull AutoCompleteTextView expirationTextView,
      @NonNull ImageView logo, @NonNull ConstraintLayout mainView,
      @NonNull MaterialButton nextButton, @NonNull TextView resendCodeText,
      @NonNull TextView totpDuration, @NonNull EditText totpInput, @NonNull TextView totpMessage,
      @NonNull TextView totpTitle, @NonNull ScrollView twoFactorVerifyCode,
      @NonNull TextView verificationCodeLabel) {
    this.rootView = rootView;
    this.copyrightText = copyrightText;
    this.expirationSpinner = expirationSpinner;
    this.expirationTextView = expirationTextView;
    this.logo = logo;
    this.mainView = mainView;
    this.nextButton = nextButton;
    this.resendCodeText = resendCodeText;
    this.totpDuration = totpDuration;
    this.totpInput = totpInput;
    this.totpMessage = totpMessage;
    this.totpTitle = totpTitle;
    this.twoFactorVerifyCode = twoFactorVerifyCode;
    this.verificationCodeLabel = verificationCodeLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFactorVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no parent layout parameters are applied to the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoFactorVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to the parent; when attachToParent is true the root is added by
    // hand afterwards, so parent must then be non-null or addView fails.
    View root = inflater.inflate(R.layout.two_factor_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFactorVerifyCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id. The throw after the block therefore reports the first missing view, in the order checked
    // here.
    missingId: {
      id = R.id.copyrightText;
      TextView copyrightText = ViewBindings.findChildViewById(rootView, id);
      if (copyrightText == null) {
        break missingId;
      }

      id = R.id.expirationSpinner;
      TextInputLayout expirationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (expirationSpinner == null) {
        break missingId;
      }

      id = R.id.expirationTextView;
      AutoCompleteTextView expirationTextView = ViewBindings.findChildViewById(rootView, id);
      if (expirationTextView == null) {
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

      id = R.id.resendCodeText;
      TextView resendCodeText = ViewBindings.findChildViewById(rootView, id);
      if (resendCodeText == null) {
        break missingId;
      }

      id = R.id.totpDuration;
      TextView totpDuration = ViewBindings.findChildViewById(rootView, id);
      if (totpDuration == null) {
        break missingId;
      }

      id = R.id.totpInput;
      EditText totpInput = ViewBindings.findChildViewById(rootView, id);
      if (totpInput == null) {
        break missingId;
      }

      id = R.id.totpMessage;
      TextView totpMessage = ViewBindings.findChildViewById(rootView, id);
      if (totpMessage == null) {
        break missingId;
      }

      id = R.id.totpTitle;
      TextView totpTitle = ViewBindings.findChildViewById(rootView, id);
      if (totpTitle == null) {
        break missingId;
      }

      // If the inflated root is not a ScrollView, this cast throws ClassCastException before any
      // of the remaining lookups.
      ScrollView twoFactorVerifyCode = (ScrollView) rootView;

      id = R.id.verificationCodeLabel;
      TextView verificationCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeLabel == null) {
        break missingId;
      }

      return new TwoFactorVerifyCodeBinding((ScrollView) rootView, copyrightText, expirationSpinner,
          expirationTextView, logo, mainView, nextButton, resendCodeText, totpDuration, totpInput,
          totpMessage, totpTitle, twoFactorVerifyCode, verificationCodeLabel);
    }
    // Turns the numeric id into its full resource name, for example a package name followed by
    // ":id/totpInput", so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
