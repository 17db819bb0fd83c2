/*
 * Binds the two-factor expiration dialog layout, whose root is an ActivityAwareLinearLayout
 * holding a RadioGroup of options. inflate loads the layout and hands the root to bind, which
 * checks the single required child and casts the root. A missing RadioGroup raises a
 * NullPointerException naming its id, and a root of another type raises ClassCastException.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.activitymonitor.ActivityAwareLinearLayout;

public final class TwoFactorExpirationDialogBinding implements ViewBinding {
  @NonNull
  private final ActivityAwareLinearLayout rootView;

  @NonNull
  public final RadioGroup twoFactorExpirationOptions;

  private TwoFactorExpirationDialogBinding(@NonNull ActivityAwareLinearLayout rootView,
      @NonNull RadioGroup twoFactorExpirationOptions) {
    this.rootView = rootView;
    this.twoFactorExpirationOptions = twoFactorExpirationOptions;
  }

  @Override
  @NonNull
  public ActivityAwareLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFactorExpirationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoFactorExpirationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.two_factor_expiration_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFactorExpirationDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so the error below can name the RadioGroup if it is absent.
    missingId: {
      id = R.id.two_factor_expiration_options;
      RadioGroup twoFactorExpirationOptions = rootView.findViewById(id);
      if (twoFactorExpirationOptions == null) {
        break missingId;
      }

      return new TwoFactorExpirationDialogBinding((ActivityAwareLinearLayout) rootView,
          twoFactorExpirationOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
