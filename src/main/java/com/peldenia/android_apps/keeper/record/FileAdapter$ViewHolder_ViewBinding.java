/*
 * Wires the views of one file row into a FileAdapter.ViewHolder: each required view id is looked
 * up in the row layout and stored, cast to its widget type, in the matching holder field. unbind
 * clears those fields again. The constructor must run before the holder's fields are used, and
 * unbind may run only once per binding.
 */
package com.peldenia.android_apps.keeper.record;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class FileAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private FileAdapter.ViewHolder target;

  @UiThread
  public FileAdapter$ViewHolder_ViewBinding(FileAdapter.ViewHolder target, View source) {
    this.target = target;

    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", EditText.class);
    target.fileInfo = Utils.findRequiredViewAsType(source, R.id.file_info, "field 'fileInfo'", TextView.class);
    target.fileIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fileIcon'", ImageView.class);
    target.fileThumb = Utils.findRequiredViewAsType(source, R.id.file_thumb, "field 'fileThumb'", ImageView.class);
    target.fileDelete = Utils.findRequiredViewAsType(source, R.id.file_delete, "field 'fileDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileName = null;
    target.fileInfo = null;
    target.fileIcon = null;
    target.fileThumb = null;
    target.fileDelete = null;
  }
}
