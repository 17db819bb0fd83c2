/*
 * Connects a grid row holder to its row view. The constructor finds the title text and the icon
 * image by id and stores them on the holder, and unbind clears them again.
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

public class SimpleBottomSheetDialogFragment$SimpleBottomSheetAdapter$GridViewHolder_ViewBinding implements Unbinder {
  private SimpleBottomSheetDialogFragment.SimpleBottomSheetAdapter.GridViewHolder target;

  @UiThread
  public SimpleBottomSheetDialogFragment$SimpleBottomSheetAdapter$GridViewHolder_ViewBinding(SimpleBottomSheetDialogFragment.SimpleBottomSheetAdapter.GridViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the row lacks the id or the view has another type, so a missing
    // view fails here, not later.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleBottomSheetDialogFragment.SimpleBottomSheetAdapter.GridViewHolder target = this.target;
    // Nulling target first means a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.icon = null;
  }
}
