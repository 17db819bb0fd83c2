/*
 * Wraps a layout whose root is itself a single TextView. Both inflate overloads build the view
 * tree and hand it to bind, which checks it for null, casts it, and stores the same object as both
 * the root and the text field.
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

public final class ViewPlgTitleSmallBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView viewPlgTitleSmallText;

  private ViewPlgTitleSmallBinding(@NonNull TextView rootView,
      @NonNull TextView viewPlgTitleSmallText) {
    this.rootView = rootView;
    this.viewPlgTitleSmallText = viewPlgTitleSmallText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlgTitleSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlgTitleSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here the inflater returns the inflated root rather than the parent, and parent
    // only supplies layout parameters; adding it is done below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_plg_title_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlgTitleSmallBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    TextView viewPlgTitleSmallText = (TextView) rootView;

    return new ViewPlgTitleSmallBinding((TextView) rootView, viewPlgTitleSmallText);
  }
}
