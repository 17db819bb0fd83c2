/*
 * Binds ResolvedHistoryFragment's progressBar field to the view with ID progress_bar, and clears
 * it in unbind.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public final class ResolvedHistoryFragment_ViewBinding implements Unbinder {
  private ResolvedHistoryFragment target;

  @UiThread
  public ResolvedHistoryFragment_ViewBinding(ResolvedHistoryFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResolvedHistoryFragment target = this.target;
    // A null target means the bindings were already cleared, so calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
