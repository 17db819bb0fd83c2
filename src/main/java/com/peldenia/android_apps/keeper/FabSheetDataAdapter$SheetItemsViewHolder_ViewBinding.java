/*
 * Binds the icon, icon background and title views of a FabSheetDataAdapter.SheetItemsViewHolder
 * from its row view, and clears them again on unbind. unbind works once per binding: the first
 * call nulls the target and its three fields, and a second call throws.
 */
package com.peldenia.android_apps.keeper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FabSheetDataAdapter$SheetItemsViewHolder_ViewBinding implements Unbinder {
  private FabSheetDataAdapter.SheetItemsViewHolder target;

  public FabSheetDataAdapter$SheetItemsViewHolder_ViewBinding(
      FabSheetDataAdapter.SheetItemsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from the row or the view has another class; the
    // quoted field name goes into that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.fab_sheet_icon, "field 'imageView'", ImageView.class);
    target.iconBg = Utils.findRequiredViewAsType(source, R.id.fab_sheet_icon_bg, "field 'iconBg'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.txt_fab_sheet_item_text, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    FabSheetDataAdapter.SheetItemsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.iconBg = null;
    target.titleView = null;
  }
}
