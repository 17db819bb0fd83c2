/*
 * Defines, as one sealed hierarchy, the events the record edit view can receive: dialogs, pickers,
 * toasts, prompts, payment offers and exits. Cases with no payload are data objects, so each
 * compares equal only to itself and prints by its name. Cases with a payload are data classes
 * whose constructor properties carry what the handler needs. Because the hierarchy is sealed, a
 * Kotlin when expression over it must cover every subclass, including the nested sealed groups.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import android.widget.Toast
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordPermissionStateDialogHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.createaddress.CreateAddressFragment
import com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard.CreatePaymentCardFragment
import com.peldenia.android_apps.keeper.recordimpl.ui.DetailLogic
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes

sealed class RecordEditViewEvent {
    data object UiLoaded : RecordEditViewEvent()

    data object BreachWatchRecordChanged : RecordEditViewEvent()

    data class DisplayEnterpriseFilePlanNotActive(val title: Int, val message: Int) : RecordEditViewEvent()

    data class CreateNewPaymentCard(val params: CreatePaymentCardFragment.Companion.CreatePaymentCardParams) :
        RecordEditViewEvent()

    data class CreateNewAddress(val params: CreateAddressFragment.Companion.CreateAddressParams) :
        RecordEditViewEvent()

    data class RecordPermissionRequestState(val dialogRequestState: RecordPermissionStateDialogHelper.DialogState) :
        RecordEditViewEvent()

    /**
     * The length defaults to Toast.LENGTH_LONG, so callers pass a length only when they want a
     * different one.
     */
    data class ToastStringMessage(val message: String, val length: Int = Toast.LENGTH_LONG) :
        RecordEditViewEvent()

    data class DisplayCustomFieldPicker(val customFieldTypes: List<RecordTypes.UserStandardCustomField>) :
        RecordEditViewEvent()

    /**
     * The fieldId ties the chosen date back to its field. A null startingDateMillis means no
     * starting date is supplied.
     */
    data class DisplayDatePicker(
        val fieldId: RecordUiFieldId,
        val datePickerTitle: String,
        val startingDateMillis: Long?,
    ) : RecordEditViewEvent()

    /**
     * Unlike DisplayEnterpriseStorageFull, this case also carries an optional intentType.
     */
    data class DisplayEnterpriseStorageAlmostFull(
        val isAdmin: Boolean,
        val purchaseId: AppInitiatedPurchase.Id,
        val paymentMode: Int,
        val intentType: DetailLogic.IntentType?,
    ) : RecordEditViewEvent()

    data class DisplayEnterpriseStorageFull(
        val isAdmin: Boolean,
        val purchaseId: AppInitiatedPurchase.Id,
        val paymentMode: Int,
    ) : RecordEditViewEvent()

    data object DisplayRecordFileCameraOrExistingDialog : RecordEditViewEvent()

    /**
     * The message is nullable, while the title and button are given only as Int ids.
     */
    data class DialogMessage(
        val titleResId: Int,
        val message: String?,
        val positiveButtonResId: Int,
    ) : RecordEditViewEvent()

    data object AddTotpClicked : RecordEditViewEvent()

    /**
     * The triggeringFieldId is a plain String, unlike the RecordUiFieldId used by
     * DisplayDatePicker.
     */
    data class DisplayPasswordGenerator(
        val params: PasswordGeneratorParams,
        val triggeringFieldId: String,
    ) : RecordEditViewEvent()

    /**
     * This case carries the same pair of values as DisplayPasswordGenerator, in the opposite
     * order.
     */
    data class DisplayConfirmPasswordChangeMessage(
        val triggeringFieldId: String,
        val passwordGeneratorParams: PasswordGeneratorParams,
    ) : RecordEditViewEvent()

    data object DisplaySharePayment : RecordEditViewEvent()

    data class DisplayServerStorageError(val resultCode: String) : RecordEditViewEvent()

    data object DisplayEnforcementRecordTypeDisabled : RecordEditViewEvent()

    /**
     * A nested sealed Event names the action that calls for re-authentication. UnmaskField, its
     * only case, carries the MaskableEditFieldState involved.
     */
    data class ReAuthenticate(val event: Event) : RecordEditViewEvent() {
        sealed class Event {
            data class UnmaskField(val fieldToUnmask: MaskableEditFieldState) : Event()
        }
    }

    data class DisplayPlgPaymentDialog(
        val analyticsId: AppInitiatedPurchase.Id,
        val paymentMode: Int,
        val dialogType: PlgDialogType,
    ) : RecordEditViewEvent()

    data object FileUploadRestricted : RecordEditViewEvent()

    data object DisplayAddFileOptions : RecordEditViewEvent()

    /**
     * The nested sealed group needs its own exhaustive branch. Typed record files are identified
     * by a record uid, while V2 files are identified by a file id.
     */
    sealed class CheckFilePermissionBeforeDelete : RecordEditViewEvent() {
        data class TypedRecordFile(val fileRecordUid: String): CheckFilePermissionBeforeDelete()
        data class V2RecordFile(val fileId: String): CheckFilePermissionBeforeDelete()
    }

    data class ExitRecordEdit(val exitEvent: ExitEvent) : RecordEditViewEvent()

    /**
     * The dialogs keep their list order. An empty list is allowed by the type and carries no
     * dialogs.
     */
    data class SeriesOfDialogsToDisplay(
        val dialogs: List<DialogMessage>,
    ) : RecordEditViewEvent()

    /**
     * Here the intentType is required, unlike the nullable one in
     * DisplayEnterpriseStorageAlmostFull.
     */
    data class PromptToAttachFilePhotoOrVideo(val intentType: DetailLogic.IntentType) : RecordEditViewEvent()

    data class DisplayStoragePaymentRequiredForFileUpload(val purchaseId: AppInitiatedPurchase.Id, val paymentMode: Int) : RecordEditViewEvent()

    data class DisplaySaveOnboardingTooltip(val tooltip: String): RecordEditViewEvent()

    data object ScanPaymentCard : RecordEditViewEvent()

    data object DiscardV2FileChanges : RecordEditViewEvent()
}
