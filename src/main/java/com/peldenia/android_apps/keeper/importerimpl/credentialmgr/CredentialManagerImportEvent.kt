/*
 * Defines the closed set of one-off signals a credential import flow can raise, each carrying just
 * the data needed to act on it. The signals cover opening a dialog, handing a request to the
 * platform import API, offering an upsell, finishing into a folder or with nothing, and reporting
 * the import's final outcome.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

import androidx.credentials.providerevents.transfer.ImportCredentialsRequest
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.drive.DriveFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.dialogs.MessageProperties

/**
 * Because the class is sealed, a when over these events can be exhaustive, so adding a subtype
 * makes every such when handle it.
 */
sealed class CredentialManagerImportEvent {
    data class DisplayDialogFromFolderCreationError(val messageProperties: MessageProperties) : CredentialManagerImportEvent()

    data class FinishAndOpenUserFolder(val userFolderVo: UserFolderVo) : CredentialManagerImportEvent()

    data class FinishAndOpenDriveFolder(val driveFolderVo: DriveFolderVo) : CredentialManagerImportEvent()

    /**
     * Objects like this carry no data, so one instance serves every emission.
     */
    data object FinishedWithoutResult : CredentialManagerImportEvent()

    data class ImportCredentials(val importCredentialsRequest: ImportCredentialsRequest) : CredentialManagerImportEvent()
    data class ShowPaidFeatureUpsell(val analyticsId: AppInitiatedPurchase.Id, val dialogType: PlgDialogType, val paymentMode: Int) : CredentialManagerImportEvent()

    data object ImportCanceled : CredentialManagerImportEvent()

    data object ImportCompletedSuccessfully : CredentialManagerImportEvent()
    data object ImportFailed : CredentialManagerImportEvent()
}
