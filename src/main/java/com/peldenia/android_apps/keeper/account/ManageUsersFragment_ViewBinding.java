/*
 * Binds eight views of ManageUsersFragment's layout to its fields by id and type, and releases
 * them on unbind. The constructor looks each one up under the given source view. A missing id or a
 * wrong view type throws at once, so the layout and the fields must change together. unbind drops
 * target first so only one call succeeds, then nulls every field so the fragment keeps no view
 * references.
 */
package com.peldenia.android_apps.keeper.account;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.view.KeeperChipGroup;

public class ManageUsersFragment_ViewBinding implements Unbinder {
  private ManageUsersFragment target;

  /**
   * Callers supply the root view to search, since the fragment is not itself a View.
   */
  public ManageUsersFragment_ViewBinding(ManageUsersFragment target, View source) {
    this.target = target;

    target.inviteIcon = Utils.findRequiredViewAsType(source, R.id.invitePeopleIcon, "field 'inviteIcon'", ImageView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", ImageView.class);
    target.shareeEmailWrapper = Utils.findRequiredViewAsType(source, R.id.emailAddressWrapper, "field 'shareeEmailWrapper'", LinearLayout.class);
    target.shareeEmail = Utils.findRequiredViewAsType(source, R.id.txtEmailAddress, "field 'shareeEmail'", AutoCompleteTextView.class);
    target.membersCount = Utils.findRequiredViewAsType(source, R.id.txtPeopleInviteCount, "field 'membersCount'", TextView.class);
    target.primaryUser = Utils.findRequiredViewAsType(source, R.id.txtPrimaryUserEmail, "field 'primaryUser'", TextView.class);
    target.shareContainer = Utils.findRequiredViewAsType(source, R.id.sharee_container, "field 'shareContainer'", LinearLayout.class);
    target.chipGroup = Utils.findRequiredViewAsType(source, R.id.cv_contacts, "field 'chipGroup'", KeeperChipGroup.class);
  }

  @Override
  public void unbind() {
    ManageUsersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteIcon = null;
    target.userIcon = null;
    target.shareeEmailWrapper = null;
    target.shareeEmail = null;
    target.membersCount = null;
    target.primaryUser = null;
    target.shareContainer = null;
    target.chipGroup = null;
  }
}
