/*
 * ButterKnife.bind in KeeperToast constructs this class to fill toastText, and unbind clears that
 * field again.
 */
package com.peldenia.android_apps.keeper.common.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.common.R;

public class KeeperToast_ViewBinding implements Unbinder {
  private KeeperToast target;

  public KeeperToast_ViewBinding(KeeperToast target, View view) {
    this.target = target;

    // Looks up text_toast under view and fails if it is missing or not a TextView.
    target.toastText = Utils.findRequiredViewAsType(view, R.id.text_toast, "field 'toastText'", TextView.class);
  }

  @Override
  public void unbind() {
    KeeperToast target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toastText = null;
  }
}
