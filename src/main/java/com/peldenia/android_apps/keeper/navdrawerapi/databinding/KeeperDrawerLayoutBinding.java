/*
 * Binds the inflated keeper_drawer_layout view tree to typed fields. The root must be a
 * NavigationView, and it must contain a ComposeView with the id compose_view. Both inflate
 * overloads inflate the layout, attach it to the parent only if asked, and then pass the root to
 * bind. bind looks up the child view and fails with the resource name of any id it cannot find.
 */
package com.peldenia.android_apps.keeper.navdrawerapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.navdrawerapi.R;
import com.google.android.material.navigation.NavigationView;

public final class KeeperDrawerLayoutBinding implements ViewBinding {
  @NonNull
  private final NavigationView rootView;

  @NonNull
  public final ComposeView composeView;

  private KeeperDrawerLayoutBinding(@NonNull NavigationView rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static KeeperDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeeperDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching is done only by the explicit addView
    // below; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.keeper_drawer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeeperDrawerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets the lookup jump to the shared failure path with break, while success
    // returns from inside the block.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NavigationView; any other root type throws
      // ClassCastException here.
      return new KeeperDrawerLayoutBinding((NavigationView) rootView, composeView);
    }
    // The id still holds the value of the failed lookup, so the message names the exact view that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
