/*
 * Decides whether a record should be left out of duplication by combining the caller's management
 * permission, the record's edit right, granular create enforcements and a privacy-screen check on
 * the record's URLs. shouldSkipRecord is the entry point and calls isSharedFolder and
 * hasValidFolderNames. All three read state only through the injected collaborators, so they hold
 * nothing between calls.
 */
package com.peldenia.android_apps.keeper.recordimpl

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsFacade
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType

class DuplicateRecordsUseCase(
    private val recordProxy: RecordProxy,
    private val granularEnforcements: GranularEnforcementsFacade,
    private val passwordConfigRetriever: PasswordConfigRetriever
) {
    /**
     * Drive folder params answer with their own shared flag. Any other params count as shared only
     * for the two shared-folder types, and null params or a null folder type give false.
     */
    fun isSharedFolder(folderParams: FolderParams?): Boolean {
        val folderTypeKey: VaultFolderType? = folderParams?.folderType
        return if (folderParams != null && folderTypeKey != null) {
            if (folderParams is FolderParams.DriveFolderParams) {
                folderParams.shared
            } else {
                folderTypeKey == VaultFolderType.SharedFolderFolder || folderTypeKey == VaultFolderType.SharedFolder
            }
        } else {
            false
        }
    }

    /**
     * Invalid URLs are dropped before asking whether the privacy screen applies to the rest.
     */
    fun hasValidFolderNames(record: Record): Boolean {
        val urls = recordProxy.getUrls(record).filter { each ->
            ValidateUtil.isValidUrl(each)
        }
        return passwordConfigRetriever.appliesPrivacyScreen(urls)
    }

    /**
     * True means skip. Because && binds tighter than ||, the create-to-shared-folder restriction
     * counts only when the folder is shared. Evaluation short-circuits left to right, so the URL
     * privacy lookup runs only when every earlier check passed.
     */
    fun shouldSkipRecord(canManageRecords: Boolean, record: Record, folderParams: FolderParams?): Boolean {
        return (!canManageRecords
                || !record.canEdit()
                || granularEnforcements.createHelper.isCreateRecordRestricted()
                || granularEnforcements.createHelper.isDuplicateCreateRestricted()
                || isSharedFolder(folderParams) && granularEnforcements.createHelper.isCreateRecordToSfsRestricted()
                || hasValidFolderNames(record))
    }
}
