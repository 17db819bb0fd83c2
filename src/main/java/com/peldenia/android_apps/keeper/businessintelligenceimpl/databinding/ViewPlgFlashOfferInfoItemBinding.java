/*
 * Inflates or wraps the info item layout and finds its icon and text by id, storing both next to
 * the ConstraintLayout root. A missing child stops binding with an exception naming that id, so
 * neither public field is ever null.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.businessintelligenceimpl.R;

public final class ViewPlgFlashOfferInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView viewPlgOfferInfoItemIcon;

  @NonNull
  public final TextView viewPlgOfferInfoItemText;

  /**
   * Private; only bind calls it, after both lookups succeeded.
   */
  private ViewPlgFlashOfferInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView viewPlgOfferInfoItemIcon, @NonNull TextView viewPlgOfferInfoItemText) {
    this.rootView = rootView;
    this.viewPlgOfferInfoItemIcon = viewPlgOfferInfoItemIcon;
    this.viewPlgOfferInfoItemText = viewPlgOfferInfoItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlgFlashOfferInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlgFlashOfferInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the item root and not the parent; addView attaches it
    // afterwards only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_plg_flash_offer_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlgFlashOfferInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // The icon is checked first, so if both views are missing the exception names the icon id.
    missingId: {
      id = R.id.view_plg_offer_info_item_icon;
      ImageView viewPlgOfferInfoItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewPlgOfferInfoItemIcon == null) {
        break missingId;
      }

      id = R.id.view_plg_offer_info_item_text;
      TextView viewPlgOfferInfoItemText = ViewBindings.findChildViewById(rootView, id);
      if (viewPlgOfferInfoItemText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewPlgFlashOfferInfoItemBinding((ConstraintLayout) rootView,
          viewPlgOfferInfoItemIcon, viewPlgOfferInfoItemText);
    }
    // Reached only through break, so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
