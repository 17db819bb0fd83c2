/*
 * Defines how the add-users screen is launched and how its answer comes back. Callers pass a set
 * of user ids to exclude, which travel as a string array list extra, and get back the set of
 * Contacts the screen returned. The companion helpers are the activity's side of the same
 * exchange, so both sides use the same private extra keys.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.peldenia.android_apps.keeper.common.sharing.Contact

class AddUsersActivityResultContract : ActivityResultContract<Set<String>, Set<Contact>>() {

    companion object {
        private const val EXTRA_EXCLUDED_USER_IDS = "excluded_users_ids"
        private const val RESULT_EXTRA_SELECTED_USERS = "selected_users"

        fun getExcludedUserIds(intent: Intent?): HashSet<String> {
            // A missing intent, missing extras or missing list all give an empty set.
            return HashSet(intent?.extras?.getStringArrayList(EXTRA_EXCLUDED_USER_IDS) ?: ArrayList())
        }

        fun createResultIntent(selectedUsers: HashSet<Contact>): Intent {
            return Intent().putParcelableArrayListExtra(RESULT_EXTRA_SELECTED_USERS, ArrayList(selectedUsers))
        }
    }

    override fun createIntent(context: Context, excludedUsers: Set<String>): Intent {
        return Intent(context, AddUsersActivity::class.java).apply {
            putStringArrayListExtra(EXTRA_EXCLUDED_USER_IDS, ArrayList(excludedUsers))
        }
    }

    override fun parseResult(resultCode: Int, resultIntent: Intent?): Set<Contact> {
        // A result other than OK, or a missing intent, gives an empty set, the same as a save with
        // nothing chosen.
        if (resultCode == Activity.RESULT_OK && resultIntent != null) {
            val selectedUsers = resultIntent.getParcelableArrayListExtra<Contact>(RESULT_EXTRA_SELECTED_USERS) ?: ArrayList()
            return HashSet(selectedUsers)
        }
        return HashSet()
    }
}
