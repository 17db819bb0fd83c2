/*
 * Wraps the autofll_empty_layout layout, whose root is a CoordinatorLayout, in a binding with
 * typed access. The inflate overloads build the view and pass it to bind. bind performs no child
 * lookups: it casts the root and exposes that same object through getRoot() and as contentWrapper,
 * so the two always refer to one view.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class AutofllEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout contentWrapper;

  private AutofllEmptyLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentWrapper) {
    this.rootView = rootView;
    this.contentWrapper = contentWrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutofllEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutofllEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout params but leaves attaching to
    // the addView below.
    View root = inflater.inflate(R.layout.autofll_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutofllEmptyLayoutBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what stops a null root from reaching
    // the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    CoordinatorLayout contentWrapper = (CoordinatorLayout) rootView;

    return new AutofllEmptyLayoutBinding((CoordinatorLayout) rootView, contentWrapper);
  }
}
