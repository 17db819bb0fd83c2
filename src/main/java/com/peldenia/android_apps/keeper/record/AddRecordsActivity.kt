/*
 * Lets the user pick records for a folder and returns the picked record ids to the caller. The
 * caller builds the launch Intent with getIntent, and onCreate reads the folder uid and type back
 * to show AddRecordsFragment. When the fragment reports a save, the ids are packed into a string
 * list result and the activity finishes. Callers then unpack the result with
 * getSelectedRecordsResult.
 */
package com.peldenia.android_apps.keeper.record

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.showFragment
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.theme.ThemeUtil

class AddRecordsActivity : BaseFragmentActivity(), AddRecordsFragment.FragmentInterface {
    private val TAG = AddRecordsActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no extras nothing below runs, so no layout or fragment is shown. A missing type
        // throws IllegalArgumentException, and valueOf also throws for a name that matches no
        // FolderType constant.
        intent?.extras?.let { bundle ->
            val folderType = FolderType.valueOf(bundle.getString(EXTRA_FOLDER_TYPE)
                ?: throw IllegalArgumentException("missing $EXTRA_FOLDER_TYPE"))
            // Null is allowed here, matching the nullable folderUid in getIntent.
            val folderUid = bundle.getString(EXTRA_FOLDER_UID)

            ThemeUtil.removeStatusBarFlags(this)

            setContentView(R.layout.fragment_layout_no_drawer, R.layout.center_pane_appbar)

            // The check is by tag rather than by savedInstanceState, so a fragment restored after
            // recreation is reused instead of duplicated.
            if (supportFragmentManager.findFragmentByTag(AddRecordsFragment.TAG) == null) {
                showFragment(AddRecordsFragment.newInstance(folderUid, folderType), AddRecordsFragment.TAG)
            }
        }
    }

    override fun onSaveSelected(selectedRecords: Set<String>) {
        setResult(Activity.RESULT_OK, createResultIntent(selectedRecords))
        finish()
    }

    override fun tag(): String = TAG

    companion object {
        private const val EXTRA_FOLDER_UID = "folder_uid"
        private const val EXTRA_FOLDER_TYPE = "folder_type"
        private const val RESULT_EXTRA_SELECTED_RECORDS = "selected_records"

        @JvmStatic
        fun getIntent(context: Context, folderUid: String?, folderType: FolderType): Intent {
            return Intent(context, AddRecordsActivity::class.java).apply {
                putExtra(EXTRA_FOLDER_UID, folderUid)
                // The enum is stored by its name so that onCreate can rebuild it with
                // FolderType.valueOf.
                putExtra(EXTRA_FOLDER_TYPE, folderType.name)
            }
        }

        @JvmStatic
        fun getSelectedRecordsResult(resultIntent: Intent): Set<String> {
            // A result without this extra reads as an empty set rather than null.
            return resultIntent.getStringArrayListExtra(RESULT_EXTRA_SELECTED_RECORDS)?.toHashSet() ?: hashSetOf()
        }

        private fun createResultIntent(selectedRecords: Set<String>): Intent {
            // Intent extras hold an ArrayList, not a Set, so the set is copied into a list whose
            // order follows the set's iteration.
            return Intent().putStringArrayListExtra(
                RESULT_EXTRA_SELECTED_RECORDS,
                ArrayList(selectedRecords)
            )
        }
    }
}
