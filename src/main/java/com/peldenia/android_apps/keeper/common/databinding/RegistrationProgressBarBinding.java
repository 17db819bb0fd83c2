/*
 * Binds the registration progress bar layout, whose LinearLayout root holds one ProgressBar. The
 * inflate overloads build the view tree and pass it to bind, which looks up the bar and fails with
 * the resource name of its id when it is absent.
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.common.R;

public final class RegistrationProgressBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar dialogProgressBar;

  private RegistrationProgressBarBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar dialogProgressBar) {
    this.rootView = rootView;
    this.dialogProgressBar = dialogProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only; adding happens separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.registration_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationProgressBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialogProgressBar;
      ProgressBar dialogProgressBar = rootView.findViewById(id);
      if (dialogProgressBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws after the bar was already
      // found.
      return new RegistrationProgressBarBinding((LinearLayout) rootView, dialogProgressBar);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
