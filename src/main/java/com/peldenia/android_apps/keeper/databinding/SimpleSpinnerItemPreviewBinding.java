/*
 * Binds the simple_spinner_item_preview layout, which consists of one TextView that is both the
 * root and the only child exposed. bind only checks for null and casts. After that, getRoot and
 * text1 return the same view. The inflate overloads build the view, attach it to a parent only on
 * request, and pass it to bind.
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

public final class SimpleSpinnerItemPreviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SimpleSpinnerItemPreviewBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSpinnerItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSpinnerItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the TextView; with attachToRoot true the
    // inflater would return the parent, and the cast in bind would then fail.
    View root = inflater.inflate(R.layout.simple_spinner_item_preview, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; the one-argument overload passes null
      // and false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSpinnerItemPreviewBinding bind(@NonNull View rootView) {
    // Needed because the cast below accepts null silently and would otherwise produce a binding
    // holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The whole view is taken as the text, so a layout whose root is not a TextView fails here
    // with ClassCastException.
    TextView text1 = (TextView) rootView;

    // The same object is passed for both parameters.
    return new SimpleSpinnerItemPreviewBinding((TextView) rootView, text1);
  }
}
