/*
 * Gives typed access to the views of the activity_typer layout. Both inflate overloads end in
 * bind, which looks up each required child under the root and builds the object only when all of
 * them are found. Otherwise it throws. The root must be a CoordinatorLayout, and it is returned
 * both by getRoot and through the coordinatorLayout field.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityTyperBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView shareToTyperHeader;

  @NonNull
  public final MaterialToolbar typerToolbar;

  private ActivityTyperBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ListView listView,
      @NonNull TextView shareToTyperHeader, @NonNull MaterialToolbar typerToolbar) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.listView = listView;
    this.shareToTyperHeader = shareToTyperHeader;
    this.typerToolbar = typerToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTyperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTyperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes in with attachToRoot false, so the inflater can use the parent's layout
    // params while the caller still decides whether to attach. Passing true for attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_typer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTyperBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break reports the first child that was missing,
    // not a later one.
    int id;
    missingId: {
      // The root itself serves as coordinatorLayout. A root of any other type fails here with
      // ClassCastException, before any child lookup.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.share_to_typer_header;
      TextView shareToTyperHeader = ViewBindings.findChildViewById(rootView, id);
      if (shareToTyperHeader == null) {
        break missingId;
      }

      id = R.id.typer_toolbar;
      MaterialToolbar typerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (typerToolbar == null) {
        break missingId;
      }

      return new ActivityTyperBinding((CoordinatorLayout) rootView, coordinatorLayout, listView,
          shareToTyperHeader, typerToolbar);
    }
    // Reached only through a break. The numeric id is turned into its full resource name for the
    // message: a missing list view, for example, is reported by the resource name of listView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
