/*
 * Assigns twelve WebActivity view fields from views found by id, and unbind sets the same twelve
 * back to null. After unbinding, the activity must not use those fields.
 */
package com.peldenia.android_apps.keeper.browser;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Uses the activity window's decor view as the search root, so each id is looked up across the
   * whole window.
   */
  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // Both containers must be LinearLayouts, since they are bound as that type.
    target.recordFieldsButtonsContainer = Utils.findRequiredViewAsType(source, R.id.container_record_fields, "field 'recordFieldsButtonsContainer'", LinearLayout.class);
    target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.container_web_view, "field 'webViewContainer'", LinearLayout.class);
    // The three fill buttons and the payment card button must be Button instances, while
    // button_more must be an ImageButton.
    target.usernameFillButton = Utils.findRequiredViewAsType(source, R.id.button_fill_username, "field 'usernameFillButton'", Button.class);
    target.passwordFillButton = Utils.findRequiredViewAsType(source, R.id.button_fill_password, "field 'passwordFillButton'", Button.class);
    target.changePasswordFillButton = Utils.findRequiredViewAsType(source, R.id.button_fill_change_password, "field 'changePasswordFillButton'", Button.class);
    target.buttonMore = Utils.findRequiredViewAsType(source, R.id.button_more, "field 'buttonMore'", ImageButton.class);
    // A missing web_view id fails construction here like any other required view.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.addressBar = Utils.findRequiredViewAsType(source, R.id.edit_text_address_bar, "field 'addressBar'", EditText.class);
    target.paymentCardButton = Utils.findRequiredViewAsType(source, R.id.payment_card_button, "field 'paymentCardButton'", Button.class);
    target.loadingImage = Utils.findRequiredViewAsType(source, R.id.image_loading, "field 'loadingImage'", ImageView.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.text_loading, "field 'loadingText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and then nulling target makes unbind usable only once: a repeat call finds null and
    // throws.
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is cleared here, so the activity keeps no references
    // to its views.
    target.recordFieldsButtonsContainer = null;
    target.webViewContainer = null;
    target.usernameFillButton = null;
    target.passwordFillButton = null;
    target.changePasswordFillButton = null;
    target.buttonMore = null;
    target.webView = null;
    target.addressBar = null;
    target.paymentCardButton = null;
    target.loadingImage = null;
    target.loadingText = null;
    target.progressBar = null;
  }
}
