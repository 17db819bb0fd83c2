/*
 * Binds the fragment's webView field for ButterKnife. The constructor looks up R.id.web_view
 * inside the given view and stores it, and unbind clears it.
 */
package com.peldenia.android_apps.keeper.login.sso.update_password;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class SsoUpdatePasswordLoginFragment_ViewBinding implements Unbinder {
  private SsoUpdatePasswordLoginFragment target;

  public SsoUpdatePasswordLoginFragment_ViewBinding(SsoUpdatePasswordLoginFragment target,
      View source) {
    this.target = target;

    // Throws if the layout has no such view or it is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    SsoUpdatePasswordLoginFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
