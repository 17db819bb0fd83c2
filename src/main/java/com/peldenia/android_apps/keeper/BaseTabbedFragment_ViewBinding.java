/*
 * Wires BaseTabbedFragment's pager and tab strip fields to views looked up by id, and clears them
 * again on unbind.
 */
package com.peldenia.android_apps.keeper;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class BaseTabbedFragment_ViewBinding implements Unbinder {
  private BaseTabbedFragment target;

  @UiThread
  public BaseTabbedFragment_ViewBinding(BaseTabbedFragment target, View source) {
    this.target = target;

    // Throws if a view is absent or of the wrong type, so the layout must contain both ids.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_bar_fragment, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    BaseTabbedFragment target = this.target;
    // A second unbind fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
