/*
 * Lists the one-shot commands the launcher's view model sends to the activity: restriction
 * notices, two import launches and an upsell carrying purchase details.
 */
package com.peldenia.android_apps.keeper.importerimpl

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.importerapi.PotentialPasswordImportData

sealed class PasswordImportLauncherEvent {
    data object ShowImportRestrictedDialog : PasswordImportLauncherEvent()
    data object ShowCreatingRestrictedDialog : PasswordImportLauncherEvent()
    data object ShowLoginRecordTypeDisallowed : PasswordImportLauncherEvent()
    data object LaunchCredentialManagerImport : PasswordImportLauncherEvent()
    /**
     * Its three fields are copied into LaunchPaymentWithPlgDialog.
     */
    data class ShowPaidFeatureUpsell(
        val purchaseId: AppInitiatedPurchase.Id,
        val paymentMode: Int,
        val dialogType: PlgDialogType
    ) : PasswordImportLauncherEvent()
    /**
     * When importData is null, the launched screen receives only its start destination.
     */
    data class LaunchGooglePasswordManagerImport(val importData: PotentialPasswordImportData?) : PasswordImportLauncherEvent()
}
