/*
 * Binds dual_pane_fab_layout, whose root is a KeeperDrawerLayout. It holds a bottom-nav
 * ComposeView, a CoordinatorLayout, an included dual pane and a FloatingActionButton. inflate
 * parses the layout without attaching it and hands the root to bind. bind resolves its own
 * children and delegates the included pane to DualPaneBinding.bind, so one call yields the whole
 * tree, down to the dual pane's master and detail views. The root is stored twice, as rootView and
 * as drawerLayout.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.layout.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class DualPaneFabLayoutBinding implements ViewBinding {
  @NonNull
  private final com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout rootView;

  @NonNull
  public final ComposeView composeBottomNav;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout drawerLayout;

  /**
   * Holds the complete nested binding for the dual pane, so callers reach its master, detail and
   * app bar views through this one field.
   */
  @NonNull
  public final DualPaneBinding dualPaneView;

  @NonNull
  public final FloatingActionButton fab;

  private DualPaneFabLayoutBinding(
      @NonNull com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout rootView,
      @NonNull ComposeView composeBottomNav, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout drawerLayout,
      @NonNull DualPaneBinding dualPaneView, @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.composeBottomNav = composeBottomNav;
    this.coordinatorLayout = coordinatorLayout;
    this.drawerLayout = drawerLayout;
    this.dualPaneView = dualPaneView;
    this.fab = fab;
  }

  @Override
  @NonNull
  public com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualPaneFabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DualPaneFabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout root as bind's argument; the parent gets it
    // afterwards only when attachToParent is true, and a null parent then makes addView throw.
    View root = inflater.inflate(R.layout.dual_pane_fab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualPaneFabLayoutBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, for the error message
    int id;
    // The lookup order is compose_bottom_nav, coordinator_layout, dual_pane_view and then fab,
    // with the root cast to the drawer type between the second and third lookups.
    missingId: {
      id = R.id.compose_bottom_nav;
      ComposeView composeBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (composeBottomNav == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // This cast runs before dual_pane_view and fab are checked. A root that is not a
      // KeeperDrawerLayout throws ClassCastException even if later ids are also missing.
      com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout drawerLayout = (com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout) rootView;

      id = R.id.dual_pane_view;
      View dualPaneView = ViewBindings.findChildViewById(rootView, id);
      if (dualPaneView == null) {
        break missingId;
      }
      // Runs DualPaneBinding.bind with the included view as its root. A missing view inside the
      // dual pane throws from there, naming that layout's id, before fab is ever checked.
      DualPaneBinding binding_dualPaneView = DualPaneBinding.bind(dualPaneView);

      id = R.id.fab;
      // The generic return of findChildViewById is typed by this assignment, so a view of another
      // class under the fab id would throw ClassCastException.
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      return new DualPaneFabLayoutBinding(
          (com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout) rootView, composeBottomNav, coordinatorLayout, drawerLayout, binding_dualPaneView, fab);
    }
    // id still holds the lookup that came back null, and its resource name becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
