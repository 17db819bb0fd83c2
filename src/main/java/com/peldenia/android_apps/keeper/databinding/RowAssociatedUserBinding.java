/*
 * Binds the row_associated_user layout, a RelativeLayout root, to fields for its ImageView and two
 * TextViews. Inflation through either overload leads into bind. bind checks each child by id in
 * order and builds the binding only after all three are found. If one is missing, it throws with
 * that view's resource name.
 */
package com.peldenia.android_apps.keeper.databinding;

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

import com.peldenia.android_apps.keeper.R;

public final class RowAssociatedUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView userDeleteIcon;

  @NonNull
  public final TextView userOwnerText;

  @NonNull
  public final TextView userTitle;

  /**
   * Private, so a binding is only built from bind with all three children already found.
   */
  private RowAssociatedUserBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView userDeleteIcon, @NonNull TextView userOwnerText,
      @NonNull TextView userTitle) {
    this.rootView = rootView;
    this.userDeleteIcon = userDeleteIcon;
    this.userOwnerText = userOwnerText;
    this.userTitle = userTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAssociatedUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAssociatedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is left to the explicit addView call, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_associated_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAssociatedUserBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If user_owner_text is absent, the break leaves id at
    // user_owner_text, and user_title is never searched for.
    missingId: {
      id = R.id.user_delete_icon;
      ImageView userDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (userDeleteIcon == null) {
        break missingId;
      }

      id = R.id.user_owner_text;
      TextView userOwnerText = ViewBindings.findChildViewById(rootView, id);
      if (userOwnerText == null) {
        break missingId;
      }

      id = R.id.user_title;
      TextView userTitle = ViewBindings.findChildViewById(rootView, id);
      if (userTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout, or a ClassCastException is thrown.
      return new RowAssociatedUserBinding((RelativeLayout) rootView, userDeleteIcon, userOwnerText,
          userTitle);
    }
    // Builds the message from the resource name of the id left over from the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
