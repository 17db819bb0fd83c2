/*
 * Holds typed references to the views of the breachwatch_upsell_snackbar layout. The inflate
 * overloads inflate the layout and pass the root to bind. bind looks up four child ids in order
 * and builds the binding only if all four are found. Otherwise it throws and names the first id
 * that was not found.
 */
package com.peldenia.android_apps.keeper.breachwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.breachwatch.R;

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
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BreachwatchUpsellSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root, which
    // bind needs. The parent, when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.breachwatch_upsell_snackbar, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreachwatchUpsellSnackbarBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up. After a break it therefore names the view
    // that was not found.
    int id;
    // Any break leaves this labeled block and skips the return, so control reaches the throw
    // below.
    missingId: {
      id = R.id.breachWatchLearnMore;
      TextView breachWatchLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (breachWatchLearnMore == null) {
        break missingId;
      }

      id = R.id.closeBwUpsell;
      ImageView closeBwUpsell = ViewBindings.findChildViewById(rootView, id);
      if (closeBwUpsell == null) {
        break missingId;
      }

      id = R.id.dismissLayout;
      LinearLayout dismissLayout = ViewBindings.findChildViewById(rootView, id);
      if (dismissLayout == null) {
        break missingId;
      }

      id = R.id.upsellLayout;
      LinearLayout upsellLayout = ViewBindings.findChildViewById(rootView, id);
      if (upsellLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new BreachwatchUpsellSnackbarBinding((LinearLayout) rootView, breachWatchLearnMore,
          closeBwUpsell, dismissLayout, upsellLayout);
    }
    // getResourceName returns the full resource name in package:type/entry form, and this string
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
