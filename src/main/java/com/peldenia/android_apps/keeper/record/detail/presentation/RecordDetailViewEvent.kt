/*
 * Defines the fixed set of one-shot events a record detail view can receive; each subclass carries
 * exactly the data needed to act on it, and the sealed hierarchy lets an exhaustive `when` cover
 * every case.
 */
package com.peldenia.android_apps.keeper.record.detail.presentation

import android.content.Intent
import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType

sealed class RecordDetailViewEvent {
    data class ToastMessage(val message: String) : RecordDetailViewEvent()
    data class CopyTotpToClipboard(val totp: String) : RecordDetailViewEvent()
    /**
     * These two events carry no payload, so each is a singleton, whereas data-class events compare
     * equal whenever their fields match.
     */
    object PrepareToLoadFile : RecordDetailViewEvent()
    object HideProgressBar : RecordDetailViewEvent()
    /**
     * Both values are string resource ids, not text, and must be resolved through Android
     * resources before display.
     */
    data class DisplayEnterpriseFilePlanNotActive(@StringRes val title: Int, @StringRes val message: Int) : RecordDetailViewEvent()
    /**
     * The payment mode is an unconstrained Int, so this class does not check its range.
     */
    data class DisplayStoragePaymentRequired(val purchaseId: AppInitiatedPurchase.Id, val paymentMode: Int) : RecordDetailViewEvent()
    data class ReadyToDownload(val fileId: String, val recordUid: String, val fileName: String) : RecordDetailViewEvent()
    data class DialogMessage(val title: String, val message: String, val positiveButton: String) : RecordDetailViewEvent()
    data class ShowPlgPaymentDialog(val analyticsId: AppInitiatedPurchase.Id, val paymentMode: Int, val dialogType: PlgDialogType) : RecordDetailViewEvent()
    data class StartActivityExcludingChromium(val intent: Intent) : RecordDetailViewEvent()
    data class DisplayRecordFileUpsell(val errorCode: String) : RecordDetailViewEvent()
}
