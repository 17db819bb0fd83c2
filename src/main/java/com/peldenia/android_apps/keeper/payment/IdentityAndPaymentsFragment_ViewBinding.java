package com.peldenia.android_apps.keeper.payment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

/**
 * Binds the ViewPager field. Binding fails if the layout lacks identify_viewpager.
 */
public class IdentityAndPaymentsFragment_ViewBinding implements Unbinder {
  private IdentityAndPaymentsFragment target;

  public IdentityAndPaymentsFragment_ViewBinding(IdentityAndPaymentsFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.identify_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    IdentityAndPaymentsFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
