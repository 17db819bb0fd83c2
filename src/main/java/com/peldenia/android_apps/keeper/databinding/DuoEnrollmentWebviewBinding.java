/*
 * Gives typed access to the duo_enrollment_webview layout, a single WebView under a LinearLayout
 * root. The inflate overloads create the tree and call bind. bind looks up duoWebView by ID,
 * throws with that ID's resource name if it is absent, and otherwise stores it with the root.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class DuoEnrollmentWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView duoWebView;

  private DuoEnrollmentWebviewBinding(@NonNull LinearLayout rootView, @NonNull WebView duoWebView) {
    this.rootView = rootView;
    this.duoWebView = duoWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DuoEnrollmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DuoEnrollmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params; the addView below attaches the view when
    // requested.
    View root = inflater.inflate(R.layout.duo_enrollment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DuoEnrollmentWebviewBinding bind(@NonNull View rootView) {
    // With a single lookup, the error after the block can only name duoWebView.
    int id;
    missingId: {
      id = R.id.duoWebView;
      WebView duoWebView = rootView.findViewById(id);
      if (duoWebView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new DuoEnrollmentWebviewBinding((LinearLayout) rootView, duoWebView);
    }
    // Reached only when duoWebView was not found; getResourceName turns the numeric ID into its
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
