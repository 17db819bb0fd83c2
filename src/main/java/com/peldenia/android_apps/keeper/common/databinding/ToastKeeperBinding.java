/*
 * Wraps the toast_keeper layout, whose root view is itself the toast's TextView. Callers either
 * inflate through an inflate overload, which ends in bind, or pass an already inflated view to
 * bind.
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.common.R;

/**
 * View binding for the toast_keeper layout, whose root is a single TextView.
 */
@SuppressWarnings("unused")
public final class ToastKeeperBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textToast;

  private ToastKeeperBinding(@NonNull TextView rootView, @NonNull TextView textToast) {
    this.rootView = rootView;
    this.textToast = textToast;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastKeeperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastKeeperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets parent supply layout params, and attaching separately keeps
    // the returned root the inflated TextView rather than the parent.
    View root = inflater.inflate(R.layout.toast_keeper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastKeeperBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout holds only this view, so root and textToast are the same object, and the cast
    // fails if the view passed in is not a TextView.
    TextView textToast = (TextView) rootView;
    return new ToastKeeperBinding((TextView) rootView, textToast);
  }
}
