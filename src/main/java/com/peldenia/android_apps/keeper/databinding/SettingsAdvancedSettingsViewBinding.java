/*
 * Wraps the advanced settings layout, whose root is a LinearLayout with no looked-up children. The
 * binding exposes that one view both through getRoot and through settingsAdvancedSettingsLayout.
 * inflate inflates detached, attaches by hand if asked, and delegates to bind.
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

public final class SettingsAdvancedSettingsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout settingsAdvancedSettingsLayout;

  private SettingsAdvancedSettingsViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout settingsAdvancedSettingsLayout) {
    this.rootView = rootView;
    this.settingsAdvancedSettingsLayout = settingsAdvancedSettingsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsAdvancedSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsAdvancedSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the LinearLayout itself. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.settings_advanced_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsAdvancedSettingsViewBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation. A root of another type
    // fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout settingsAdvancedSettingsLayout = (LinearLayout) rootView;

    return new SettingsAdvancedSettingsViewBinding((LinearLayout) rootView,
        settingsAdvancedSettingsLayout);
  }
}
