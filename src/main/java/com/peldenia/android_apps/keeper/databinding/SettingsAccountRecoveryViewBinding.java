/*
 * Binds the account recovery settings view, whose root LinearLayout is its only bound view, so
 * settingsAccountRecoveryLayout and getRoot return the same object. Both inflate overloads end in
 * bind, which only checks for null and casts.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class SettingsAccountRecoveryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout settingsAccountRecoveryLayout;

  private SettingsAccountRecoveryViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout settingsAccountRecoveryLayout) {
    this.rootView = rootView;
    this.settingsAccountRecoveryLayout = settingsAccountRecoveryLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsAccountRecoveryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsAccountRecoveryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it supply layout parameters; attachment,
    // if asked for, is done by hand next.
    View root = inflater.inflate(R.layout.settings_account_recovery_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsAccountRecoveryViewBinding bind(@NonNull View rootView) {
    // Explicit check so a null view fails with a message naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout settingsAccountRecoveryLayout = (LinearLayout) rootView;

    return new SettingsAccountRecoveryViewBinding((LinearLayout) rootView,
        settingsAccountRecoveryLayout);
  }
}
