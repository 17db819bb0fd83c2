/*
 * View binding for the payment_view layout. bind finds the app bar child and wraps it in its own
 * AppbarDeprecatedBinding, then finds the progress bar. It keeps both with the RelativeLayout
 * root, and throws naming the first missing id.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.businessintelligenceimpl.R;
import com.peldenia.android_apps.keeper.layout.databinding.AppbarDeprecatedBinding;

public final class PaymentViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppbarDeprecatedBinding appBarLayout;

  @NonNull
  public final ProgressBar progressBar;

  private PaymentViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppbarDeprecatedBinding appBarLayout, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand afterwards. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.payment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // The nested binding is built before the progress bar lookup, so an error inside its own
      // bind stops this one first.
      AppbarDeprecatedBinding binding_appBarLayout = AppbarDeprecatedBinding.bind(appBarLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new PaymentViewBinding((RelativeLayout) rootView, binding_appBarLayout, progressBar);
    }
    // id still holds the id of the lookup that failed, either the app bar or the progress bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
