/*
 * Binds expired_banner, a ConstraintLayout holding a Button and a TextView. Both inflate overloads
 * inflate the layout without attaching it and then call bind. bind looks up expiredButton and then
 * expiredText, returns the binding when both exist and otherwise throws NullPointerException
 * naming the first id missing.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.layout.R;

public final class ExpiredBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button expiredButton;

  @NonNull
  public final TextView expiredText;

  /**
   * Reached only from bind, after both lookups have succeeded, so neither field can be null.
   */
  private ExpiredBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button expiredButton, @NonNull TextView expiredText) {
    this.rootView = rootView;
    this.expiredButton = expiredButton;
    this.expiredText = expiredText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpiredBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpiredBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind needs the layout root, which inflating unattached returns; with attachToParent true, a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.expired_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpiredBannerBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, for the error message
    int id;
    // Each miss breaks out with id unchanged. For example, a layout lacking only expiredText exits
    // at the second check with id set to R.id.expiredText.
    missingId: {
      id = R.id.expiredButton;
      Button expiredButton = ViewBindings.findChildViewById(rootView, id);
      if (expiredButton == null) {
        break missingId;
      }

      id = R.id.expiredText;
      TextView expiredText = ViewBindings.findChildViewById(rootView, id);
      if (expiredText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found; a different root
      // type throws ClassCastException.
      return new ExpiredBannerBinding((ConstraintLayout) rootView, expiredButton, expiredText);
    }
    // getResourceName turns the failed id into readable text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
