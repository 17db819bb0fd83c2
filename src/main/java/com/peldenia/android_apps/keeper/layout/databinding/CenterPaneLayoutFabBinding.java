/*
 * Binds the center_pane_layout_fab layout, whose root is a DrawerLayout, to typed fields: the
 * coordinator layout, floating action button, left drawer list, scrim insets frame, and a nested
 * binding for the included app bar. inflate builds the view tree and passes it to bind. bind looks
 * up each child by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.layout.R;
import com.peldenia.android_apps.keeper.layout.ScrimInsetsFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CenterPaneLayoutFabBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final CenterPaneAppbarBinding container;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Same object as rootView; bind casts the root for both fields.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final ScrimInsetsFrameLayout scrimInsetsFrameLayout;

  private CenterPaneLayoutFabBinding(@NonNull DrawerLayout rootView,
      @NonNull CenterPaneAppbarBinding container, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull DrawerLayout drawerLayout, @NonNull FloatingActionButton fab,
      @NonNull ListView leftDrawer,
      @NonNull ScrimInsetsFrameLayout scrimInsetsFrameLayout) {
    this.rootView = rootView;
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.drawerLayout = drawerLayout;
    this.fab = fab;
    this.leftDrawer = leftDrawer;
    this.scrimInsetsFrameLayout = scrimInsetsFrameLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterPaneLayoutFabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent still supplies layout params, then adds the view
   * itself only when attachToParent is true, in which case parent must be non-null.
   */
  @NonNull
  public static CenterPaneLayoutFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.center_pane_layout_fab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenterPaneLayoutFabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      // The included app bar is bound as its own CenterPaneAppbarBinding on the container view
      // found just above.
      CenterPaneAppbarBinding containerBinding = CenterPaneAppbarBinding.bind(container);

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // No lookup here: the root itself is the drawer, and the cast assumes the layout's root
      // element is a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.left_drawer;
      ListView leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.scrimInsetsFrameLayout;
      ScrimInsetsFrameLayout scrimInsetsFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrimInsetsFrameLayout == null) {
        break missingId;
      }

      return new CenterPaneLayoutFabBinding((DrawerLayout) rootView, containerBinding,
          coordinatorLayout, drawerLayout, fab, leftDrawer, scrimInsetsFrameLayout);
    }
    // Reached only through a break, so id holds the first required view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
