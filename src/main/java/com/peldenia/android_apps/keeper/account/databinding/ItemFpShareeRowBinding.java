/*
 * Binds the five child views of the item_fp_sharee_row layout. Unlike the other inflate methods,
 * this one requires a parent, inflates the layout straight into it, and then binds the parent
 * itself, so getRoot returns that parent and not a new view. bind looks up each required child in
 * a fixed order and throws, naming the first missing id.
 */
package com.peldenia.android_apps.keeper.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.account.R;

public final class ItemFpShareeRowBinding implements ViewBinding {
  /**
   * Typed as a plain View because bind accepts any root without a cast, including the parent
   * passed to inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView removeIcon;

  @NonNull
  public final LinearLayout shareeDetailsView;

  @NonNull
  public final TextView shareeEmail;

  @NonNull
  public final ImageView shareeIcon;

  @NonNull
  public final TextView shareeStatus;

  private ItemFpShareeRowBinding(@NonNull View rootView, @NonNull ImageView removeIcon,
      @NonNull LinearLayout shareeDetailsView, @NonNull TextView shareeEmail,
      @NonNull ImageView shareeIcon, @NonNull TextView shareeStatus) {
    this.rootView = rootView;
    this.removeIcon = removeIcon;
    this.shareeDetailsView = shareeDetailsView;
    this.shareeEmail = shareeEmail;
    this.shareeIcon = shareeIcon;
    this.shareeStatus = shareeStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFpShareeRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the layout is added to it and it becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so calling this again with
    // the same parent adds the row's views a second time.
    inflater.inflate(R.layout.item_fp_sharee_row, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemFpShareeRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.remove_icon;
      ImageView removeIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeIcon == null) {
        break missingId;
      }

      id = R.id.sharee_details_view;
      LinearLayout shareeDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (shareeDetailsView == null) {
        break missingId;
      }

      id = R.id.sharee_email;
      TextView shareeEmail = ViewBindings.findChildViewById(rootView, id);
      if (shareeEmail == null) {
        break missingId;
      }

      id = R.id.sharee_icon;
      ImageView shareeIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareeIcon == null) {
        break missingId;
      }

      id = R.id.sharee_status;
      TextView shareeStatus = ViewBindings.findChildViewById(rootView, id);
      if (shareeStatus == null) {
        break missingId;
      }

      // No cast is applied, so any View root that contains all five ids is accepted.
      return new ItemFpShareeRowBinding(rootView, removeIcon, shareeDetailsView, shareeEmail,
          shareeIcon, shareeStatus);
    }
    // Reached only after a break; id then holds the first id that was not found, converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
