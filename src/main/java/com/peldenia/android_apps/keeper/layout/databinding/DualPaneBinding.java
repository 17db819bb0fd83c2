/*
 * Binds the dual_pane layout: a RelativeLayout holding two CoordinatorLayouts, two FrameLayout
 * containers, a ComposeView, a shadow view and two included app bars. Each included app bar is
 * wrapped in its own binding class. inflate parses the layout without attaching it and then defers
 * to bind. bind checks eight ids in the order the fields are declared and fails on the first one
 * absent. DualPaneFabLayoutBinding and DualPaneLayoutBinding both call this bind on their
 * dual_pane_view child, so the whole dual-pane tree is bound as part of theirs.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.layout.R;

public final class DualPaneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding that AppbarBinding.bind returns for the appBarLayout child, not the raw
   * view, so its own children are reached through this object.
   */
  @NonNull
  public final AppbarBinding appBarLayout;

  @NonNull
  public final ComposeView composeView;

  /**
   * Same pattern as appBarLayout, but for detail_app_bar_layout and built with
   * AppbarDetailPaneBinding.
   */
  @NonNull
  public final AppbarDetailPaneBinding detailAppBarLayout;

  /**
   * Stored as a plain View because bind only needs it to exist and never casts it to a subclass.
   */
  @NonNull
  public final View detailPaneShadow;

  @NonNull
  public final CoordinatorLayout detailView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout masterFragmentContainer;

  @NonNull
  public final CoordinatorLayout masterView;

  private DualPaneBinding(@NonNull RelativeLayout rootView, @NonNull AppbarBinding appBarLayout,
      @NonNull ComposeView composeView, @NonNull AppbarDetailPaneBinding detailAppBarLayout,
      @NonNull View detailPaneShadow, @NonNull CoordinatorLayout detailView,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout masterFragmentContainer,
      @NonNull CoordinatorLayout masterView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.composeView = composeView;
    this.detailAppBarLayout = detailAppBarLayout;
    this.detailPaneShadow = detailPaneShadow;
    this.detailView = detailView;
    this.fragmentContainer = fragmentContainer;
    this.masterFragmentContainer = masterFragmentContainer;
    this.masterView = masterView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualPaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DualPaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachment off, the returned view is the layout root that bind expects; the parent is
    // added to only afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dual_pane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualPaneBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, for the error message
    int id;
    // The ids are checked in a fixed order: appBarLayout, compose_view, detail_app_bar_layout,
    // detail_pane_shadow, detail_view, fragment_container, master_fragment_container, master_view.
    // The first one missing is the one named in the exception.
    missingId: {
      id = R.id.appBarLayout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the remaining ids are
      // checked. A miss further down still discards it and throws.
      AppbarBinding binding_appBarLayout = AppbarBinding.bind(appBarLayout);

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.detail_app_bar_layout;
      View detailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailAppBarLayout == null) {
        break missingId;
      }
      // Binding the included detail app bar here passes that included view as the root for
      // AppbarDetailPaneBinding's own lookups.
      AppbarDetailPaneBinding binding_detailAppBarLayout = AppbarDetailPaneBinding.bind(detailAppBarLayout);

      id = R.id.detail_pane_shadow;
      View detailPaneShadow = ViewBindings.findChildViewById(rootView, id);
      if (detailPaneShadow == null) {
        break missingId;
      }

      id = R.id.detail_view;
      // findChildViewById is generic, so assigning its result to CoordinatorLayout types it; a
      // view of another class under detail_view would throw ClassCastException.
      CoordinatorLayout detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.master_fragment_container;
      FrameLayout masterFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (masterFragmentContainer == null) {
        break missingId;
      }

      id = R.id.master_view;
      CoordinatorLayout masterView = ViewBindings.findChildViewById(rootView, id);
      if (masterView == null) {
        break missingId;
      }

      // The cast of the root to RelativeLayout comes after every lookup, so a root of the wrong
      // type fails with ClassCastException, not NullPointerException.
      return new DualPaneBinding((RelativeLayout) rootView, binding_appBarLayout, composeView,
          binding_detailAppBarLayout, detailPaneShadow, detailView, fragmentContainer,
          masterFragmentContainer, masterView);
    }
    // Builds the failure message from the id of the last lookup tried, which is the one that came
    // back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
