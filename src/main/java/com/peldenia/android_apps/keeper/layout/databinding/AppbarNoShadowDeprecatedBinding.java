/*
 * Binds the appbar_no_shadow_deprecated layout, whose whole tree is one appcompat Toolbar. bind
 * checks for null and casts the root, with no child lookups. AppbarDeprecatedBinding.bind calls it
 * on its appbar child.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.layout.R;

public final class AppbarNoShadowDeprecatedBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Same object as rootView, under the name appbar.
   */
  @NonNull
  public final Toolbar appbar;

  private AppbarNoShadowDeprecatedBinding(@NonNull Toolbar rootView, @NonNull Toolbar appbar) {
    this.rootView = rootView;
    this.appbar = appbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarNoShadowDeprecatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarNoShadowDeprecatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Since the view is never attached here, the root returned is the Toolbar. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.appbar_no_shadow_deprecated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarNoShadowDeprecatedBinding bind(@NonNull View rootView) {
    // Gives a NullPointerException with the message rootView, because the annotation is not
    // enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not an appcompat Toolbar throws ClassCastException here.
    Toolbar appbar = (Toolbar) rootView;

    return new AppbarNoShadowDeprecatedBinding((Toolbar) rootView, appbar);
  }
}
