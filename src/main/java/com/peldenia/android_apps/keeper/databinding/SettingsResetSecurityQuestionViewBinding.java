/*
 * Exposes the reset-security-question settings view through a binding holding one reference,
 * settingsResetSecurityQuestionLayout, which is the same LinearLayout that getRoot returns. The
 * two inflate overloads differ only in parent handling, and both hand the view to bind for
 * wrapping.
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

public final class SettingsResetSecurityQuestionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout settingsResetSecurityQuestionLayout;

  private SettingsResetSecurityQuestionViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout settingsResetSecurityQuestionLayout) {
    this.rootView = rootView;
    this.settingsResetSecurityQuestionLayout = settingsResetSecurityQuestionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsResetSecurityQuestionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsResetSecurityQuestionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_reset_security_question_view, parent, false);
    // Attaching here requires a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsResetSecurityQuestionViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the named layout, so no search is needed; a non-LinearLayout root throws
    // ClassCastException.
    LinearLayout settingsResetSecurityQuestionLayout = (LinearLayout) rootView;

    return new SettingsResetSecurityQuestionViewBinding((LinearLayout) rootView,
        settingsResetSecurityQuestionLayout);
  }
}
