/*
 * Inflates the center_pane layout straight into a parent supplied by the caller and binds three
 * required views: the bottom action mode toolbar, the fragment container and the tablet center
 * view. Because the layout goes into the parent, bind looks the views up under the parent, and the
 * parent becomes the binding's root. If any of the three views is absent, bind throws a
 * NullPointerException naming the missing resource.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.layout.R;
import com.peldenia.android_apps.keeper.layout.toolbar.BottomActionModeToolbar;

public final class CenterPaneBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BottomActionModeToolbar bottomActionModeToolbar;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final CoordinatorLayout tabletCenterView;

  private CenterPaneBinding(@NonNull View rootView,
      @NonNull BottomActionModeToolbar bottomActionModeToolbar,
      @NonNull FrameLayout fragmentContainer, @NonNull CoordinatorLayout tabletCenterView) {
    this.rootView = rootView;
    this.bottomActionModeToolbar = bottomActionModeToolbar;
    this.fragmentContainer = fragmentContainer;
    this.tabletCenterView = tabletCenterView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterPaneBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory: without it there is nowhere to inflate into and nothing to bind
    // against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the inflated views to parent, which is why
    // bind is called on parent and not on the returned view.
    inflater.inflate(R.layout.center_pane, parent);
    return bind(parent);
  }

  @NonNull
  public static CenterPaneBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first view not
    // found; the block returns only when all three views are present.
    missingId: {
      id = R.id.bottom_action_mode_toolbar;
      BottomActionModeToolbar bottomActionModeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionModeToolbar == null) {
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

      return new CenterPaneBinding(rootView, bottomActionModeToolbar, fragmentContainer,
          tabletCenterView);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
