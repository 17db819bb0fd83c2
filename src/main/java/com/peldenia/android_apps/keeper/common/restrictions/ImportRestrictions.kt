/*
 * Tells the user that importing is restricted by showing one information dialog through the shared
 * dialog helper.
 */
package com.peldenia.android_apps.keeper.common.restrictions

import com.peldenia.android_apps.keeper.common.R

class ImportRestrictions(
    private val dialogHelper: GranularRestrictionDialogHelper
) {

    fun showImportRestricted() {
        dialogHelper.showInformationDialog(
            R.string.importing_restricted_title,
            R.string.importing_restricted_msg
        )
    }
}
