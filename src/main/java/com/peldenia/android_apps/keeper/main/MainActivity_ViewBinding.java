/*
 * Binds two MainActivity fields for ButterKnife: the constructor finds the Group and the close
 * Button in the given view, and unbind nulls both. Each lookup throws if the id is missing or has
 * the wrong type.
 */
package com.peldenia.android_apps.keeper.main;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public final class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.notInstalledFromStore = Utils.findRequiredViewAsType(source, R.id.groupNotInstalledfromStore, "field 'notInstalledFromStore'", Group.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeButton'", Button.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target is dropped on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notInstalledFromStore = null;
    target.closeButton = null;
  }
}
