/*
 * Inflates or wraps the flash offer header layout and resolves seven child views by id, keeping
 * them as final public fields next to the ConstraintLayout root. Both inflate overloads end in
 * bind, so every instance goes through the same lookup and fails the same way when a view is
 * absent. The lookups in bind run in a fixed order and stop at the first miss, and that order
 * decides which id the exception reports when several views are gone.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.businessintelligenceimpl.R;

public final class ViewPlgFlashOfferHeaderBinding implements ViewBinding {
  /**
   * Reached only through getRoot; the cast in bind makes it a ConstraintLayout, and bind fails
   * with ClassCastException if the layout root is anything else.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView viewPlgFlashOfferHeaderBackground;

  @NonNull
  public final TextView viewPlgFlashOfferHeaderExpiresText;

  @NonNull
  public final TextView viewPlgFlashOfferHeaderGetKeeperUnlimitedText;

  @NonNull
  public final TextView viewPlgFlashOfferHeaderOnlyText;

  @NonNull
  public final TextView viewPlgFlashOfferHeaderPercentOffText;

  /**
   * Typed as ComposeView, so this spot can host Compose content; the binding only holds the
   * reference and sets nothing on it.
   */
  @NonNull
  public final ComposeView viewPlgFlashOfferHeaderTimer;

  @NonNull
  public final LinearLayout viewPlgFlashOfferHeaderTopLinearLayout;

  /**
   * Private, so instances come only from bind, which passes each argument only after its lookup
   * returned non-null.
   */
  private ViewPlgFlashOfferHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView viewPlgFlashOfferHeaderBackground,
      @NonNull TextView viewPlgFlashOfferHeaderExpiresText,
      @NonNull TextView viewPlgFlashOfferHeaderGetKeeperUnlimitedText,
      @NonNull TextView viewPlgFlashOfferHeaderOnlyText,
      @NonNull TextView viewPlgFlashOfferHeaderPercentOffText,
      @NonNull ComposeView viewPlgFlashOfferHeaderTimer,
      @NonNull LinearLayout viewPlgFlashOfferHeaderTopLinearLayout) {
    this.rootView = rootView;
    this.viewPlgFlashOfferHeaderBackground = viewPlgFlashOfferHeaderBackground;
    this.viewPlgFlashOfferHeaderExpiresText = viewPlgFlashOfferHeaderExpiresText;
    this.viewPlgFlashOfferHeaderGetKeeperUnlimitedText = viewPlgFlashOfferHeaderGetKeeperUnlimitedText;
    this.viewPlgFlashOfferHeaderOnlyText = viewPlgFlashOfferHeaderOnlyText;
    this.viewPlgFlashOfferHeaderPercentOffText = viewPlgFlashOfferHeaderPercentOffText;
    this.viewPlgFlashOfferHeaderTimer = viewPlgFlashOfferHeaderTimer;
    this.viewPlgFlashOfferHeaderTopLinearLayout = viewPlgFlashOfferHeaderTopLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlgFlashOfferHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlgFlashOfferHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout root itself; attaching is done
    // by addView below, keeping bind pointed at the header root and not at the parent.
    View root = inflater.inflate(R.layout.view_plg_flash_offer_header, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlgFlashOfferHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the id that failed, and the
    // code after the block turns that id into an exception; reaching the return means all seven
    // views were found.
    missingId: {
      id = R.id.view_plg_flash_offer_header_background;
      ImageView viewPlgFlashOfferHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewPlgFlashOfferHeaderBackground == null) {
        break missingId;
      }

      // The order matters for the message: if both the expires text and the timer are missing, id
      // holds the expires id when the block is left and the timer is never searched.
      id = R.id.view_plg_flash_offer_header_expires_text;
      TextView viewPlgFlashOfferHeaderExpiresText = ViewBindings.findChildViewById(rootView, id);
      if (viewPlgFlashOfferHeaderExpiresText == null) {
        break missingId;
      }

      id = R.id.view_plg_flash_offer_header_get_keeper_unlimited_text;
      TextView viewPlgFlashOfferHeaderGetKeeperUnlimitedText = ViewBindings.findChildViewById(rootView, id);
      if (viewPlgFlashOfferHeaderGetKeeperUnlimitedText == null) {
        break missingId;
      }

      id = R.id.view_plg_flash_offer_header_only_text;
      TextView viewPlgFlashOfferHeaderOnlyText = ViewBindings.findChildViewById(rootView, id);
      if (viewPlgFlashOfferHeaderOnlyText == null) {
        break missingId;
      }

      id = R.id.view_plg_flash_offer_header_percent_off_text;
      TextView viewPlgFlashOfferHeaderPercentOffText = ViewBindings.findChildViewById(rootView, id);
      if (viewPlgFlashOfferHeaderPercentOffText == null) {
        break missingId;
      }

      id = R.id.view_plg_flash_offer_header_timer;
      ComposeView viewPlgFlashOfferHeaderTimer = ViewBindings.findChildViewById(rootView, id);
      if (viewPlgFlashOfferHeaderTimer == null) {
        break missingId;
      }

      id = R.id.view_plg_flash_offer_header_top_linear_layout;
      LinearLayout viewPlgFlashOfferHeaderTopLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPlgFlashOfferHeaderTopLinearLayout == null) {
        break missingId;
      }

      return new ViewPlgFlashOfferHeaderBinding((ConstraintLayout) rootView,
          viewPlgFlashOfferHeaderBackground, viewPlgFlashOfferHeaderExpiresText,
          viewPlgFlashOfferHeaderGetKeeperUnlimitedText, viewPlgFlashOfferHeaderOnlyText,
          viewPlgFlashOfferHeaderPercentOffText, viewPlgFlashOfferHeaderTimer,
          viewPlgFlashOfferHeaderTopLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here, at bind time, as a NullPointerException whose text is the full
    // resource name from getResourceName, so none of the public fields is ever null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
