/*
 * View binding for the view_plg_action_button layout, whose root is the button itself, so bind
 * makes no child lookups.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.businessintelligenceimpl.R;
import com.google.android.material.button.MaterialButton;

public final class ViewPlgActionButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton viewPlgActionButton;

  private ViewPlgActionButtonBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton viewPlgActionButton) {
    this.rootView = rootView;
    this.viewPlgActionButton = viewPlgActionButton;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlgActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlgActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_plg_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlgActionButtonBinding bind(@NonNull View rootView) {
    // The check runs at runtime as well, because @NonNull is only an annotation and is not
    // enforced.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MaterialButton throws ClassCastException here.
    MaterialButton viewPlgActionButton = (MaterialButton) rootView;

    // The same button serves as both root and field.
    return new ViewPlgActionButtonBinding(viewPlgActionButton, viewPlgActionButton);
  }
}
