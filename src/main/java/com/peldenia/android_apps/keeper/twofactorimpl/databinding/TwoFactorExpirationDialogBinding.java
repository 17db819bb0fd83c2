/*
 * Binds the two_factor_expiration_dialog layout: inflate creates the views, and bind looks up the
 * single required RadioGroup of expiration options. The root must be an ActivityAwareLinearLayout;
 * if the radio group is absent, bind throws a NullPointerException naming it.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.common.activitymonitor.ActivityAwareLinearLayout;
import com.peldenia.android_apps.keeper.twofactorimpl.R;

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
    // Always inflates with attachToRoot false so the returned view is the layout's own root, not
    // the parent. Attaching, when requested, is done with addView.
    View root = inflater.inflate(R.layout.two_factor_expiration_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFactorExpirationDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required lookup; if it fails, control breaks to the error path with id still set
      // to this view.
      id = R.id.two_factor_expiration_options;
      RadioGroup twoFactorExpirationOptions = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorExpirationOptions == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root view is an
      // ActivityAwareLinearLayout.
      return new TwoFactorExpirationDialogBinding((ActivityAwareLinearLayout) rootView,
          twoFactorExpirationOptions);
    }
    // Converts the failed numeric id into its resource name so the exception message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
