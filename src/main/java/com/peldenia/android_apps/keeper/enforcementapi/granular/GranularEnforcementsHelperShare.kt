/*
 * Exposes sharing-related enterprise enforcements as boolean properties backed by
 * EnforcementHelper. Each getter reads its enforcement again on every access, so no value is held
 * here.
 */
package com.peldenia.android_apps.keeper.enforcementapi.granular

import android.content.Context
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper

class GranularEnforcementsHelperShare(private val enforcementHelper: EnforcementHelper) {

    companion object {
        /**
         * Binds a new helper to the EnforcementHelper instance obtained for the given context.
         */
        fun create(context: Context): GranularEnforcementsHelperShare {
            return GranularEnforcementsHelperShare(EnforcementHelper.getInstance(context))
        }
    }

    val isOneTimeShareRestricted: Boolean
        get() = enforcementHelper.getBooleanValue(Enforcement.restrictOneTimeShare)

    val isSharingAllOutgoingRestricted: Boolean
        get() = enforcementHelper.getBooleanValue(Enforcement.restrictSharingAllOutgoing)

    val isSharingEnterpriseOutgoingRestricted: Boolean
        get() = enforcementHelper.getBooleanValue(Enforcement.restrictSharingEnterpriseOutgoing)

    val isSharingRecordToSharedFoldersRestricted: Boolean
        get() = enforcementHelper.getBooleanValue(Enforcement.restrictSharingRecordToSharedFolders)

    /**
     * The move helper reads this only when it is constructed, to decide
     * RestrictSharingRecordWithAttachments.
     */
    val isSharingRecordWithAttachmentsRestricted: Boolean
        get() = enforcementHelper.getBooleanValue(Enforcement.restrictSharingRecordWithAttachments)

}
