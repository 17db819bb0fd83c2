/*
 * Binds the spinner_toolbar_item layout, whose root is a single TextView exposed as text1, so
 * getRoot() and text1 return the same object.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.layout.R;

public final class SpinnerToolbarItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SpinnerToolbarItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerToolbarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerToolbarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; when attachToParent is true the view is added
    // to it afterwards, so that parent must not be null.
    View root = inflater.inflate(R.layout.spinner_toolbar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerToolbarItemBinding bind(@NonNull View rootView) {
    // Fails early with a NullPointerException carrying the message rootView, rather than failing
    // later inside a cast or getter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no search by ID because the whole layout is this one view; a root of any other
    // class throws ClassCastException here.
    TextView text1 = (TextView) rootView;

    return new SpinnerToolbarItemBinding((TextView) rootView, text1);
  }
}
