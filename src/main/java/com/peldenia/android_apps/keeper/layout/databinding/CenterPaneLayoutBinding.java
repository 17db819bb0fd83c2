/*
 * Turns the center_pane_layout layout into typed references: a caller either inflates the layout
 * or passes in a root that is already inflated, and bind finds the one required child by id and
 * wraps it in CenterPaneAppbarBinding. Both inflate overloads end in a single inflate call with
 * attachment off and then pass the root to bind. bind either returns a complete binding or throws,
 * naming the missing id. Only bind calls the constructor, and it passes the root view as both
 * rootView and drawerLayout, so getRoot() and drawerLayout are the same object.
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

public final class CenterPaneLayoutBinding implements ViewBinding {
  @NonNull
  private final com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout rootView;

  @NonNull
  public final CenterPaneAppbarBinding centerPaneAppbarLayout;

  @NonNull
  public final com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout drawerLayout;

  private CenterPaneLayoutBinding(
      @NonNull com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout rootView,
      @NonNull CenterPaneAppbarBinding centerPaneAppbarLayout,
      @NonNull com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.centerPaneAppbarLayout = centerPaneAppbarLayout;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterPaneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CenterPaneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without being attached, so the parent only supplies layout params and
    // bind gets the layout's own root rather than the parent. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.center_pane_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenterPaneLayoutBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, for the error message
    int id;
    // A lookup that fails breaks out of this labeled block with id still holding the absent view's
    // id, so the code after the block can report it. A run where every lookup succeeds returns
    // from inside the block.
    missingId: {
      id = R.id.center_pane_appbar_layout;
      View centerPaneAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerPaneAppbarLayout == null) {
        break missingId;
      }
      CenterPaneAppbarBinding binding_centerPaneAppbarLayout = CenterPaneAppbarBinding.bind(centerPaneAppbarLayout);

      // The root must itself be a KeeperDrawerLayout, or this cast throws ClassCastException
      // instead of the missing-view error.
      com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout drawerLayout = (com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout) rootView;

      return new CenterPaneLayoutBinding((com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout) rootView, binding_centerPaneAppbarLayout, drawerLayout);
    }
    // getResourceName turns the int id into its readable resource name, in the form
    // package:id/entry, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
