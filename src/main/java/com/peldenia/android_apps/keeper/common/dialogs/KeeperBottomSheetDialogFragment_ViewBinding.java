/*
 * Connects the six bound fields of KeeperBottomSheetDialogFragment to their views: the constructor
 * looks each one up under source by id and type, and unbind sets them back to null.
 */
package com.peldenia.android_apps.keeper.common.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.common.R;

public class KeeperBottomSheetDialogFragment_ViewBinding implements Unbinder {
  private KeeperBottomSheetDialogFragment target;

  @UiThread
  public KeeperBottomSheetDialogFragment_ViewBinding(KeeperBottomSheetDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of the wrong type makes
    // findRequiredViewAsType throw, naming the field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.positive = Utils.findRequiredViewAsType(source, R.id.positive, "field 'positive'", Button.class);
    target.negative = Utils.findRequiredViewAsType(source, R.id.negative, "field 'negative'", TextView.class);
    target.neutral = Utils.findRequiredViewAsType(source, R.id.neutral, "field 'neutral'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeeperBottomSheetDialogFragment target = this.target;
    // target doubles as the bound flag: it is cleared here, so a second unbind throws instead of
    // running again.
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
