/*
 * Binds the duo_enrollment_webview layout to typed fields. inflate builds the view tree and passes
 * its root to bind. bind finds the single required WebView and wraps it together with the root,
 * which must be a LinearLayout.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.twofactorimpl.R;

public final class DuoEnrollmentWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView duoWebView;

  private DuoEnrollmentWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull WebView duoWebView) {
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
    // With no parent given, the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DuoEnrollmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, because inflating with
    // true would return the parent instead of the new root. Attaching is done separately with
    // addView.
    View root = inflater.inflate(R.layout.duo_enrollment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DuoEnrollmentWebviewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break straight to the shared error path below, with
    // id still holding the view that was not found.
    missingId: {
      id = R.id.duoWebView;
      WebView duoWebView = ViewBindings.findChildViewById(rootView, id);
      if (duoWebView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DuoEnrollmentWebviewBinding((LinearLayout) rootView, duoWebView);
    }
    // Turns the numeric id into its resource name so the exception names the view that failed, not
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
