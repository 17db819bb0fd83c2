/*
 * Wraps a layout whose root is a single AppCompatRadioButton, so the binding holds only that root
 * and bind has no children to look up. inflate creates the button without attaching it unless
 * asked, then hands it to bind.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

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
    // parent only supplies layout params here; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.two_factor_expiration_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFactorExpirationRadioButtonBinding bind(@NonNull View rootView) {
    // The null check gives a NullPointerException named "rootView". A non-null root that is not an
    // AppCompatRadioButton fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TwoFactorExpirationRadioButtonBinding((AppCompatRadioButton) rootView);
  }
}
