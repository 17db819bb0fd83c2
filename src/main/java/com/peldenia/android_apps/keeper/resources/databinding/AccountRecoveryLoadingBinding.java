/*
 * Gives typed access to the views of the account_recovery_loading layout, whose root must be a
 * ScrollView. inflate builds the layout and passes it to bind, which finds each required child by
 * ID and constructs the binding. The root is exposed twice, as getRoot and as
 * registrationAccountRecoveryLoading. If a child is missing, bind throws with the resource name of
 * the first ID not found.
 */
package com.peldenia.android_apps.keeper.resources.databinding;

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

import com.peldenia.android_apps.keeper.resources.R;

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
   * Same object as rootView, obtained by casting the root instead of by a lookup.
   */
  @NonNull
  public final ScrollView registrationAccountRecoveryLoading;

  private AccountRecoveryLoadingBinding(@NonNull ScrollView rootView,
      @NonNull TextView accountRecoveryText, @NonNull TextView copyrightText,
      @NonNull ProgressBar dialogProgressBar, @NonNull ImageView logo,
      @NonNull ConstraintLayout mainView,
      @NonNull ScrollView registrationAccountRecoveryLoading) {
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
    // Leaves the view unattached, with no parent to supply its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecoveryLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view itself when asked, so bind receives the
    // layout's own root and not the parent; passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.account_recovery_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecoveryLoadingBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up, so the error after the block can name it.
    int id;
    // Each failed lookup breaks out of this labelled block, and the success path returns from
    // inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.accountRecoveryText;
      TextView accountRecoveryText = rootView.findViewById(id);
      if (accountRecoveryText == null) {
        break missingId;
      }

      id = R.id.copyrightText;
      TextView copyrightText = rootView.findViewById(id);
      if (copyrightText == null) {
        break missingId;
      }

      id = R.id.dialogProgressBar;
      ProgressBar dialogProgressBar = rootView.findViewById(id);
      if (dialogProgressBar == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.mainView;
      ConstraintLayout mainView = rootView.findViewById(id);
      if (mainView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      ScrollView registrationAccountRecoveryLoading = (ScrollView) rootView;

      return new AccountRecoveryLoadingBinding((ScrollView) rootView, accountRecoveryText,
          copyrightText, dialogProgressBar, logo, mainView, registrationAccountRecoveryLoading);
    }
    // For example, if logo is missing, id still holds R.id.logo, and its full resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
