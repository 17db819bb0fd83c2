/*
 * Looks up four views in the given root view and assigns them to the fragment's fields, then
 * clears those fields again on unbind so the fragment holds no view references.
 */
package com.peldenia.android_apps.keeper.sharing.users;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.view.KeeperChipGroup;

public final class AddUsersFragment_ViewBinding implements Unbinder {
    private AddUsersFragment target;

    /**
     * Each lookup throws if the id is absent or the view has another type, and the quoted text
     * names the field in that message.
     */
    public AddUsersFragment_ViewBinding(AddUsersFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.usersRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.searchField = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchField'", EditText.class);
        target.chipGroup = Utils.findRequiredViewAsType(source, R.id.userChips, "field 'chipGroup'", KeeperChipGroup.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AddUsersFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first makes a second unbind call hit the check above and throw.
        this.target = null;
        target.recyclerView = null;
        target.searchField = null;
        target.chipGroup = null;
        target.progressBar = null;
    }
}
