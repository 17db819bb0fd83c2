/*
 * Wraps R.layout.fragment_tabs without holding any child view. inflate inflates the layout
 * straight into parent and binds parent itself, so getRoot returns the caller's parent rather than
 * a new view.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

import java.util.Objects;

public final class FragmentTabsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentTabsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to a non-null parent, so the layout's views are added as
    // children of parent.
    inflater.inflate(R.layout.fragment_tabs, parent);
    return bind(parent);
  }

  @NonNull
  public static FragmentTabsBinding bind(@NonNull View rootView) {
    // No lookup runs that would fail on a null root, so this check is the only guard against one.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentTabsBinding(rootView);
  }
}
