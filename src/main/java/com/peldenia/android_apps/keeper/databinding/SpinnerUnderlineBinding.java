/*
 * Binds the spinner_underline layout, where a RelativeLayout root contains the text view. Unlike
 * the single-TextView spinner bindings, bind must look the child up. It does so with the platform
 * ID android.R.id.text1 rather than an app-defined one, and it fails with that ID's name if the
 * child is absent. inflate creates the tree unattached, optionally adds it to a parent, and calls
 * bind.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class SpinnerUnderlineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Resolved through the platform's android.R.id.text1, so in the layout this child must use that
   * ID rather than one from the app's own resources.
   */
  @NonNull
  public final TextView text1;

  private SpinnerUnderlineBinding(@NonNull RelativeLayout rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerUnderlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerUnderlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the RelativeLayout; an attached
    // inflate would return parent and the cast in bind would then fail.
    View root = inflater.inflate(R.layout.spinner_underline, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerUnderlineBinding bind(@NonNull View rootView) {
    // Looks up the required child; its ID is reported if it is missing.
    int id;
    missingId: {
      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another type fails on this cast even though text1 was
      // found.
      return new SpinnerUnderlineBinding((RelativeLayout) rootView, text1);
    }
    // Because the ID belongs to the platform, the reported name carries the android package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
