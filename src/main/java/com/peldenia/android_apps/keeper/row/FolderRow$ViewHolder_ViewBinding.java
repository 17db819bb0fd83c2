/*
 * Connects a folder row's view holder to its layout. The constructor finds the icon and title
 * views in the inflated row and stores them on the holder, and it throws if either id is missing
 * or has the wrong type. unbind clears both references, and each binding may be unbound only once.
 */
package com.peldenia.android_apps.keeper.row;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class FolderRow$ViewHolder_ViewBinding implements Unbinder {
  private FolderRow.ViewHolder target;

  public FolderRow$ViewHolder_ViewBinding(FolderRow.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'imageView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    FolderRow.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleView = null;
  }
}
