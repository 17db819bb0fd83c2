/*
 * Answers create-related policy questions by reading boolean enforcements through the
 * EnforcementHelper it was given. The single is...Restricted checks each read one enforcement.
 * canCreateIn, canCreateFolderIn and getCreateRecordRestrictionType combine those checks per
 * DirectoryType: root and user folders also honour the "to shared folders" variants, while shared
 * folders and drive folders do not. Nothing is cached, so every call asks the helper again.
 */
package com.peldenia.android_apps.keeper.enforcementapi.granular

import android.content.Context
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper

class GranularEnforcementsHelperCreate(
    private val enforcementHelper: EnforcementHelper,
) {

    /**
     * Location of a create action; because the set is sealed, each when below covers it fully
     * without an else branch.
     */
    sealed class DirectoryType {
        data object RootDir : DirectoryType()
        data object UserFolderDir : DirectoryType()
        data object SharedFolderDir : DirectoryType()
        data object SharedFolderFolderDir : DirectoryType()
        data object DriveFolderDir : DirectoryType()
    }

    /**
     * Result of getCreateRecordRestrictionType: names the enforcement that applies to record
     * creation, or None when none does.
     */
    sealed class RestrictCreateRecordType {
        data object CreateRecordInSfOnlyRestriction : RestrictCreateRecordType()
        data object RestrictSharingOutGoing : RestrictCreateRecordType()
        data object CreateRecordRestriction : RestrictCreateRecordType()
        data object None : RestrictCreateRecordType()
    }

    fun isCreateRecordToSfsRestricted(): Boolean {
        return enforcementHelper.getBooleanValue(Enforcement.restrictCreateRecordToSFs)
    }

    /**
     * Returns true only when every kind of creation checked for that location is restricted.
     * Example: root with restrictCreateRecordToSFs, restrictCreateFolder,
     * restrictCreateSharedFolder and restrictFileUpload all true gives true; if restrictFileUpload
     * is false, the result is false.
     */
    fun canCreateIn(dirType: DirectoryType): Boolean {
        return when (dirType) {
            is DirectoryType.UserFolderDir, is DirectoryType.RootDir -> {
                (isCreateRecordToSfsRestricted() || isCreateRecordRestricted()) &&
                    (isCreateFolderToSFsRestricted() || isCreateFolderRestricted()) &&
                    isCreateSharedFolderRestricted() &&
                    isFileUploadRestricted()
            }

            is DirectoryType.SharedFolderDir, is DirectoryType.SharedFolderFolderDir -> {
                // Shared folders ignore the to-SF variants, so only the general record and folder
                // flags count here.
                isCreateRecordRestricted() && isCreateFolderRestricted() && isCreateSharedFolderRestricted() && isFileUploadRestricted()
            }

            DirectoryType.DriveFolderDir -> {
                // Drive folders leave shared-folder creation out of the check.
                isCreateRecordRestricted() && isCreateFolderRestricted() && isFileUploadRestricted()
            }
        }
    }

    fun isDuplicateCreateRestricted(): Boolean {
        return enforcementHelper.getBooleanValue(Enforcement.restrictCreateDuplicate)
    }

    fun isFileUploadRestricted(): Boolean {
        return enforcementHelper.getBooleanValue(Enforcement.restrictFileUpload)
    }

    fun isCreateFolderRestricted(): Boolean {
        return enforcementHelper.getBooleanValue(Enforcement.restrictCreateFolder)
    }

    /**
     * Uses the same sense as canCreateIn, so true means folder creation is restricted there. In
     * root or user folders, either the general flag or the to-SF flag is enough; elsewhere only
     * the general flag counts.
     */
    fun canCreateFolderIn(dirType: DirectoryType): Boolean {
        return when (dirType) {
            is DirectoryType.UserFolderDir, is DirectoryType.RootDir -> {
                isCreateFolderToSFsRestricted() || isCreateFolderRestricted()
            }

            is DirectoryType.SharedFolderDir, is DirectoryType.SharedFolderFolderDir, DirectoryType.DriveFolderDir -> {
                isCreateFolderRestricted()
            }
        }
    }

    fun isCreateFolderToSFsRestricted(): Boolean {
        return enforcementHelper.getBooleanValue(Enforcement.restrictCreateFolderToSFs)
    }

    fun isCreateRecordRestricted(): Boolean {
        return enforcementHelper.getBooleanValue(Enforcement.restrictCreateRecord)
    }

    /**
     * Checks run in priority order, so the general record restriction wins. With
     * restrictCreateRecord and restrictCreateRecordToSFs both true, a root dir yields
     * CreateRecordRestriction.
     */
    fun getCreateRecordRestrictionType(dirType: DirectoryType): RestrictCreateRecordType {
        return when (dirType) {
            is DirectoryType.UserFolderDir, is DirectoryType.RootDir -> {
                when {
                    enforcementHelper.getBooleanValue(Enforcement.restrictCreateRecord) -> RestrictCreateRecordType.CreateRecordRestriction
                    enforcementHelper.getBooleanValue(Enforcement.restrictCreateRecordToSFs) -> RestrictCreateRecordType.CreateRecordInSfOnlyRestriction
                    else -> RestrictCreateRecordType.None
                }
            }

            is DirectoryType.SharedFolderDir, is DirectoryType.SharedFolderFolderDir -> {
                when {
                    enforcementHelper.getBooleanValue(Enforcement.restrictCreateRecord) -> RestrictCreateRecordType.CreateRecordRestriction
                    // In a shared folder, when only restrictSharingAllOutgoing is set, the result
                    // is RestrictSharingOutGoing.
                    enforcementHelper.getBooleanValue(Enforcement.restrictSharingAllOutgoing) -> RestrictCreateRecordType.RestrictSharingOutGoing
                    else -> RestrictCreateRecordType.None
                }
            }

            DirectoryType.DriveFolderDir -> {
                // Drive folders consult only the general record restriction.
                if (enforcementHelper.getBooleanValue(Enforcement.restrictCreateRecord)) RestrictCreateRecordType.CreateRecordRestriction else RestrictCreateRecordType.None
            }
        }
    }

    fun isCreateSharedFolderRestricted(): Boolean {
        return enforcementHelper.getBooleanValue(Enforcement.restrictCreateSharedFolder)
    }

    fun isCreateIdentityPaymentRecordsRestricted(): Boolean {
        return enforcementHelper.getBooleanValue(Enforcement.restrictCreateIdentityPaymentRecords)
    }

    companion object {
        /**
         * Wraps the EnforcementHelper instance returned for this context;
         * GranularEnforcementsFacade builds the helper this way.
         */
        fun create(context: Context): GranularEnforcementsHelperCreate {
            return GranularEnforcementsHelperCreate(EnforcementHelper.getInstance(context))
        }
    }
}
