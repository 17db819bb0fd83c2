/*
 * Gives typed access to the dialog_first_record_created layout: an icon and a message under a
 * LinearLayout root. The inflate overloads create the tree and delegate to bind. bind looks up
 * icon and then message by ID and fails fast on the first one missing, with an exception naming
 * that ID. The root is kept privately and returned by getRoot().
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class DialogFirstRecordCreatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  private DialogFirstRecordCreatedBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.icon = icon;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstRecordCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstRecordCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the addView below attaches the view only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_first_record_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstRecordCreatedBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup so the code after the block can name which one was absent.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails with ClassCastException here, after both children
      // were found.
      return new DialogFirstRecordCreatedBinding((LinearLayout) rootView, icon, message);
    }
    // Only reachable via a break. If icon is missing, message is never searched and the error
    // names icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
