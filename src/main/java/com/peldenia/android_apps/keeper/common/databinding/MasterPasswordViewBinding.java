/*
 * Gives typed access to the master_password_view layout, whose only exposed view is its root
 * LinearLayout. bind does no child lookups. It checks the root for null and casts it, so
 * changeMasterPasswordLayout and getRoot() return the same object. Both inflate overloads end in
 * that bind.
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.common.R;

public final class MasterPasswordViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout changeMasterPasswordLayout;

  private MasterPasswordViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout changeMasterPasswordLayout) {
    this.rootView = rootView;
    this.changeMasterPasswordLayout = changeMasterPasswordLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MasterPasswordViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MasterPasswordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.master_password_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MasterPasswordViewBinding bind(@NonNull View rootView) {
    // Explicit check despite @NonNull. A null root fails here with a message naming the parameter,
    // instead of failing at the cast or later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the layout field. The layout has no separate child to find, so no
    // "missing view" error can occur here.
    LinearLayout changeMasterPasswordLayout = (LinearLayout) rootView;

    return new MasterPasswordViewBinding((LinearLayout) rootView, changeMasterPasswordLayout);
  }
}
