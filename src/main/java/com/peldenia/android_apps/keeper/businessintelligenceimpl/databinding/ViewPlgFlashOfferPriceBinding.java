/*
 * Binds the flash offer price layout, a LinearLayout root holding an annual price text and a
 * per-month text. inflate builds the views and hands the root to bind, which finds both texts by
 * id and throws an exception naming the first one absent.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.businessintelligenceimpl.R;

public final class ViewPlgFlashOfferPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView viewPlgFlashOfferPriceAnnually;

  @NonNull
  public final TextView viewPlgFlashOfferPricePerMonthText;

  /**
   * Private, so every instance carries two texts that bind already found.
   */
  private ViewPlgFlashOfferPriceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView viewPlgFlashOfferPriceAnnually,
      @NonNull TextView viewPlgFlashOfferPricePerMonthText) {
    this.rootView = rootView;
    this.viewPlgFlashOfferPriceAnnually = viewPlgFlashOfferPriceAnnually;
    this.viewPlgFlashOfferPricePerMonthText = viewPlgFlashOfferPricePerMonthText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlgFlashOfferPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlgFlashOfferPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; addView below runs only for
    // attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_plg_flash_offer_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlgFlashOfferPriceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before the per-month text, so when both are absent the annual id is the one
      // reported.
      id = R.id.view_plg_flash_offer_price_annually;
      TextView viewPlgFlashOfferPriceAnnually = ViewBindings.findChildViewById(rootView, id);
      if (viewPlgFlashOfferPriceAnnually == null) {
        break missingId;
      }

      id = R.id.view_plg_flash_offer_price_per_month_text;
      TextView viewPlgFlashOfferPricePerMonthText = ViewBindings.findChildViewById(rootView, id);
      if (viewPlgFlashOfferPricePerMonthText == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewPlgFlashOfferPriceBinding((LinearLayout) rootView,
          viewPlgFlashOfferPriceAnnually, viewPlgFlashOfferPricePerMonthText);
    }
    // Reached only through break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
