/*
 * Fills KeeperToast's toastText field from the inflated toast layout and clears it again on
 * unbind, which throws if called a second time.
 */
package com.peldenia.android_apps.keeper.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class KeeperToast_ViewBinding implements Unbinder {
  private KeeperToast target;

  public KeeperToast_ViewBinding(KeeperToast target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a TextView.
    target.toastText = Utils.findRequiredViewAsType(source, 2131428414, "field 'toastText'", TextView.class);
  }

  @Override
  public void unbind() {
    KeeperToast target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toastText = null;
  }
}
