/*
 * Connects a CustomNav's view fields to views inside the inflated header and later releases them.
 * The constructor resolves each field by id through findRequiredViewAsType, which throws if the
 * view is absent or of another type. A layout missing any of the seven ids therefore fails at
 * binding time. unbind() nulls every field and may be called only once.
 */
package com.peldenia.android_apps.keeper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CustomNav_ViewBinding implements Unbinder {
  private CustomNav target;

  public CustomNav_ViewBinding(CustomNav target, View source) {
    this.target = target;

    target.navTitle = Utils.findRequiredViewAsType(source, R.id.navTitle, "field 'navTitle'", TextView.class);
    target.encryptionOn = Utils.findRequiredViewAsType(source, R.id.headerLogo, "field 'encryptionOn'", TextView.class);
    target.navTitleLayout = Utils.findRequiredViewAsType(source, R.id.navTitleLayout, "field 'navTitleLayout'", RelativeLayout.class);
    target.navAlertLayout = Utils.findRequiredViewAsType(source, R.id.navAlertLayout, "field 'navAlertLayout'", RelativeLayout.class);
    target.pendingSharesLayout = Utils.findRequiredViewAsType(source, R.id.pendingSharesLayout, "field 'pendingSharesLayout'", LinearLayout.class);
    target.pendingSharesText = Utils.findRequiredViewAsType(source, R.id.pendingSharesText, "field 'pendingSharesText'", TextView.class);
    target.pendingSharesIcon = Utils.findRequiredViewAsType(source, R.id.pendingSharesIcon, "field 'pendingSharesIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomNav target = this.target;
    // Clearing target before the fields makes a second unbind() fail with this exception instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitle = null;
    target.encryptionOn = null;
    target.navTitleLayout = null;
    target.navAlertLayout = null;
    target.pendingSharesLayout = null;
    target.pendingSharesText = null;
    target.pendingSharesIcon = null;
  }
}
