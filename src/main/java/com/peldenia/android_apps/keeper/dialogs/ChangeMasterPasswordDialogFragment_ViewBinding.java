/*
 * Binds changeMasterPasswordLayout on ChangeMasterPasswordDialogFragment to its view in an
 * inflated layout, and clears it again on unbind.
 */
package com.peldenia.android_apps.keeper.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class ChangeMasterPasswordDialogFragment_ViewBinding implements Unbinder {
  private ChangeMasterPasswordDialogFragment target;

  public ChangeMasterPasswordDialogFragment_ViewBinding(ChangeMasterPasswordDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a LinearLayout.
    target.changeMasterPasswordLayout = Utils.findRequiredViewAsType(source, R.id.changeMasterPasswordLayout, "field 'changeMasterPasswordLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChangeMasterPasswordDialogFragment target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeMasterPasswordLayout = null;
  }
}
