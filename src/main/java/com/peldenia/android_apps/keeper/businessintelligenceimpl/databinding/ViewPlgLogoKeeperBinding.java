/*
 * Binds a logo layout whose ConstraintLayout root exposes no child views, so binding only checks
 * the root for null and casts it.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.businessintelligenceimpl.R;

public final class ViewPlgLogoKeeperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewPlgLogoKeeperBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlgLogoKeeperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlgLogoKeeperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView adds it to parent only if attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_plg_logo_keeper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlgLogoKeeperBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check bind would return a binding with a
    // null root; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a ConstraintLayout.
    return new ViewPlgLogoKeeperBinding((ConstraintLayout) rootView);
  }
}
