/*
 * Hosts the screen for editing one user's permissions on a shared record. onCreate reads a record
 * UID, an optional permissions JSON string and a required username from the launching intent's
 * extras. It then either shows EditSharedWithPermissionsFragment or, when the record UID is
 * missing, shows an error dialog whose Close button finishes the activity. The companion object
 * holds the extra keys callers must use, plus a result code constant.
 */
package com.peldenia.android_apps.keeper.sharing

import com.peldenia.android_apps.keeper.common.showFragment
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver

class EditSharedWithPermissionsActivity : BaseFragmentActivity() {
    override fun tag() = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentView(R.layout.fragment_layout_no_drawer, R.layout.center_pane_appbar)

        // With no extras at all, nothing happens here: no fragment, no dialog and no error, only
        // the layout set above.
        intent.extras?.let { extras ->
            val record = extras.getString(SELECTED_RECORD)
            // checkNotNull throws IllegalStateException with this message when the username is
            // missing, and it runs before the record check, so a missing username crashes even
            // when the record is also missing.
            val username: String =
                checkNotNull(extras.getString(SELECTED_USERNAME)) {
                    "onCreate: Selected username extra required."
                }

            // Null, empty and whitespace-only record UIDs all take this error path.
            if (record.isNullOrBlank()) {
                KeeperDialogFragment.Builder(DialogTypes.Error, this@EditSharedWithPermissionsActivity)
                    .message(getString(R.string.no_record_selected))
                    .positiveButtonText(getString(R.string.close))
                    .setEventReceiver(
                        object : SimpleDialogEventReceiver() {

                            override fun onPositiveButtonClick() {
                                finish()
                            }
                        },
                    )
                    .show(supportFragmentManager)
                // Returns without attaching any fragment; the activity stays open behind the
                // dialog until Close calls finish.
                return
            } else {
                val fragment =
                    EditSharedWithPermissionsFragment.newInstance(
                        recordUid = record,
                        selectedRecordPermissionsJson = extras.getString(SELECTED_RECORD_PERMISSIONS),
                        username = username,
                    )
                this.showFragment(fragment, EditSharedWithPermissionsFragment.TAG)
            }
        }
    }

    companion object {
        const val TAG = "SharedWithPermissionsActivity"
        const val SELECTED_RECORD = "SELECTED_PASSWORD_RECORD"
        const val SELECTED_RECORD_PERMISSIONS = "SELECTED_PASSWORD_RECORD_PERMISSIONS"
        const val SELECTED_USERNAME = "SELECTED_USERNAME"
        const val RESULT_TRANSFERRED = 1
    }
}
