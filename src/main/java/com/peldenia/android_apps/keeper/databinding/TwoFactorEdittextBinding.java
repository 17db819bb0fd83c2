/*
 * Binds the two_factor_edittext layout to typed fields. inflate loads the layout and passes the
 * root to bind, which looks up each required child by id and builds the binding only if every
 * lookup succeeds. The root itself serves as both rootView and topTotpScreen, so it must be a
 * LinearLayout. A missing child stops construction with a NullPointerException naming that child's
 * resource.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class TwoFactorEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner expirationSpinner;

  @NonNull
  public final ImageView imageTwoFactor;

  @NonNull
  public final ImageView registrationWelcomeImageLand;

  @NonNull
  public final LinearLayout topTotpScreen;

  @NonNull
  public final EditText totpInput;

  @NonNull
  public final TextView totpMessage;

  @NonNull
  public final Button totpNeutralButton;

  @NonNull
  public final Button totpPositiveButton;

  @NonNull
  public final TextView totpTitle;

  private TwoFactorEdittextBinding(@NonNull LinearLayout rootView, @NonNull Spinner expirationSpinner,
      @NonNull ImageView imageTwoFactor, @NonNull ImageView registrationWelcomeImageLand,
      @NonNull LinearLayout topTotpScreen, @NonNull EditText totpInput,
      @NonNull TextView totpMessage, @NonNull Button totpNeutralButton,
      @NonNull Button totpPositiveButton, @NonNull TextView totpTitle) {
    this.rootView = rootView;
    this.expirationSpinner = expirationSpinner;
    this.imageTwoFactor = imageTwoFactor;
    this.registrationWelcomeImageLand = registrationWelcomeImageLand;
    this.topTotpScreen = topTotpScreen;
    this.totpInput = totpInput;
    this.totpMessage = totpMessage;
    this.totpNeutralButton = totpNeutralButton;
    this.totpPositiveButton = totpPositiveButton;
    this.totpTitle = totpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFactorEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoFactorEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; passing parent only supplies layout params. When
    // attachToParent is true the root is added by hand, so parent must then be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.two_factor_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFactorEdittextBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break out of this labeled block leaves id naming the
    // view that was not found. For example, a missing totpInput leaves R.id.totpInput for the
    // message below.
    missingId: {
      id = R.id.expirationSpinner;
      Spinner expirationSpinner = rootView.findViewById(id);
      if (expirationSpinner == null) {
        break missingId;
      }

      id = R.id.imageTwoFactor;
      ImageView imageTwoFactor = rootView.findViewById(id);
      if (imageTwoFactor == null) {
        break missingId;
      }

      id = R.id.registration_welcome_image_land;
      ImageView registrationWelcomeImageLand = rootView.findViewById(id);
      if (registrationWelcomeImageLand == null) {
        break missingId;
      }

      // No lookup is done here because the root view is this LinearLayout. A root of another type
      // throws ClassCastException instead of reaching the missing-view message.
      LinearLayout topTotpScreen = (LinearLayout) rootView;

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

      id = R.id.totpNeutralButton;
      Button totpNeutralButton = rootView.findViewById(id);
      if (totpNeutralButton == null) {
        break missingId;
      }

      id = R.id.totpPositiveButton;
      Button totpPositiveButton = rootView.findViewById(id);
      if (totpPositiveButton == null) {
        break missingId;
      }

      id = R.id.totpTitle;
      TextView totpTitle = rootView.findViewById(id);
      if (totpTitle == null) {
        break missingId;
      }

      return new TwoFactorEdittextBinding((LinearLayout) rootView, expirationSpinner, imageTwoFactor,
          registrationWelcomeImageLand, topTotpScreen, totpInput, totpMessage, totpNeutralButton,
          totpPositiveButton, totpTitle);
    }
    // getResourceName turns the id into its package:type/entry name, which is appended after
    // "Missing required view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
