/*
 * Binds payment_view, a RelativeLayout root holding an included app bar and a progress bar. bind
 * finds the root of the include by id and wraps it in its own AppbarBinding. It then finds the
 * progress bar, throwing with the name of the first id it could not find.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.layout.databinding.AppbarBinding;

public final class PaymentViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the nested binding for the included app bar, not a view; the app bar's views are
   * reached through it.
   */
  @NonNull
  public final AppbarBinding appBarLayout;

  @NonNull
  public final ProgressBar progressBar;

  private PaymentViewBinding(@NonNull RelativeLayout rootView, @NonNull AppbarBinding appBarLayout,
      @NonNull ProgressBar progressBar) {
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
      // Found as a plain View because the include root is passed to AppbarBinding.bind rather than
      // stored.
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      AppbarBinding binding_appBarLayout = AppbarBinding.bind(appBarLayout);

      // Checked after the app bar is bound, so a missing appBarLayout is reported ahead of a
      // missing progressBar.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new PaymentViewBinding((RelativeLayout) rootView, binding_appBarLayout, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
