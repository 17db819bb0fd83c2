/*
 * Tells the user that moving items is restricted by showing one information dialog through the
 * shared dialog helper.
 */
package com.peldenia.android_apps.keeper.common.restrictions

import com.peldenia.android_apps.keeper.common.R

class MoveRestrictions(
    private val dialogHelper: GranularRestrictionDialogHelper
) {

    fun showMoveRestricted() {
        dialogHelper.showInformationDialog(
            R.string.moving_items_restricted_title,
            R.string.moving_items_restricted_msg
        )
    }
}
