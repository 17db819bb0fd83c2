/*
 * ButterKnife binding that finds the required WebView in the inflated layout and stores it in the
 * fragment's webView field; unbind clears that field and throws IllegalStateException if called a
 * second time.
 */
package com.peldenia.android_apps.keeper.registration.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class SsoLoginFragment_ViewBinding implements Unbinder {
  private SsoLoginFragment target;

  @UiThread
  public SsoLoginFragment_ViewBinding(SsoLoginFragment target, View source) {
    this.target = target;

    // Throws if the layout has no WebView with this id.
    target.webView = Utils.findRequiredViewAsType(source, R.id.reg_sso_webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SsoLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
