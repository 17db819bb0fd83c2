/*
 * Wraps a layout whose root is itself a single TextView. The inflate overloads build the view tree
 * and pass it to bind, which casts that root and stores the same object as both the root and the
 * text field.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.businessintelligenceimpl.R;

public final class ViewPlgTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView viewPlgTitleText;

  private ViewPlgTitleBinding(@NonNull TextView rootView, @NonNull TextView viewPlgTitleText) {
    this.rootView = rootView;
    this.viewPlgTitleText = viewPlgTitleText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlgTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlgTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the new root instead of the
    // parent, while parent still supplies layout parameters; a true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_plg_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlgTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a TextView.
    TextView viewPlgTitleText = (TextView) rootView;

    return new ViewPlgTitleBinding((TextView) rootView, viewPlgTitleText);
  }
}
