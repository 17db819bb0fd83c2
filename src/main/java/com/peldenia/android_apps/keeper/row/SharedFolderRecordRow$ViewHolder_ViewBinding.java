/*
 * Assigns the shared-folder row views, looked up by resource id, to the view holder fields and
 * clears them again on unbind. Field and id names differ. title comes from text_user_label,
 * canEdit from image_can_manage_records, and canShare from image_can_manage_users. Each lookup
 * throws if the view is missing or has another type.
 */
package com.peldenia.android_apps.keeper.row;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class SharedFolderRecordRow$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the holder's fields; null after unbind.
   */
  private SharedFolderRecordRow.ViewHolder target;

  public SharedFolderRecordRow$ViewHolder_ViewBinding(SharedFolderRecordRow.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.text_user_label, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.image_record_icon, "field 'icon'", ImageView.class);
    target.canEdit = Utils.findRequiredViewAsType(source, R.id.image_can_manage_records, "field 'canEdit'", ImageView.class);
    target.canShare = Utils.findRequiredViewAsType(source, R.id.image_can_manage_users, "field 'canShare'", ImageView.class);
    target.readOnly = Utils.findRequiredViewAsType(source, R.id.read_only, "field 'readOnly'", TextView.class);
    target.selectedIconLayout = Utils.findRequiredViewAsType(source, R.id.selectedIconLayout, "field 'selectedIconLayout'", ViewGroup.class);
    target.iconOverflow = Utils.findRequiredViewAsType(source, R.id.iconOverflow, "field 'iconOverflow'", ImageView.class);
  }

  @Override
  public void unbind() {
    SharedFolderRecordRow.ViewHolder target = this.target;
    // Calling unbind twice throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.icon = null;
    target.canEdit = null;
    target.canShare = null;
    target.readOnly = null;
    target.selectedIconLayout = null;
    target.iconOverflow = null;
  }
}
