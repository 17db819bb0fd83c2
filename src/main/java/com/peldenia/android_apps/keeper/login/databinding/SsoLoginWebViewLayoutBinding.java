/*
 * Binds a LinearLayout holding a single WebView. inflate creates the layout and bind finds the
 * WebView by id, throwing a NullPointerException with its resource name when it is absent.
 */
package com.peldenia.android_apps.keeper.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.login.R;

@SuppressWarnings("unchecked")
public final class SsoLoginWebViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView ssoLoginWebView;

  private SsoLoginWebViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull WebView ssoLoginWebView) {
    this.rootView = rootView;
    this.ssoLoginWebView = ssoLoginWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SsoLoginWebViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsoLoginWebViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params. attachToParent true needs a non-null parent because
    // attaching is done by addView.
    View root = inflater.inflate(R.layout.sso_login_web_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsoLoginWebViewLayoutBinding bind(@NonNull View rootView) {
    // Only one view is required, so a single check stands in for the labeled block used elsewhere.
    int id = R.id.ssoLoginWebView;
    WebView ssoLoginWebView = ViewBindings.findChildViewById(rootView, id);
    if (ssoLoginWebView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new SsoLoginWebViewLayoutBinding((LinearLayout) rootView, ssoLoginWebView);
  }
}
