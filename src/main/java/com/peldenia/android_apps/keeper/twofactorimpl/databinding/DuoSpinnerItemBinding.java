/*
 * Wraps the duo_spinner_item layout, whose root is a single TextView exposed both as root and as
 * text1. The inflate overloads inflate the layout and hand the root to bind, which casts it
 * without searching for children.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.twofactorimpl.R;

public final class DuoSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private DuoSpinnerItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DuoSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DuoSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view manually, so bind gets the TextView itself.
    View root = inflater.inflate(R.layout.duo_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DuoSpinnerItemBinding bind(@NonNull View rootView) {
    // Rejects a null view explicitly even though the parameter is annotated @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root view itself; a non-TextView root throws ClassCastException.
    TextView text1 = (TextView) rootView;

    return new DuoSpinnerItemBinding((TextView) rootView, text1);
  }
}
