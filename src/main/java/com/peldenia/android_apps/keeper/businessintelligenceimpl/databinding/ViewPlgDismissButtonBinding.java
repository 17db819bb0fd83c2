/*
 * View binding for the view_plg_dismiss_button layout, whose root is the button itself, so no
 * child views are looked up.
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

public final class ViewPlgDismissButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton viewPlgDismissButton;

  private ViewPlgDismissButtonBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton viewPlgDismissButton) {
    this.rootView = rootView;
    this.viewPlgDismissButton = viewPlgDismissButton;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlgDismissButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlgDismissButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.view_plg_dismiss_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlgDismissButtonBinding bind(@NonNull View rootView) {
    // The check runs at runtime as well, because the annotation does not stop a null being passed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a MaterialButton.
    MaterialButton viewPlgDismissButton = (MaterialButton) rootView;

    // Root and field refer to one object.
    return new ViewPlgDismissButtonBinding(viewPlgDismissButton, viewPlgDismissButton);
  }
}
