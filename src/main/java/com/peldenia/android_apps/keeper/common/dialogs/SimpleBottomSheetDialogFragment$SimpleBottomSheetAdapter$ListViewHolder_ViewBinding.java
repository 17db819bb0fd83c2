/*
 * Wires a list row holder's title and icon fields to the views in its row, and unbind releases
 * them so the holder no longer points at that row.
 */
package com.peldenia.android_apps.keeper.common.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.common.R;

public class SimpleBottomSheetDialogFragment$SimpleBottomSheetAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private SimpleBottomSheetDialogFragment.SimpleBottomSheetAdapter.ListViewHolder target;

  @UiThread
  public SimpleBottomSheetDialogFragment$SimpleBottomSheetAdapter$ListViewHolder_ViewBinding(SimpleBottomSheetDialogFragment.SimpleBottomSheetAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes these lookups fail during construction, not
    // when the row is first used.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleBottomSheetDialogFragment.SimpleBottomSheetAdapter.ListViewHolder target = this.target;
    // Because target is cleared here, calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.icon = null;
  }
}
