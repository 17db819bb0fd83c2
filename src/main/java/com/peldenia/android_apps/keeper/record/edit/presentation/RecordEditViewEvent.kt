/*
 * Defines the closed set of one-time UI commands for the record edit screen, so handlers can
 * branch over every case.
 */
package com.peldenia.android_apps.keeper.record.edit.presentation

import com.peldenia.android_apps.keeper.DetailLogic
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType

/**
 * Object cases are singletons. Data classes compare by value.
 */
sealed class RecordEditViewEvent {
    /**
     * The title and button are resource ids. The message is optional text and defaults to null.
     */
    data class DialogMessage(
        val titleResId: Int,
        val message: String? = null,
        val positiveButtonResId: Int
    ) : RecordEditViewEvent()

    object ShowProgressBar : RecordEditViewEvent()

    object HideProgressBar : RecordEditViewEvent()

    /**
     * A null intentType is allowed.
     */
    data class PromptForFileUpload(val intentType: DetailLogic.IntentType?) : RecordEditViewEvent()

    object ScanQrCode : RecordEditViewEvent()

    object LaunchRecordEdit : RecordEditViewEvent()

    object FileUploadRestricted : RecordEditViewEvent()

    data class DisplayTotpPaidFeature(val dialogType: PlgDialogType) : RecordEditViewEvent()

    /**
     * This is a plain class, so two toasts with the same text are not equal.
     */
    class ToastMessage(val message: String): RecordEditViewEvent()

    data class DisplayStoragePaymentRequired(val purchaseId: AppInitiatedPurchase.Id, val paymentMode: Int) : RecordEditViewEvent()

    object ExpiredStoragePlanForEnterprise : RecordEditViewEvent()
}
