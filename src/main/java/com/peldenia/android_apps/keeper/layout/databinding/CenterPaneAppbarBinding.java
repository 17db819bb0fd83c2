/*
 * Binds the center_pane_appbar layout. It has a RelativeLayout root holding an included app bar,
 * two ComposeViews, a CoordinatorLayout, a floating action button, a fragment container and a
 * ConstraintLayout. inflate builds the tree and passes it to bind. bind looks up the seven
 * children in a fixed order and throws a NullPointerException naming the first id it cannot find.
 * The app bar child goes through AppbarBinding.bind, so a failure inside it is thrown from that
 * call, with its own message, before later children are checked.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.layout.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CenterPaneAppbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding, not a view. The AppBarLayout itself is reached as appBarLayout.appBarLayout,
   * and its toolbars through the nested fields.
   */
  @NonNull
  public final AppbarBinding appBarLayout;

  @NonNull
  public final ComposeView composeBottomNav;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout tabletCenterView;

  private CenterPaneAppbarBinding(@NonNull RelativeLayout rootView,
      @NonNull AppbarBinding appBarLayout, @NonNull ComposeView composeBottomNav,
      @NonNull ComposeView composeView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FloatingActionButton fab, @NonNull FrameLayout fragmentContainer,
      @NonNull ConstraintLayout tabletCenterView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.composeBottomNav = composeBottomNav;
    this.composeView = composeView;
    this.coordinatorLayout = coordinatorLayout;
    this.fab = fab;
    this.fragmentContainer = fragmentContainer;
    this.tabletCenterView = tabletCenterView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterPaneAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CenterPaneAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always the RelativeLayout, because the inflater does not attach. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.center_pane_appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenterPaneAppbarBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the child that was absent;
    // lookups stop at the first one.
    missingId: {
      id = R.id.appBarLayout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // AppbarBinding.bind requires this child to be an AppBarLayout containing its own required
      // children; otherwise it throws from inside this call.
      AppbarBinding binding_appBarLayout = AppbarBinding.bind(appBarLayout);

      id = R.id.compose_bottom_nav;
      ComposeView composeBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (composeBottomNav == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      // Found by id as a descendant, unlike CenterPaneAppbarDeprecatedBinding, where the
      // coordinator is the root itself.
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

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
      // Only the generic return asserts the ConstraintLayout type; a view of another type with
      // this id throws ClassCastException here.
      ConstraintLayout tabletCenterView = ViewBindings.findChildViewById(rootView, id);
      if (tabletCenterView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all seven lookups pass, so a root of another
      // type throws ClassCastException here and not earlier.
      return new CenterPaneAppbarBinding((RelativeLayout) rootView, binding_appBarLayout,
          composeBottomNav, composeView, coordinatorLayout, fab, fragmentContainer,
          tabletCenterView);
    }
    // Reached only by a break; the message carries the full resource name of the absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
