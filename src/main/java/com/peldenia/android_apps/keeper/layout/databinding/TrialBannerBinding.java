/*
 * Inflates or binds trial_banner, a ConstraintLayout root holding a text view and a button that
 * bind finds by ID. Both inflate overloads finish in bind, which checks trialText first and
 * upgradeButton second and returns a binding only when both exist; otherwise it throws naming the
 * first one missing.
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

public final class TrialBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView trialText;

  @NonNull
  public final Button upgradeButton;

  /**
   * Private; only bind reaches it, after both lookups have succeeded.
   */
  private TrialBannerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView trialText,
      @NonNull Button upgradeButton) {
    this.rootView = rootView;
    this.trialText = trialText;
    this.upgradeButton = upgradeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrialBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrialBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater so the root gets its layout parameters, while attaching
    // is left to the line below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.trial_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrialBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.trialText;
      // Searches the views under the root for trialText; null means the layout has no such ID.
      TextView trialText = ViewBindings.findChildViewById(rootView, id);
      if (trialText == null) {
        break missingId;
      }

      id = R.id.upgradeButton;
      // A view with this ID that is not a Button throws ClassCastException on assignment rather
      // than being treated as missing.
      Button upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new TrialBannerBinding((ConstraintLayout) rootView, trialText, upgradeButton);
    }
    // If trialText was found but upgradeButton was not, id is R.id.upgradeButton here, and the
    // message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
