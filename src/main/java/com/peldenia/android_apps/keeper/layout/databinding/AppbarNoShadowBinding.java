/*
 * Binds the appbar_no_shadow layout, whose whole tree is one MaterialToolbar. bind does no child
 * lookups: it only checks for null and casts the root. AppbarBinding.bind calls it on its appbar
 * child.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.layout.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class AppbarNoShadowBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  /**
   * Same object as rootView, exposed under the name appbar.
   */
  @NonNull
  public final MaterialToolbar appbar;

  private AppbarNoShadowBinding(@NonNull MaterialToolbar rootView,
      @NonNull MaterialToolbar appbar) {
    this.rootView = rootView;
    this.appbar = appbar;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarNoShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarNoShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater does not attach, root is the toolbar itself. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.appbar_no_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarNoShadowBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null at run time; this gives a NullPointerException
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a MaterialToolbar.
    MaterialToolbar appbar = (MaterialToolbar) rootView;

    return new AppbarNoShadowBinding((MaterialToolbar) rootView, appbar);
  }
}
