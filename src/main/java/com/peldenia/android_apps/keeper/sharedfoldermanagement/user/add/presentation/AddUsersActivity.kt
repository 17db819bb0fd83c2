/*
 * Hosts the add-users screen. It reads the ids to exclude from the launching intent and shows an
 * AddUsersFragment built with them. When the fragment reports a saved selection, it returns that
 * selection as an OK result and finishes.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation

import com.peldenia.android_apps.keeper.common.showFragment
import android.os.Bundle
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.sharing.Contact
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R

class AddUsersActivity : BaseFragmentActivity(), AddUsersFragment.FragmentInterface {
    companion object {
        private const val TAG = "AddUsersActivity"
    }

    override fun tag() = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val excludedUserIds = AddUsersActivityResultContract.getExcludedUserIds(intent)
        setContentView(R.layout.fragment_layout_no_drawer, R.layout.center_pane_appbar)
        // The fragment is added only when none with this tag exists, so a recreated activity keeps
        // its restored fragment instead of stacking a second one.
        if (supportFragmentManager.findFragmentByTag(AddUsersFragment.TAG) == null) {
            this.showFragment(AddUsersFragment.newInstance(excludedUserIds), AddUsersFragment.TAG)
        }
    }

    override fun onSaveSelected(selectedUsers: HashSet<Contact>) {
        setResult(RESULT_OK, AddUsersActivityResultContract.createResultIntent(selectedUsers))
        finish()
    }
}
