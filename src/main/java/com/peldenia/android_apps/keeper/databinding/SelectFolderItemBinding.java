/*
 * Binds the select_folder_item layout, a RelativeLayout root, to an ImageView and a TextView found
 * by id. Either inflate overload inflates the layout and calls bind, and bind also accepts a root
 * inflated elsewhere. bind returns the binding only when both children are present, and otherwise
 * throws with the missing view's resource name.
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

public final class SelectFolderItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView selectFolderIcon;

  @NonNull
  public final TextView selectFolderName;

  /**
   * Private, so every instance comes from bind with both child references already checked as
   * non-null.
   */
  private SelectFolderItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView selectFolderIcon, @NonNull TextView selectFolderName) {
    this.rootView = rootView;
    this.selectFolderIcon = selectFolderIcon;
    this.selectFolderName = selectFolderName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but attaches only through the addView below,
    // which needs a parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.select_folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectFolderItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup in progress. If selectFolderIcon is found and selectFolderName is not,
    // id is still selectFolderName after the break, and the message names it.
    missingId: {
      id = R.id.selectFolderIcon;
      ImageView selectFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectFolderIcon == null) {
        break missingId;
      }

      id = R.id.selectFolderName;
      TextView selectFolderName = ViewBindings.findChildViewById(rootView, id);
      if (selectFolderName == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout, or a ClassCastException is thrown
      // here.
      return new SelectFolderItemBinding((RelativeLayout) rootView, selectFolderIcon,
          selectFolderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
