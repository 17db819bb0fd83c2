/*
 * Supplies the two pages of the shared-folder management pager: users at position 0 and records at
 * position 1, each created when the pager first needs it.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.presentation

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.peldenia.android_apps.keeper.sharedfoldermanagement.record.ManageSharedFolderRecordsFragment
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation.ManageSharedFolderUsersFragment

class ManageSharedFolderPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Must stay in step with the tab titles set in ManageSharedFolderFragment.setupTabs.
     */
    override fun getItemCount(): Int = 2
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> ManageSharedFolderUsersFragment()
            1 -> ManageSharedFolderRecordsFragment()
            else -> throw IllegalStateException("Invalid position: $position")
        }
    }
}
