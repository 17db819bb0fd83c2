/*
 * Binds the settings_spinner_default layout, whose root is itself a single TextView. No child
 * lookup is needed, so bind casts the given view and stores that same object twice. It is stored
 * once as the root returned by getRoot and once as text1. inflate creates the view, optionally
 * adds it to a parent, and then calls bind.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class SettingsSpinnerDefaultBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SettingsSpinnerDefaultBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSpinnerDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsSpinnerDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that bind receives the TextView itself; attaching through
    // the inflater would return parent instead.
    View root = inflater.inflate(R.layout.settings_spinner_default, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsSpinnerDefaultBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null view would yield a binding whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a TextView throws ClassCastException here; there is no missing-ID message
    // because nothing is looked up.
    TextView text1 = (TextView) rootView;

    return new SettingsSpinnerDefaultBinding((TextView) rootView, text1);
  }
}
