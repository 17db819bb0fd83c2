/*
 * Connects an IdentityAndPaymentsFragment to its inflated view: the constructor stores the pager
 * on the fragment, and unbind releases it so the fragment stops holding the view.
 */
package com.peldenia.android_apps.keeper.payment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

/**
 * Binds the ViewPager field. Binding fails if the layout lacks tab_pager_payment_info.
 */
public class IdentityAndPaymentsFragment_ViewBinding implements Unbinder {
  private IdentityAndPaymentsFragment target;

  public IdentityAndPaymentsFragment_ViewBinding(IdentityAndPaymentsFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the error Butter Knife raises when the view is missing or
    // has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tab_pager_payment_info, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    IdentityAndPaymentsFragment target = this.target;
    // Target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
