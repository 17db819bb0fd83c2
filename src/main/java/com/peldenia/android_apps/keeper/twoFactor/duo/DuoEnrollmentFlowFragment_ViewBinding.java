/*
 * Connects a fragment's WebView field to a view found inside a given layout, and clears that field
 * again when unbind is called.
 */
package com.peldenia.android_apps.keeper.twoFactor.duo;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

/**
 * Binds webView by id. It throws if R.id.duoWebView is absent or is not a WebView.
 */
public class DuoEnrollmentFlowFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind runs, so null here means the bindings were already cleared.
   */
  private DuoEnrollmentFlowFragment target;

  public DuoEnrollmentFlowFragment_ViewBinding(DuoEnrollmentFlowFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.duoWebView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    DuoEnrollmentFlowFragment target = this.target;
    // A second unbind call fails rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's reference to the WebView once bindings are released.
    target.webView = null;
  }
}
