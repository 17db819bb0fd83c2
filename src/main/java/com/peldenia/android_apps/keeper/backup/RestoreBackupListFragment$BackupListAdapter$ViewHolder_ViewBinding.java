/*
 * Connects the five views of a backup list row to the matching ViewHolder fields by resource id.
 * unbind clears those fields again. Each lookup requires the view to exist and to have the stated
 * type, and a second unbind call is rejected.
 */
package com.peldenia.android_apps.keeper.backup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class RestoreBackupListFragment$BackupListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RestoreBackupListFragment.BackupListAdapter.ViewHolder target;

  public RestoreBackupListFragment$BackupListAdapter$ViewHolder_ViewBinding(RestoreBackupListFragment.BackupListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is only used in the error raised when a required view is missing or
    // has the wrong type.
    target.backupIcon = Utils.findRequiredViewAsType(source, R.id.backup_icon, "field 'backupIcon'", ImageView.class);
    target.backupDate = Utils.findRequiredViewAsType(source, R.id.backup_date, "field 'backupDate'", TextView.class);
    target.backupLabel = Utils.findRequiredViewAsType(source, R.id.backup_label, "field 'backupLabel'", TextView.class);
    target.backupRecordCount = Utils.findRequiredViewAsType(source, R.id.backup_record_count, "field 'backupRecordCount'", TextView.class);
    target.deleteBackupIcon = Utils.findRequiredViewAsType(source, R.id.delete_backup_icon, "field 'deleteBackupIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    RestoreBackupListFragment.BackupListAdapter.ViewHolder target = this.target;
    // Clearing the target first makes unbind single-use, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backupIcon = null;
    target.backupDate = null;
    target.backupLabel = null;
    target.backupRecordCount = null;
    target.deleteBackupIcon = null;
  }
}
