/*
 * Binds a logo layout whose LinearLayout root exposes no child views, so binding only checks the
 * root for null and casts it.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.businessintelligenceimpl.R;

public final class ViewPlgLogoBreachwatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewPlgLogoBreachwatchBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlgLogoBreachwatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlgLogoBreachwatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView adds it to parent only if attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_plg_logo_breachwatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlgLogoBreachwatchBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check bind would return a binding whose
    // root is null; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a LinearLayout.
    return new ViewPlgLogoBreachwatchBinding((LinearLayout) rootView);
  }
}
