/*
 * Binds the center_pane_appbar_deprecated layout, whose root is a CoordinatorLayout. The root
 * holds an included app bar, a ComposeView, a floating action button, a fragment container and a
 * second CoordinatorLayout. inflate builds the tree and calls bind. bind finds the children by id
 * in order, reuses the root as the coordinator, and throws a NullPointerException naming the first
 * absent id. The app bar is bound through AppbarDeprecatedBinding.bind.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.layout.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CenterPaneAppbarDeprecatedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding; the AppBarLayout itself is appBarLayout.appBarLayout.
   */
  @NonNull
  public final AppbarDeprecatedBinding appBarLayout;

  @NonNull
  public final ComposeView composeView;

  /**
   * Same object as rootView; no child with its own id is looked up for this field.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Also a CoordinatorLayout, but a separate descendant found by tablet_center_view, not the root.
   */
  @NonNull
  public final CoordinatorLayout tabletCenterView;

  private CenterPaneAppbarDeprecatedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppbarDeprecatedBinding appBarLayout, @NonNull ComposeView composeView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton fab,
      @NonNull FrameLayout fragmentContainer, @NonNull CoordinatorLayout tabletCenterView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.composeView = composeView;
    this.coordinatorLayout = coordinatorLayout;
    this.fab = fab;
    this.fragmentContainer = fragmentContainer;
    this.tabletCenterView = tabletCenterView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterPaneAppbarDeprecatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CenterPaneAppbarDeprecatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the CoordinatorLayout. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.center_pane_appbar_deprecated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenterPaneAppbarDeprecatedBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is appBarLayout, compose_view, fab, fragment_container, tablet_center_view. The
    // first absent id leaves the block with id set to it.
    missingId: {
      id = R.id.appBarLayout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // Failures inside AppbarDeprecatedBinding.bind, including a root of the wrong type there,
      // are thrown from this call.
      AppbarDeprecatedBinding binding_appBarLayout = AppbarDeprecatedBinding.bind(appBarLayout);

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // No lookup: the root is cast and reused. A root that is not a CoordinatorLayout throws
      // ClassCastException here, after the appBarLayout and compose_view lookups have passed.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tablet_center_view;
      CoordinatorLayout tabletCenterView = ViewBindings.findChildViewById(rootView, id);
      if (tabletCenterView == null) {
        break missingId;
      }

      // rootView is cast again and is the same object as coordinatorLayout.
      return new CenterPaneAppbarDeprecatedBinding((CoordinatorLayout) rootView,
          binding_appBarLayout, composeView, coordinatorLayout, fab, fragmentContainer,
          tabletCenterView);
    }
    // id holds the lookup that broke out of the block; getResourceName turns it into the full name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
