/*
 * Binds exposed_drop_down_item, a layout whose root is a single TextView with no children to look
 * up, so bind only null-checks and casts the view it is given.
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

public final class ExposedDropDownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ExposedDropDownItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExposedDropDownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExposedDropDownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the TextView itself rather than the parent.
    View root = inflater.inflate(R.layout.exposed_drop_down_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExposedDropDownItemBinding bind(@NonNull View rootView) {
    // There is no child lookup to fail, so a null root is caught here explicitly and the exception
    // carries the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new ExposedDropDownItemBinding((TextView) rootView);
  }
}
