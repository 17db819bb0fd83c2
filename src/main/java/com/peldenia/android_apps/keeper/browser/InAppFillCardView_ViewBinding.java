/*
 * Looks up the root LinearLayout inside the source view and assigns it to the target at
 * construction, then clears it on unbind; a second unbind throws because the target reference is
 * already cleared.
 */
package com.peldenia.android_apps.keeper.browser;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class InAppFillCardView_ViewBinding implements Unbinder {
  private InAppFillCardView target;

  public InAppFillCardView_ViewBinding(InAppFillCardView target, View source) {
    this.target = target;

    // A missing R.id.root in source, or a view of another type, fails construction.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InAppFillCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first lets the check above reject any later unbind.
    this.target = null;

    target.root = null;
  }
}
