/*
 * Gives typed access to the views of the breachwatch_upsell_snackbar layout. The inflate overloads
 * create the view tree and hand its root to bind. bind looks up four child views by ID in a fixed
 * order: breachWatchLearnMore, closeBwUpsell, dismissLayout, upsellLayout. It stops at the first
 * one that is missing and throws an exception naming that ID. The root, cast to LinearLayout, is
 * kept privately and returned by getRoot().
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class BreachwatchUpsellSnackbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView breachWatchLearnMore;

  @NonNull
  public final ImageView closeBwUpsell;

  @NonNull
  public final LinearLayout dismissLayout;

  @NonNull
  public final LinearLayout upsellLayout;

  private BreachwatchUpsellSnackbarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView breachWatchLearnMore, @NonNull ImageView closeBwUpsell,
      @NonNull LinearLayout dismissLayout, @NonNull LinearLayout upsellLayout) {
    this.rootView = rootView;
    this.breachWatchLearnMore = breachWatchLearnMore;
    this.closeBwUpsell = closeBwUpsell;
    this.dismissLayout = dismissLayout;
    this.upsellLayout = upsellLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BreachwatchUpsellSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BreachwatchUpsellSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching is done by the explicit
    // addView call, and only when requested.
    View root = inflater.inflate(R.layout.breachwatch_upsell_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreachwatchUpsellSnackbarBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the code after the block knows which one failed.
    int id;
    missingId: {
      // Each lookup sets id before searching, so a break always leaves id at the view that was not
      // found.
      id = R.id.breachWatchLearnMore;
      TextView breachWatchLearnMore = rootView.findViewById(id);
      if (breachWatchLearnMore == null) {
        break missingId;
      }

      id = R.id.closeBwUpsell;
      ImageView closeBwUpsell = rootView.findViewById(id);
      if (closeBwUpsell == null) {
        break missingId;
      }

      id = R.id.dismissLayout;
      LinearLayout dismissLayout = rootView.findViewById(id);
      if (dismissLayout == null) {
        break missingId;
      }

      id = R.id.upsellLayout;
      LinearLayout upsellLayout = rootView.findViewById(id);
      if (upsellLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here, after
      // all four children were found.
      return new BreachwatchUpsellSnackbarBinding((LinearLayout) rootView, breachWatchLearnMore,
          closeBwUpsell, dismissLayout, upsellLayout);
    }
    // Only reachable by a break. If dismissLayout is missing, the message carries its resource
    // name and upsellLayout is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
