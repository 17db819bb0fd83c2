/*
 * Turns each sharing restriction into an information dialog by passing a title and message string
 * resource pair to the shared dialog helper. The class keeps no state, so the methods can be
 * called in any order and any number of times. The caller picks the method that matches the
 * restriction it hit. The two general sharing methods use the same title and differ only in their
 * message.
 */
package com.peldenia.android_apps.keeper.common.restrictions

import com.peldenia.android_apps.keeper.common.R

class ShareRestrictions(
    private val dialogHelper: GranularRestrictionDialogHelper
) {

    fun showSharingRestricted() {
        dialogHelper.showInformationDialog(
            R.string.sharing_is_restricted_title,
            R.string.sharing_is_restricted_msg
        )
    }

    /**
     * Same title as showSharingRestricted, with the second message text.
     */
    fun showSharingRestrictedMsg2() {
        dialogHelper.showInformationDialog(
            R.string.sharing_is_restricted_title,
            R.string.sharing_is_restricted_msg2
        )
    }

    fun showOutsideSharingRestricted() {
        dialogHelper.showInformationDialog(
            R.string.sharing_outside_restricted_title,
            R.string.sharing_outside_restricted_msg
        )
    }

    fun showReceivingRestricted() {
        dialogHelper.showInformationDialog(
            R.string.enf_sharing_receiving_restricted_title,
            R.string.enf_sharing_receiving_restricted_multiple_text
        )
    }

    fun showAttachmentRestricted() {
        dialogHelper.showInformationDialog(
            R.string.sharing_attachement_restricted_title,
            R.string.sharing_attachement_restricted_msg
        )
    }

    fun showOneTimeShareRestricted() {
        dialogHelper.showInformationDialog(
            R.string.one_time_share_restricted_title,
            R.string.one_time_share_restricted_msg
        )
    }
}
