/*
 * Binds the upsell dialog layout, a LinearLayout root, to typed references for two plan rows and
 * their price labels. inflate creates R.layout.fragment_upsell_dialog detached, adds it to the
 * parent only when asked, then binds it. bind checks family_plan, family_price, unlimited_plan and
 * unlimited_price in that order and builds the object only if all of them are present.
 */
package com.peldenia.android_apps.keeper.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.account.R;

public final class FragmentUpsellDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout familyPlan;

  @NonNull
  public final TextView familyPrice;

  @NonNull
  public final LinearLayout unlimitedPlan;

  @NonNull
  public final TextView unlimitedPrice;

  /**
   * The two LinearLayouts and the two TextViews share types, so swapping arguments here would
   * still compile; bind's argument order must match this order.
   */
  private FragmentUpsellDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout familyPlan, @NonNull TextView familyPrice,
      @NonNull LinearLayout unlimitedPlan, @NonNull TextView unlimitedPrice) {
    this.rootView = rootView;
    this.familyPlan = familyPlan;
    this.familyPrice = familyPrice;
    this.unlimitedPlan = unlimitedPlan;
    this.unlimitedPrice = unlimitedPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpsellDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpsellDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_upsell_dialog, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpsellDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view breaks out with that id.
    int id;
    missingId: {
      id = R.id.family_plan;
      LinearLayout familyPlan = ViewBindings.findChildViewById(rootView, id);
      if (familyPlan == null) {
        break missingId;
      }

      id = R.id.family_price;
      TextView familyPrice = ViewBindings.findChildViewById(rootView, id);
      if (familyPrice == null) {
        break missingId;
      }

      // Trace: if both family views exist but unlimited_plan is missing, id holds
      // R.id.unlimited_plan at the break, the message ends with :id/unlimited_plan, and
      // unlimited_price is never checked.
      id = R.id.unlimited_plan;
      LinearLayout unlimitedPlan = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedPlan == null) {
        break missingId;
      }

      id = R.id.unlimited_price;
      TextView unlimitedPrice = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedPrice == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed, so a root of another class throws
      // ClassCastException here.
      return new FragmentUpsellDialogBinding((LinearLayout) rootView, familyPlan, familyPrice,
          unlimitedPlan, unlimitedPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
