/*
 * Wraps the two_factor_expiration_radio_button layout, whose root is a single
 * AppCompatRadioButton. The binding exposes only that root and has no child fields. The inflate
 * overloads inflate the layout and pass its root to bind, which checks it for null and casts it.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.twofactorimpl.R;

public final class TwoFactorExpirationRadioButtonBinding implements ViewBinding {
  @NonNull
  private final AppCompatRadioButton rootView;

  private TwoFactorExpirationRadioButtonBinding(@NonNull AppCompatRadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFactorExpirationRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoFactorExpirationRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the radio button. When
    // attachToParent is true, the button is then added to the parent by hand.
    View root = inflater.inflate(R.layout.two_factor_expiration_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFactorExpirationRadioButtonBinding bind(@NonNull View rootView) {
    // Explicit null check; a null view fails here with the message rootView rather than at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatRadioButton throws ClassCastException.
    return new TwoFactorExpirationRadioButtonBinding((AppCompatRadioButton) rootView);
  }
}
