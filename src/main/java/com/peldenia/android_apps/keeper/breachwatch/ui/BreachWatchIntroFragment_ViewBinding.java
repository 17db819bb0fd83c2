/*
 * Wires BreachWatchIntroFragment to its layout. The constructor fills the title and message fields
 * and attaches click listeners to letsBegin and close that call the fragment's handlers. unbind
 * undoes all of this and works only once.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public final class BreachWatchIntroFragment_ViewBinding implements Unbinder {
  private BreachWatchIntroFragment target;

  /**
   * Kept so unbind can remove the listener even though the fragment has no field for this view.
   */
  private View letsBeginView;

  private View closeView;

  @UiThread
  public BreachWatchIntroFragment_ViewBinding(BreachWatchIntroFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.letsBegin, "method 'onLetsBeginClicked'");
    letsBeginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLetsBeginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BreachWatchIntroFragment target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;

    // The anonymous listeners capture the fragment, so removing them drops that reference.
    letsBeginView.setOnClickListener(null);
    letsBeginView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
