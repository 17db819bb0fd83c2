/*
 * Binds dual_pane_layout, whose KeeperDrawerLayout root holds a bottom-nav ComposeView and an
 * included dual pane. It is the layout DualPaneFabLayoutBinding binds, minus the coordinator
 * layout and the FAB. inflate parses the layout without attaching it, then bind resolves the
 * ComposeView, casts the root and hands the included pane to DualPaneBinding.bind. The result is
 * either a full binding or a NullPointerException naming the first id not found.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.layout.R;

public final class DualPaneLayoutBinding implements ViewBinding {
  @NonNull
  private final com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout rootView;

  @NonNull
  public final ComposeView composeBottomNav;

  @NonNull
  public final com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout drawerLayout;

  @NonNull
  public final DualPaneBinding dualPaneView;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded; rootView and
   * drawerLayout receive the same root object.
   */
  private DualPaneLayoutBinding(
      @NonNull com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout rootView,
      @NonNull ComposeView composeBottomNav,
      @NonNull com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout drawerLayout,
      @NonNull DualPaneBinding dualPaneView) {
    this.rootView = rootView;
    this.composeBottomNav = composeBottomNav;
    this.drawerLayout = drawerLayout;
    this.dualPaneView = dualPaneView;
  }

  @Override
  @NonNull
  public com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualPaneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DualPaneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that bind receives the layout root; adding it to
    // the parent afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.dual_pane_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualPaneLayoutBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, for the error message
    int id;
    // Lookups stop at the first miss, and id keeps that miss for the message below.
    missingId: {
      id = R.id.compose_bottom_nav;
      ComposeView composeBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (composeBottomNav == null) {
        break missingId;
      }

      // The root has to be a KeeperDrawerLayout; any other type throws ClassCastException here
      // before dual_pane_view is looked up.
      com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout drawerLayout = (com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout) rootView;

      id = R.id.dual_pane_view;
      View dualPaneView = ViewBindings.findChildViewById(rootView, id);
      if (dualPaneView == null) {
        break missingId;
      }
      // Binding the included pane runs DualPaneBinding's own eight lookups on that subtree. Any
      // miss there throws from DualPaneBinding.bind with that layout's id.
      DualPaneBinding binding_dualPaneView = DualPaneBinding.bind(dualPaneView);

      return new DualPaneLayoutBinding(
          (com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout) rootView, composeBottomNav, drawerLayout, binding_dualPaneView);
    }
    // Converts the failed id into its resource name so the NullPointerException says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
