/*
 * Gives typed access to the thirteen child views of the product detail bottom sheet layout, whose
 * root is a RelativeLayout. Both inflate overloads inflate the layout and pass the result to bind,
 * which can also be used on its own for a view that is already inflated. bind resolves the
 * children one by one in a fixed order and stops at the first one it cannot find, so an instance
 * only exists when every field holds a non-null view. Nothing here sets text or listeners; the
 * fields are plain handles for other code to use.
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.common.R;

public final class BottomSheetProductDetailBinding implements ViewBinding {
  /**
   * Held privately and returned only through getRoot, whose covariant return type lets callers use
   * it as a RelativeLayout without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView productBillingCycle;

  @NonNull
  public final RecyclerView productDetailRecyclerView;

  @NonNull
  public final Button productNegativeButton;

  @NonNull
  public final Button productPositiveButton;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productPrivacyPolicy;

  @NonNull
  public final TextView productTermsAndConditions;

  @NonNull
  public final TextView productTermsOfUse;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout scrollViewLayout;

  /**
   * Private, so instances come only from bind, which checks each argument for null before calling
   * this.
   */
  private BottomSheetProductDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout footer, @NonNull LinearLayout header,
      @NonNull TextView productBillingCycle, @NonNull RecyclerView productDetailRecyclerView,
      @NonNull Button productNegativeButton, @NonNull Button productPositiveButton,
      @NonNull TextView productPrice, @NonNull TextView productPrivacyPolicy,
      @NonNull TextView productTermsAndConditions, @NonNull TextView productTermsOfUse,
      @NonNull TextView productTitle, @NonNull NestedScrollView scrollView,
      @NonNull ConstraintLayout scrollViewLayout) {
    this.rootView = rootView;
    this.footer = footer;
    this.header = header;
    this.productBillingCycle = productBillingCycle;
    this.productDetailRecyclerView = productDetailRecyclerView;
    this.productNegativeButton = productNegativeButton;
    this.productPositiveButton = productPositiveButton;
    this.productPrice = productPrice;
    this.productPrivacyPolicy = productPrivacyPolicy;
    this.productTermsAndConditions = productTermsAndConditions;
    this.productTermsOfUse = productTermsOfUse;
    this.productTitle = productTitle;
    this.scrollView = scrollView;
    this.scrollViewLayout = scrollViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither given layout params from a container nor
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent is passed only so the inflater can generate
    // layout params that match it, and attaching happens separately below.
    View root = inflater.inflate(R.layout.bottom_sheet_product_detail, parent, false);
    // A true flag with a null parent throws a NullPointerException from addView, so callers that
    // pass null must pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetProductDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup inside this labelled block breaks out to the shared error path after it,
    // and id keeps the value set just before that lookup.
    missingId: {
      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.productBillingCycle;
      TextView productBillingCycle = ViewBindings.findChildViewById(rootView, id);
      if (productBillingCycle == null) {
        break missingId;
      }

      id = R.id.productDetailRecyclerView;
      RecyclerView productDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productDetailRecyclerView == null) {
        break missingId;
      }

      id = R.id.productNegativeButton;
      Button productNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (productNegativeButton == null) {
        break missingId;
      }

      id = R.id.productPositiveButton;
      Button productPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (productPositiveButton == null) {
        break missingId;
      }

      id = R.id.productPrice;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.productPrivacyPolicy;
      TextView productPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (productPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.productTermsAndConditions;
      TextView productTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (productTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.productTermsOfUse;
      TextView productTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (productTermsOfUse == null) {
        break missingId;
      }

      id = R.id.productTitle;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      // Example: if the layout has no view with the scrollView ID, this lookup returns null, the
      // break leaves id set to R.id.scrollView, the exception message ends with that ID's resource
      // name, and the later scrollViewLayout lookup never runs.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scrollViewLayout;
      ConstraintLayout scrollViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewLayout == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root cast fails with a
      // ClassCastException if the inflated root is not a RelativeLayout.
      return new BottomSheetProductDetailBinding((RelativeLayout) rootView, footer, header,
          productBillingCycle, productDetailRecyclerView, productNegativeButton,
          productPositiveButton, productPrice, productPrivacyPolicy, productTermsAndConditions,
          productTermsOfUse, productTitle, scrollView, scrollViewLayout);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, and it
    // throws its own exception if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
