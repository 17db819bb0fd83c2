/*
 * Lets the user pick contacts to share with and returns them to the caller. The caller passes user
 * ids to exclude through getIntent, and onCreate hands them to AddUsersFragment. When the fragment
 * reports a save, the chosen Contact objects go back as a parcelable list result and the activity
 * finishes. getSelectedUsersResult turns that list back into a set.
 */
package com.peldenia.android_apps.keeper.sharing.users

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.showFragment
import com.peldenia.android_apps.keeper.common.sharing.Contact
import com.peldenia.android_apps.keeper.common.theme.ThemeUtil

class AddUsersActivity : BaseFragmentActivity(), AddUsersFragment.FragmentInterface {
    private val TAG = AddUsersActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras or a missing list both give an empty exclusion set, so the fragment
        // always receives a non-null set.
        val excludedUsers = intent?.extras?.getStringArrayList(EXTRA_EXCLUDED_USERS)?.toHashSet()
            ?: hashSetOf()

        ThemeUtil.removeStatusBarFlags(this)

        setContentView(R.layout.fragment_layout_no_drawer, R.layout.center_pane_appbar)

        // The check is by tag, so a fragment restored after recreation is not added a second time.
        if (supportFragmentManager.findFragmentByTag(AddUsersFragment.TAG) == null) {
            showFragment(AddUsersFragment.newInstance(excludedUsers), AddUsersFragment.TAG)
        }
    }

    override fun onSaveSelected(selectedUsers: HashSet<Contact>) {
        setResult(Activity.RESULT_OK, createResultIntent(selectedUsers))
        finish()
    }

    override fun tag(): String = TAG

    companion object {
        private const val EXTRA_EXCLUDED_USERS = "excluded_users"
        private const val RESULT_EXTRA_SELECTED_USERS = "selected_users"

        @JvmStatic
        fun getIntent(context: Context, excludedUsers: HashSet<String> = hashSetOf()): Intent {
            return Intent(context, AddUsersActivity::class.java).apply {
                putStringArrayListExtra(EXTRA_EXCLUDED_USERS, ArrayList(excludedUsers))
            }
        }

        @JvmStatic
        fun getSelectedUsersResult(resultIntent: Intent): HashSet<Contact> {
            // If the extra is absent, the result is an empty set instead of null.
            return resultIntent.getParcelableArrayListExtra<Contact>(RESULT_EXTRA_SELECTED_USERS)?.toHashSet()
                ?: hashSetOf()
        }

        private fun createResultIntent(selectedUsers: HashSet<Contact>): Intent {
            return Intent().putParcelableArrayListExtra(
                RESULT_EXTRA_SELECTED_USERS,
                ArrayList(selectedUsers)
            )
        }
    }
}
