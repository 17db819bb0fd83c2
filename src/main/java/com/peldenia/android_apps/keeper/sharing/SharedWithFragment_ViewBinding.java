/*
 * Butter Knife binding for SharedWithFragment. The constructor finds each required view in the
 * inflated layout by id and assigns it to the fragment's field. unbind clears those same fields
 * and drops the fragment reference, so the binding can be undone exactly once.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.view.AutoCompleteTextView;
import com.peldenia.android_apps.keeper.common.view.KeeperChipGroup;

public class SharedWithFragment_ViewBinding implements Unbinder {
  private SharedWithFragment target;

  public SharedWithFragment_ViewBinding(SharedWithFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has the wrong type, so a layout change breaks binding immediately rather than leaving a
    // null field.
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", LinearLayout.class);
    target.usersContainer = Utils.findRequiredViewAsType(source, R.id.users_container, "field 'usersContainer'", LinearLayout.class);
    target.sharedFoldersContainer = Utils.findRequiredViewAsType(source, R.id.shared_folders_container, "field 'sharedFoldersContainer'", LinearLayout.class);
    target.textRecordInSharedFolders = Utils.findRequiredViewAsType(source, R.id.textRecordInSharedFolders, "field 'textRecordInSharedFolders'", TextView.class);
    target.folderViewTitleStrip = Utils.findRequiredViewAsType(source, R.id.shared_folders_title_strip, "field 'folderViewTitleStrip'", LinearLayout.class);
    target.usersTitleStrip = Utils.findRequiredViewAsType(source, R.id.users_title_strip, "field 'usersTitleStrip'", LinearLayout.class);
    target.addPersonEmail = Utils.findRequiredViewAsType(source, R.id.share_add_person_email, "field 'addPersonEmail'", AutoCompleteTextView.class);
    target.chipGroup = Utils.findRequiredViewAsType(source, R.id.cv_contacts, "field 'chipGroup'", KeeperChipGroup.class);
  }

  @Override
  public void unbind() {
    SharedWithFragment target = this.target;
    // A second unbind fails loudly, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding views after they are gone. Any
    // field added to the constructor must also be cleared here.
    target.mainContainer = null;
    target.usersContainer = null;
    target.sharedFoldersContainer = null;
    target.textRecordInSharedFolders = null;
    target.folderViewTitleStrip = null;
    target.usersTitleStrip = null;
    target.addPersonEmail = null;
    target.chipGroup = null;
  }
}
