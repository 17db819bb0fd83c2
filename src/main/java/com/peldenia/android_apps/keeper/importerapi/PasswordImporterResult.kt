package com.peldenia.android_apps.keeper.importerapi

import android.os.Parcelable
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import kotlinx.parcelize.Parcelize

/**
 * What the password importer hands back to its caller; travels as a parcelable extra.
 */
sealed class PasswordImporterResult : Parcelable {

    @Parcelize
    data object Canceled : PasswordImporterResult()

    @Parcelize
    data object GooglePasswordImportLaunched : PasswordImporterResult()

    @Parcelize
    data object ShowCreatingRestrictedDialog : PasswordImporterResult()

    @Parcelize
    data object ShowImportRestrictedDialog : PasswordImporterResult()

    @Parcelize
    data object ShowLoginRecordTypeDisallowed : PasswordImporterResult()

    /** Outcomes of the Credential Manager import; the caller shows their dialogs or opens folders. */
    sealed class CredentialManagerImportResult : PasswordImporterResult() {

        @Parcelize
        data object ImportFailed : CredentialManagerImportResult()

        @Parcelize
        data object ImportCanceled : CredentialManagerImportResult()

        @Parcelize
        data object FinishedWithoutResult : CredentialManagerImportResult()

        @Parcelize
        data object ImportCompletedSuccessfully : CredentialManagerImportResult()

        @Parcelize
        data class ShowFailedToCreateFolderDialog(
            val messageType: MessageProperties.MessageType = MessageProperties.MessageType.STANDARD,
            val titleText: String?,
            val messageText: String,
            val positiveText: String,
            val negativeText: String?,
        ) : CredentialManagerImportResult()

        @Parcelize
        data class LaunchPaymentWithPlgDialog(
            val paymentMode: Int,
            val analyticsId: AppInitiatedPurchase.Id,
            val plgDialogType: PlgDialogType,
        ) : CredentialManagerImportResult()

        @Parcelize
        data class OpenUserFolder(val folderUid: String) : CredentialManagerImportResult()

        @Parcelize
        data class OpenDriveFolder(val folderUid: String) : CredentialManagerImportResult()
    }
}
