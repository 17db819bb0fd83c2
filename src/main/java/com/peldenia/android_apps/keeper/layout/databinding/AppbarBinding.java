/*
 * Wraps the view tree of the appbar layout, whose root must be an AppBarLayout, and exposes its
 * required children as typed fields. Either inflate overload builds the tree and hands it to bind,
 * or a caller passes an existing tree to bind directly. bind finds each child by id and wraps the
 * appbar and toolbarHideOnScrollLayout children in their own bindings. If a child is absent, it
 * throws a NullPointerException naming the first missing id. CenterPaneAppbarBinding.bind runs
 * this same check on its appBarLayout child.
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

public final class AppbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Same object as rootView, so callers can reach the root through a public field.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppbarNoShadowBinding appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ToolbarHideOnScrollBinding toolbarHideOnScrollLayout;

  private AppbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull AppbarNoShadowBinding appbar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ToolbarHideOnScrollBinding toolbarHideOnScrollLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbarHideOnScrollLayout = toolbarHideOnScrollLayout;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent, and bind receives the AppBarLayout; attaching is done separately below. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if rootView is not an AppBarLayout, before any id lookup
    // runs.
    AppBarLayout appBarLayout = (AppBarLayout) rootView;

    int id;
    // Each step sets id before its search, so a break leaves id holding the id of the child that
    // was not found; lookups run in order and stop at the first absent child.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The nested bind casts the found view to MaterialToolbar.
      AppbarNoShadowBinding binding_appbar = AppbarNoShadowBinding.bind(appbar);

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.toolbarHideOnScrollLayout;
      View toolbarHideOnScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHideOnScrollLayout == null) {
        break missingId;
      }
      ToolbarHideOnScrollBinding binding_toolbarHideOnScrollLayout = ToolbarHideOnScrollBinding.bind(toolbarHideOnScrollLayout);

      return new AppbarBinding((AppBarLayout) rootView, appBarLayout, binding_appbar,
          collapsingToolbar, binding_toolbarHideOnScrollLayout);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name,
    // for example one ending in id/collapsingToolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
