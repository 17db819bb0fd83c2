/*
 * Fills ImageViewer's pager and dot-tab fields from the inflated view and clears both on unbind;
 * each view must exist under its id and have the expected type.
 */
package com.peldenia.android_apps.keeper.payment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class ImageViewer_ViewBinding implements Unbinder {
  private ImageViewer target;

  public ImageViewer_ViewBinding(ImageViewer target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'viewPager'", ViewPager.class);
    target.bottomCircles = Utils.findRequiredViewAsType(source, R.id.bottom_tab_dots, "field 'bottomCircles'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ImageViewer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the exception above.
    this.target = null;

    target.viewPager = null;
    target.bottomCircles = null;
  }
}
