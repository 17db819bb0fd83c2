/*
 * Looks up four child views of a ShareeRow's root view and stores them in the row's icon and text
 * fields, then clears those fields again on unbind. Binding happens once in the constructor, and
 * unbind then drops the stored row.
 */
package com.peldenia.android_apps.keeper.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class ManageUsersFragment$ShareeRow_ViewBinding implements Unbinder {
  private ManageUsersFragment.ShareeRow target;

  public ManageUsersFragment$ShareeRow_ViewBinding(ManageUsersFragment.ShareeRow target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class, and the
    // quoted field name labels the error if that view is absent.
    target.shareeIcon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'shareeIcon'", ImageView.class);
    target.removeIcon = Utils.findRequiredViewAsType(source, R.id.remove_icon, "field 'removeIcon'", ImageView.class);
    target.shareeEmail = Utils.findRequiredViewAsType(source, R.id.sharee_email, "field 'shareeEmail'", TextView.class);
    target.shareeStatus = Utils.findRequiredViewAsType(source, R.id.sharee_status, "field 'shareeStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    ManageUsersFragment.ShareeRow target = this.target;
    // A null target means unbind has already run, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shareeIcon = null;
    target.removeIcon = null;
    target.shareeEmail = null;
    target.shareeStatus = null;

    this.target = null;
  }
}
