/*
 * Binds center_pane_no_appbar_layout, whose root is a RelativeLayout, to three required children:
 * a ComposeView, a FrameLayout fragment container and a CoordinatorLayout. inflate parses the
 * layout without attaching it, adds it to the parent if asked, and then hands the root to bind.
 * bind looks up the children in a fixed order and stops at the first one that is absent.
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

public final class CenterPaneNoAppbarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final CoordinatorLayout tabletCenterView;

  /**
   * Only bind calls this private constructor, so every reference it stores has already been
   * checked for null.
   */
  private CenterPaneNoAppbarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ComposeView composeView, @NonNull FrameLayout fragmentContainer,
      @NonNull CoordinatorLayout tabletCenterView) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.fragmentContainer = fragmentContainer;
    this.tabletCenterView = tabletCenterView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterPaneNoAppbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CenterPaneNoAppbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps bind's argument the layout root, since inflating with attach set
    // to true would return the parent. A true attachToParent with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.center_pane_no_appbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenterPaneNoAppbarLayoutBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, for the error message
    int id;
    // The lookups run in field order and the block exits at the first miss. So if both
    // compose_view and fragment_container are absent, the exception names only compose_view.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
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

      // The root is cast to RelativeLayout only after all three lookups succeed, so a root of
      // another type throws ClassCastException here rather than a missing-view error.
      return new CenterPaneNoAppbarLayoutBinding((RelativeLayout) rootView, composeView,
          fragmentContainer, tabletCenterView);
    }
    // id still holds the lookup that failed, and its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
