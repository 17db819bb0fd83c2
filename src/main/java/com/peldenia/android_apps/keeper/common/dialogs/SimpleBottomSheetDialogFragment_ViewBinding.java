/*
 * Connects the sheet fragment to its inflated layout. The constructor finds the recycler view and
 * the title text by id and assigns them to the fragment's fields, and unbind sets both back to
 * null.
 */
package com.peldenia.android_apps.keeper.common.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.common.R;

public class SimpleBottomSheetDialogFragment_ViewBinding implements Unbinder {
  private SimpleBottomSheetDialogFragment target;

  @UiThread
  public SimpleBottomSheetDialogFragment_ViewBinding(SimpleBottomSheetDialogFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleBottomSheetDialogFragment target = this.target;
    // Clearing target before the fields means a second unbind throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleView = null;
  }
}
