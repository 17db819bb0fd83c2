/*
 * Binds the two buttons of a price-increase warning footer whose root is a ConstraintLayout.
 * inflate() creates the layout and passes its root to bind(), which resolves both buttons or
 * throws naming the missing one.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.businessintelligenceimpl.R;
import com.google.android.material.button.MaterialButton;

public final class ViewPlgPriceIncreaseWarningFooterBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton actionButton;

  public final MaterialButton manageSubscriptionButton;

  private ViewPlgPriceIncreaseWarningFooterBinding(ConstraintLayout rootView,
      MaterialButton actionButton, MaterialButton manageSubscriptionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.manageSubscriptionButton = manageSubscriptionButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewPlgPriceIncreaseWarningFooterBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only added to parent when attachToParent is set, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_plg_price_increase_warning_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewPlgPriceIncreaseWarningFooterBinding bind(View rootView) {
    int id;
    // After a break, id still holds the ID of the lookup that returned null. actionButton is
    // checked first, so if both buttons are missing the message names the action button.
    missingId: {
      id = R.id.view_plg_price_increase_warning_footer_action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.view_plg_price_increase_warning_footer_manage_subscription_button;
      MaterialButton manageSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (manageSubscriptionButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout.
      return new ViewPlgPriceIncreaseWarningFooterBinding((ConstraintLayout) rootView, actionButton,
          manageSubscriptionButton);
    }
    // getResourceName turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
