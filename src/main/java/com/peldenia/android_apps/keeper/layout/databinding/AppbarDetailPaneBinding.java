/*
 * Binds the appbar_detail_pane layout: an AppBarLayout root holding a collapsing toolbar, a
 * DetailPaneToolbar and a nested hide-on-scroll layout. inflate builds the tree and hands it to
 * bind. bind casts the root, then finds the three children by id in a fixed order. The
 * hide-on-scroll child is wrapped through ToolbarHideOnScrollBinding.bind. The first absent id
 * produces a NullPointerException carrying its resource name.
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
import com.peldenia.android_apps.keeper.layout.toolbar.DetailPaneToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class AppbarDetailPaneBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Same object as rootView, exposed under this name.
   */
  @NonNull
  public final AppBarLayout detailAppBarLayout;

  @NonNull
  public final CollapsingToolbarLayout detailCollapsingToolbar;

  @NonNull
  public final DetailPaneToolbar detailToolbar;

  @NonNull
  public final ToolbarHideOnScrollBinding detailToolbarHideOnScrollLayout;

  private AppbarDetailPaneBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout detailAppBarLayout,
      @NonNull CollapsingToolbarLayout detailCollapsingToolbar,
      @NonNull DetailPaneToolbar detailToolbar,
      @NonNull ToolbarHideOnScrollBinding detailToolbarHideOnScrollLayout) {
    this.rootView = rootView;
    this.detailAppBarLayout = detailAppBarLayout;
    this.detailCollapsingToolbar = detailCollapsingToolbar;
    this.detailToolbar = detailToolbar;
    this.detailToolbarHideOnScrollLayout = detailToolbarHideOnScrollLayout;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarDetailPaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarDetailPaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the AppBarLayout itself; when attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.appbar_detail_pane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarDetailPaneBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not an AppBarLayout throws
    // ClassCastException before any id check.
    AppBarLayout detailAppBarLayout = (AppBarLayout) rootView;

    int id;
    // Lookup order is detail_collapsing_toolbar, detail_toolbar, then
    // detailToolbarHideOnScrollLayout. If both of the last two were absent, the message names only
    // detail_toolbar.
    missingId: {
      id = R.id.detail_collapsing_toolbar;
      CollapsingToolbarLayout detailCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (detailCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.detail_toolbar;
      // findChildViewById returns whatever type the assignment asks for, so a view with this id
      // that is not a DetailPaneToolbar throws ClassCastException here.
      DetailPaneToolbar detailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (detailToolbar == null) {
        break missingId;
      }

      id = R.id.detailToolbarHideOnScrollLayout;
      View detailToolbarHideOnScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailToolbarHideOnScrollLayout == null) {
        break missingId;
      }
      // Any failure inside the nested bind is thrown from that call, not from the message below.
      ToolbarHideOnScrollBinding binding_detailToolbarHideOnScrollLayout = ToolbarHideOnScrollBinding.bind(detailToolbarHideOnScrollLayout);

      return new AppbarDetailPaneBinding((AppBarLayout) rootView, detailAppBarLayout,
          detailCollapsingToolbar, detailToolbar, binding_detailToolbarHideOnScrollLayout);
    }
    // id holds the id of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
