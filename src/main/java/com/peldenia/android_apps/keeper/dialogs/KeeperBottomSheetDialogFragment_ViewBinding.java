/*
 * Looks up the six views of KeeperBottomSheetDialogFragment in the inflated layout and assigns
 * them to its fields, then sets them all to null on unbind.
 */
package com.peldenia.android_apps.keeper.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yalantis.ucrop.R;

public class KeeperBottomSheetDialogFragment_ViewBinding implements Unbinder {
  private KeeperBottomSheetDialogFragment target;

  public KeeperBottomSheetDialogFragment_ViewBinding(KeeperBottomSheetDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is absent or of another type, so the layout must contain
    // every one of these ids.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, 2131362410, "field 'message'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.positive = Utils.findRequiredViewAsType(source, 2131362509, "field 'positive'", Button.class);
    target.negative = Utils.findRequiredViewAsType(source, 2131362435, "field 'negative'", TextView.class);
    target.neutral = Utils.findRequiredViewAsType(source, 2131362436, "field 'neutral'", TextView.class);
  }

  @Override
  public void unbind() {
    KeeperBottomSheetDialogFragment target = this.target;
    // Unbinding twice throws because the first call clears target; the fragment calls unbind once,
    // from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.icon = null;
    target.positive = null;
    target.negative = null;
    target.neutral = null;
  }
}
