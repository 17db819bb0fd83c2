/*
 * Binds the two-factor code entry screen: inflate builds the layout's view tree, and bind looks up
 * each required child by resource ID and passes them all, with the root, to the private
 * constructor. Callers reach the widgets through the public final fields and the root through
 * getRoot. If the layout lacks any one of the looked-up IDs, bind throws instead of returning a
 * partly filled binding.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;
import com.google.android.material.button.MaterialButton;

public final class TwoFactorVerifyCodeBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind passes this same view to twoFactorVerifyCode, so both fields
   * refer to one ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final Spinner expirationSpinner;

  @NonNull
  public final ImageView expirationSpinnerArrow;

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
   * Unlike the other fields, this one is not found by ID: it is the root view itself, cast to
   * ScrollView.
   */
  @NonNull
  public final ScrollView twoFactorVerifyCode;

  @NonNull
  public final TextView verificationCodeLabel;

  private TwoFactorVerifyCodeBinding(@NonNull ScrollView rootView, @NonNull TextView copyrightText,
      @NonNull Spinner expirationSpinner, @NonNull ImageView expirationSpinnerArrow,
      @NonNull ImageView logo, @NonNull ConstraintLayout mainView, @NonNull MaterialButton nextButton,
      @NonNull TextView resendCodeText, @NonNull TextView totpDuration, @NonNull EditText totpInput,
      @NonNull TextView totpMessage, @NonNull TextView totpTitle,
      @NonNull ScrollView twoFactorVerifyCode, @NonNull TextView verificationCodeLabel) {
    this.rootView = rootView;
    this.copyrightText = copyrightText;
    this.expirationSpinner = expirationSpinner;
    this.expirationSpinnerArrow = expirationSpinnerArrow;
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
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoFactorVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that inflate returns the layout's own root rather
    // than the parent; a given parent only supplies layout parameters at this step.
    View root = inflater.inflate(R.layout.two_factor_verify_code, parent, false);
    // Attaching by hand after inflation keeps root pointing at the inflated view, which bind
    // expects as its argument.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFactorVerifyCodeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; the return inside
    // the block runs only when every lookup succeeds.
    missingId: {
      id = R.id.copyrightText;
      TextView copyrightText = rootView.findViewById(id);
      if (copyrightText == null) {
        break missingId;
      }

      id = R.id.expirationSpinner;
      Spinner expirationSpinner = rootView.findViewById(id);
      if (expirationSpinner == null) {
        break missingId;
      }

      id = R.id.expirationSpinnerArrow;
      ImageView expirationSpinnerArrow = rootView.findViewById(id);
      if (expirationSpinnerArrow == null) {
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

      id = R.id.resendCodeText;
      TextView resendCodeText = rootView.findViewById(id);
      if (resendCodeText == null) {
        break missingId;
      }

      id = R.id.totpDuration;
      TextView totpDuration = rootView.findViewById(id);
      if (totpDuration == null) {
        break missingId;
      }

      id = R.id.totpInput;
      EditText totpInput = rootView.findViewById(id);
      if (totpInput == null) {
        break missingId;
      }

      id = R.id.totpMessage;
      TextView totpMessage = rootView.findViewById(id);
      if (totpMessage == null) {
        break missingId;
      }

      id = R.id.totpTitle;
      TextView totpTitle = rootView.findViewById(id);
      if (totpTitle == null) {
        break missingId;
      }

      // The root is reused here with no lookup, so this step cannot take the missing-ID path; a
      // root that is not a ScrollView fails this cast with ClassCastException.
      ScrollView twoFactorVerifyCode = (ScrollView) rootView;

      id = R.id.verificationCodeLabel;
      TextView verificationCodeLabel = rootView.findViewById(id);
      if (verificationCodeLabel == null) {
        break missingId;
      }

      return new TwoFactorVerifyCodeBinding((ScrollView) rootView, copyrightText, expirationSpinner,
          expirationSpinnerArrow, logo, mainView, nextButton, resendCodeText, totpDuration,
          totpInput, totpMessage, totpTitle, twoFactorVerifyCode, verificationCodeLabel);
    }
    // getResourceName turns the int ID into its full resource name, so a layout lacking totpInput
    // yields a message ending in id/totpInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
