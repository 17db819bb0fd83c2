/*
 * Binds one drawer list row: a RelativeLayout root holding a title text and three images named
 * icon, line and notificationDot. inflate hands the inflated row to bind, which resolves the four
 * children by ID and constructs the binding only when all of them are present.
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.common.R;

public final class DrawerListItemBinding implements ViewBinding {
  /**
   * getRoot returns this, typed as RelativeLayout; it is the same object that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView drawerListTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView line;

  @NonNull
  public final ImageView notificationDot;

  private DrawerListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView drawerListTitle, @NonNull ImageView icon, @NonNull ImageView line,
      @NonNull ImageView notificationDot) {
    this.rootView = rootView;
    this.drawerListTitle = drawerListTitle;
    this.icon = icon;
    this.line = line;
    this.notificationDot = notificationDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is inflated detached and without layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot stays false keeps the layout params that parent would
    // assign, and attaching is done below only when asked for.
    View root = inflater.inflate(R.layout.drawer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw after this block, with id left at the ID that was
    // being searched for. For example, if only notificationDot is absent, the three earlier
    // lookups succeed and the message names that ID.
    missingId: {
      id = R.id.drawer_list_title;
      TextView drawerListTitle = ViewBindings.findChildViewById(rootView, id);
      if (drawerListTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.notification_dot;
      ImageView notificationDot = ViewBindings.findChildViewById(rootView, id);
      if (notificationDot == null) {
        break missingId;
      }

      return new DrawerListItemBinding((RelativeLayout) rootView, drawerListTitle, icon, line,
          notificationDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
