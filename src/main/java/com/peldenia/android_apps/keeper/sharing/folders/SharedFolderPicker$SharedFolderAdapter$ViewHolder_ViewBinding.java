/*
 * Binds the two views of a folder row holder to their layout widgets, and later releases them. The
 * constructor looks up each view by id and fails if a view is missing or of the wrong type. unbind
 * clears both fields and drops the target, so it may run only once per binding.
 */
package com.peldenia.android_apps.keeper.sharing.folders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class SharedFolderPicker$SharedFolderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SharedFolderPicker.SharedFolderAdapter.ViewHolder target;

  @UiThread
  public SharedFolderPicker$SharedFolderAdapter$ViewHolder_ViewBinding(SharedFolderPicker.SharedFolderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.txtLabel, "field 'label'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharedFolderPicker.SharedFolderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.icon = null;
  }
}
