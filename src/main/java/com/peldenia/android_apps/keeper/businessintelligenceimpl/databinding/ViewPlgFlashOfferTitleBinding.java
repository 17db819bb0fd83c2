/*
 * Binds the flash offer title layout, a ConstraintLayout with one required icon. With a single
 * lookup, bind needs no labeled block: it checks the icon directly and throws at once when it is
 * absent.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.businessintelligenceimpl.R;

public final class ViewPlgFlashOfferTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView viewPlgFlashOfferTitleIcon;

  /**
   * Private; bind is the only caller and passes the icon only once it has been found.
   */
  private ViewPlgFlashOfferTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView viewPlgFlashOfferTitleIcon) {
    this.rootView = rootView;
    this.viewPlgFlashOfferTitleIcon = viewPlgFlashOfferTitleIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlgFlashOfferTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlgFlashOfferTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root; attachment, when requested, comes after
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_plg_flash_offer_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlgFlashOfferTitleBinding bind(@NonNull View rootView) {
    int id = R.id.view_plg_flash_offer_title_icon;
    ImageView viewPlgFlashOfferTitleIcon = ViewBindings.findChildViewById(rootView, id);
    // A missing icon ends binding here, so the public icon field is never null.
    if (viewPlgFlashOfferTitleIcon == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ViewPlgFlashOfferTitleBinding((ConstraintLayout) rootView,
        viewPlgFlashOfferTitleIcon);
  }
}
