/*
 * Connects the completed fragment's done and close views to its doneClicked and closeClicked
 * methods through debouncing click listeners. The constructor finds both views and fails if either
 * is missing from the layout. It keeps both views so that unbind can later remove their listeners
 * and drop every reference, including the one to the fragment.
 */
package com.peldenia.android_apps.keeper.onboarding;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class ImportPasswordsCompletedFragment_ViewBinding implements Unbinder {
  private ImportPasswordsCompletedFragment target;

  private View view2131427835;

  private View view2131427669;

  public ImportPasswordsCompletedFragment_ViewBinding(
      final ImportPasswordsCompletedFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the view is missing, naming the
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.done, "method 'doneClicked'");
    view2131427835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'closeClicked'");
    view2131427669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once: the first call clears target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131427835.setOnClickListener(null);
    view2131427835 = null;
    view2131427669.setOnClickListener(null);
    view2131427669 = null;
  }
}
