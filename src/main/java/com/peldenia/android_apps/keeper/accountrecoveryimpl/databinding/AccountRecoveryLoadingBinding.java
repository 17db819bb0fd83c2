/*
 * Holds direct references to the views of the account_recovery_loading layout: a ScrollView root
 * with two text views, a progress bar, a logo image and a ConstraintLayout. inflate builds the
 * layout and hands its root to bind. bind looks up each required child by id and either returns a
 * binding holding all of them or throws an error naming the first id it could not find. Once
 * bound, the fields stay fixed for the life of the binding.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.accountrecoveryimpl.R;

public final class AccountRecoveryLoadingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView accountRecoveryText;

  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final ProgressBar dialogProgressBar;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout mainView;

  /**
   * Same object as rootView: it is the layout root, so bind takes it from the root and does not
   * look it up among the children.
   */
  @NonNull
  public final ScrollView registrationAccountRecoveryLoading;

  private AccountRecoveryLoadingBinding(@NonNull ScrollView rootView,
      @NonNull TextView accountRecoveryText, @NonNull TextView copyrightText,
      @NonNull ProgressBar dialogProgressBar, @NonNull ImageView logo,
      @NonNull ConstraintLayout mainView, @NonNull ScrollView registrationAccountRecoveryLoading) {
    this.rootView = rootView;
    this.accountRecoveryText = accountRecoveryText;
    this.copyrightText = copyrightText;
    this.dialogProgressBar = dialogProgressBar;
    this.logo = logo;
    this.mainView = mainView;
    this.registrationAccountRecoveryLoading = registrationAccountRecoveryLoading;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRecoveryLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new tree is not attached to anything and gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecoveryLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the new root instead of parent, which is
    // what bind needs; a given parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.account_recovery_loading, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecoveryLoadingBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so when a check breaks out of the block the error
    // can name that id.
    int id;
    missingId: {
      id = R.id.accountRecoveryText;
      TextView accountRecoveryText = ViewBindings.findChildViewById(rootView, id);
      if (accountRecoveryText == null) {
        break missingId;
      }

      id = R.id.copyrightText;
      TextView copyrightText = ViewBindings.findChildViewById(rootView, id);
      if (copyrightText == null) {
        break missingId;
      }

      id = R.id.dialogProgressBar;
      ProgressBar dialogProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgressBar == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.mainView;
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      // Casts the root itself. A layout whose root is not a ScrollView fails here with
      // ClassCastException instead of the missing-id error.
      ScrollView registrationAccountRecoveryLoading = (ScrollView) rootView;

      return new AccountRecoveryLoadingBinding((ScrollView) rootView, accountRecoveryText,
          copyrightText, dialogProgressBar, logo, mainView, registrationAccountRecoveryLoading);
    }
    // Example: if logo is absent, id still equals R.id.logo, getResourceName gives a name of the
    // form package:id/logo, and the message reads "Missing required view with ID: " followed by
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
