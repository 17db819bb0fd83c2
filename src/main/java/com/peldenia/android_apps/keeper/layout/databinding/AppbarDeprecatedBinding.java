/*
 * Binds the appbar_deprecated layout: an AppBarLayout root holding a nested appbar toolbar and a
 * collapsingToolbar, with no hide-on-scroll child. inflate builds the tree and calls bind, which
 * looks up the two children in order and throws a NullPointerException naming the first id it
 * cannot find. CenterPaneAppbarDeprecatedBinding.bind uses this class for its appBarLayout child.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.layout.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class AppbarDeprecatedBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppbarNoShadowDeprecatedBinding appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  private AppbarDeprecatedBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppbarNoShadowDeprecatedBinding appbar,
      @NonNull CollapsingToolbarLayout collapsingToolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarDeprecatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarDeprecatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only supplies layout parameters and the returned view
    // is always the inflated root; adding it to parent happens next.
    View root = inflater.inflate(R.layout.appbar_deprecated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarDeprecatedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast sits inside the labelled block, but a root of the wrong type still throws
      // ClassCastException instead of taking the missing-id path.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // This nested binding casts the child to the appcompat Toolbar, not to MaterialToolbar.
      AppbarNoShadowDeprecatedBinding binding_appbar = AppbarNoShadowDeprecatedBinding.bind(appbar);

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      return new AppbarDeprecatedBinding((AppBarLayout) rootView, appBarLayout, binding_appbar,
          collapsingToolbar);
    }
    // id still holds the last id assigned before the break, which is the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
