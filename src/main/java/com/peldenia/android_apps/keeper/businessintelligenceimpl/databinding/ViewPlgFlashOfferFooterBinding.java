/*
 * View binding for the view_plg_flash_offer_footer layout. bind looks up five required
 * MaterialButtons under a ConstraintLayout root: action, dismiss, privacy, subscription details
 * and terms. It keeps them as final fields. The lookups run in that fixed order, and the first
 * button that cannot be found stops the bind with an exception naming its resource id, so a built
 * binding always holds all five buttons.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.businessintelligenceimpl.R;
import com.google.android.material.button.MaterialButton;

public final class ViewPlgFlashOfferFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton viewPlgFlashOfferFooterActionButton;

  @NonNull
  public final MaterialButton viewPlgFlashOfferFooterDismissButton;

  @NonNull
  public final MaterialButton viewPlgFlashOfferFooterPrivacyButton;

  @NonNull
  public final MaterialButton viewPlgFlashOfferFooterSubscriptionDetailsButton;

  @NonNull
  public final MaterialButton viewPlgFlashOfferFooterTermsButton;

  private ViewPlgFlashOfferFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton viewPlgFlashOfferFooterActionButton,
      @NonNull MaterialButton viewPlgFlashOfferFooterDismissButton,
      @NonNull MaterialButton viewPlgFlashOfferFooterPrivacyButton,
      @NonNull MaterialButton viewPlgFlashOfferFooterSubscriptionDetailsButton,
      @NonNull MaterialButton viewPlgFlashOfferFooterTermsButton) {
    this.rootView = rootView;
    this.viewPlgFlashOfferFooterActionButton = viewPlgFlashOfferFooterActionButton;
    this.viewPlgFlashOfferFooterDismissButton = viewPlgFlashOfferFooterDismissButton;
    this.viewPlgFlashOfferFooterPrivacyButton = viewPlgFlashOfferFooterPrivacyButton;
    this.viewPlgFlashOfferFooterSubscriptionDetailsButton = viewPlgFlashOfferFooterSubscriptionDetailsButton;
    this.viewPlgFlashOfferFooterTermsButton = viewPlgFlashOfferFooterTermsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlgFlashOfferFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlgFlashOfferFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false and added by hand, so the parent's layout
    // params still apply. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_plg_flash_offer_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlgFlashOfferFooterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break carries the id of the failing lookup out of the
    // block. The return inside the block is the only other way out.
    missingId: {
      id = R.id.view_plg_flash_offer_footer_action_button;
      MaterialButton viewPlgFlashOfferFooterActionButton = ViewBindings.findChildViewById(rootView, id);
      if (viewPlgFlashOfferFooterActionButton == null) {
        break missingId;
      }

      id = R.id.view_plg_flash_offer_footer_dismiss_button;
      MaterialButton viewPlgFlashOfferFooterDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (viewPlgFlashOfferFooterDismissButton == null) {
        break missingId;
      }

      id = R.id.view_plg_flash_offer_footer_privacy_button;
      MaterialButton viewPlgFlashOfferFooterPrivacyButton = ViewBindings.findChildViewById(rootView, id);
      if (viewPlgFlashOfferFooterPrivacyButton == null) {
        break missingId;
      }

      // Looked up after the privacy button, so if both are missing the error names the privacy
      // button.
      id = R.id.view_plg_flash_offer_footer_subscription_details_button;
      MaterialButton viewPlgFlashOfferFooterSubscriptionDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewPlgFlashOfferFooterSubscriptionDetailsButton == null) {
        break missingId;
      }

      id = R.id.view_plg_flash_offer_footer_terms_button;
      MaterialButton viewPlgFlashOfferFooterTermsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewPlgFlashOfferFooterTermsButton == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new ViewPlgFlashOfferFooterBinding((ConstraintLayout) rootView,
          viewPlgFlashOfferFooterActionButton, viewPlgFlashOfferFooterDismissButton,
          viewPlgFlashOfferFooterPrivacyButton, viewPlgFlashOfferFooterSubscriptionDetailsButton,
          viewPlgFlashOfferFooterTermsButton);
    }
    // For example, if the privacy and terms buttons are both missing, the message names
    // view_plg_flash_offer_footer_privacy_button, because that lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
