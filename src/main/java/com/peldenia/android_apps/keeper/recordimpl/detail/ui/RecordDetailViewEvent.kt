/*
 * Defines the closed set of one-shot instructions that record detail screen code can send to its
 * UI: dialogs, navigation, clipboard copies, file opening, sharing, syncing and messages. Because
 * the class is sealed, a `when` over these events can be exhaustive, so adding a subclass forces
 * every such `when` to handle it. Stateful events carry their inputs as data class properties, so
 * two events with equal properties compare equal. Stateless events are data objects.
 * `ReAuthenticate` nests its own sealed `Event` hierarchy for the action it carries.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import android.net.Uri
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.reference.activity.UserSelectedNode
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClickableDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableDetailFieldState
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.peldenia.android_apps.keeper.vaultapi.FolderParams

sealed class RecordDetailViewEvent {
    /**
     * `paymentMode` is a raw Int passed through unchanged; nothing here limits its range.
     */
    data class DisplayPlgPaymentDialog(
        val analyticsId: AppInitiatedPurchase.Id,
        val paymentMode: Int,
        val dialogType: PlgDialogType
    ) : RecordDetailViewEvent()
    /**
     * Extends nothing, so it is not a `RecordDetailViewEvent` and never appears among the branches
     * of an exhaustive `when` over this hierarchy.
     */
    abstract class DisplayRecordShare
    data class DisplayDriveRecordShare(val recordUid: String) : RecordDetailViewEvent()
    /**
     * `fieldState` defaults to null, so `CopyToClipboard("x")` carries only the text, with no
     * field attached.
     */
    data class CopyToClipboard(
        val value: String,
        val fieldState: ClickableDetailFieldState? = null
    ) : RecordDetailViewEvent()
    data class ToastMessage(val message: String) : RecordDetailViewEvent()
    data class OpenUrl(val url: String) : RecordDetailViewEvent()
    /**
     * `fieldState` has no default here, unlike `CopyToClipboard`, so callers must pass null
     * explicitly when there is no field.
     */
    data class DisplayEmailFieldOptions(
        val email: String,
        val fieldState: ClickableDetailFieldState?
    ) : RecordDetailViewEvent()
    data class DisplayPhoneFieldOptions(
        val phone: String,
        val fieldState: ClickableDetailFieldState?
    ) : RecordDetailViewEvent()
    data class EnterEditMode(val reAuthRequired: Boolean) : RecordDetailViewEvent()
    /**
     * The `toString` override returns the bare object name, the same text a data object's
     * generated `toString` gives, so logs show the name.
     */
    data object ExitScreen : RecordDetailViewEvent() {
        override fun toString(): String {
            return "ExitScreen"
        }
    }
    data object UiLoaded : RecordDetailViewEvent() {
        override fun toString(): String {
            return "UiLoaded"
        }
    }

    /**
     * Wraps one nested `Event` instead of flattening its cases into the outer hierarchy, so a
     * consumer matches this class first and then the inner event.
     */
    data class ReAuthenticate(val event: Event) : RecordDetailViewEvent() {
        /**
         * Several cases carry the same data as top-level events: `CopyValue` matches
         * `CopyToClipboard`, and `ShareDriveRecord` matches `DisplayDriveRecordShare`. When the
         * fields of one of these changes, its twin may need the same change.
         */
        sealed class Event {
            data class UnmaskField(val fieldToUnmask: MaskableDetailFieldState) : Event()
            /**
             * Unlike the top-level `CopyToClipboard`, `fieldState` has no default, so it must be
             * given, even as null.
             */
            data class CopyValue(val valueToCopy: String, val fieldState: ClickableDetailFieldState?) : Event()
            data class ZoomPassword(val password: String) : Event()
            data object AddRecordToExistingLegacySharedFolder: Event() {
                override fun toString(): String {
                    return "AddRecordToExistingLegacySharedFolder"
                }
            }
            data object AddRecordToNewLegacySharedFolder: Event() {
                override fun toString(): String {
                    return "AddRecordToNewLegacySharedFolder"
                }
            }
            data object DeleteRecord: Event() {
                override fun toString(): String {
                    return "DeleteRecord"
                }
            }
            data class ShareDriveRecord(val recordUid: String) : Event()
        }
    }

    data class DisplayLegacyRecordShare(val recordUid: String) : RecordDetailViewEvent()
    data class DisplayLegacySharedFolderPicker(val recordUid: String) : RecordDetailViewEvent()
    data class DisplayCreateNewLegacySharedFolder(val recordUid: String) : RecordDetailViewEvent()
    data class DisplayLegacySharedFolder(val sharedFolderUid: String) : RecordDetailViewEvent()
    /**
     * Holds the helper's `DialogState` unchanged; this event adds no fields of its own.
     */
    data class RecordPermissionRequestState(
        val dialogRequestState: RecordPermissionStateDialogHelper.DialogState
    ) : RecordDetailViewEvent()

    data class DisplayStoragePaymentRequiredForFileDownload(
        val purchaseId: AppInitiatedPurchase.Id,
        val paymentMode: Int
    ) : RecordDetailViewEvent()

    data class OpenFile(
        val fileUri: Uri,
        val mimeType: String
    ) : RecordDetailViewEvent()

    /**
     * All three parameters are Strings, so swapped positional arguments still compile; named
     * arguments avoid mixing up `fileId` and `recordUid`.
     */
    data class DownloadV2RecordFile(val fileId: String, val recordUid: String, val fileName: String) :
        RecordDetailViewEvent()

    /**
     * The fields match those of `DisplayMoveTo` exactly. The two still never compare equal,
     * because data class equality also requires the same class.
     */
    data class DisplayCreateShortcut(
        val folderUid: String?,
        val isInSharedDirectory: Boolean,
        val recordReference: UserSelectedNode.RecordReference,
        val isDriveRecord: Boolean
    ) : RecordDetailViewEvent()

    data class DisplayMoveTo(
        val folderUid: String?,
        val isInSharedDirectory: Boolean,
        val recordReference: UserSelectedNode.RecordReference,
        val isDriveRecord: Boolean
    ) : RecordDetailViewEvent()
    /**
     * `title` and `message` are Ints rather than text, so whatever reads this event must turn them
     * into strings itself.
     */
    data class DisplayEnterpriseFilePlanNotActive(val title: Int, val message: Int) : RecordDetailViewEvent()
    data object RecordUndeleted : RecordDetailViewEvent() {
        override fun toString(): String {
            return "RecordUndeleted"
        }
    }
    data object RecordVersionRestored : RecordDetailViewEvent() {
        override fun toString(): String {
            return "RecordVersionRestored"
        }
    }

    data class RecordFileUpsell(val resultCode: String) : RecordDetailViewEvent()

    data class DisplayRecordHistory(val record: Record, val currentFolder: FolderParams?) : RecordDetailViewEvent()
    data object DisplayRecordColor : RecordDetailViewEvent() {
        override fun toString(): String {
            return "DisplayRecordColor"
        }
    }
    data class AutofillRecordAssociation(val record: Record) : RecordDetailViewEvent()

    data class LaunchRecordScreen(val params: DetailLogicParams) : RecordDetailViewEvent()
    data object PreDeleteInvalidSession : RecordDetailViewEvent() {
        override fun toString(): String {
            return "PreDeleteInvalidSession"
        }
    }
    data object CreateFolderIsRestricted: RecordDetailViewEvent() {
        override fun toString(): String {
            return "CreateFolderIsRestricted"
        }
    }
    data object DisplayAllOutGoingSharingRestricted: RecordDetailViewEvent() {
        override fun toString(): String {
            return "DisplayAllOutGoingSharingRestricted"
        }
    }
    data class DisplayOneTimeShare(val recordUid: String): RecordDetailViewEvent()
    data object DisplaySharePayment: RecordDetailViewEvent() {
        override fun toString(): String {
            return "DisplaySharePayment"
        }
    }
    /**
     * Both parameters have defaults, so `RunActivityInternetSyncTask()` requests
     * `SyncType.Partial` with `isResyncRequired` false.
     */
    data class RunActivityInternetSyncTask(
        val syncType: SyncType = SyncType.Partial,
        val isResyncRequired: Boolean = false
    ) : RecordDetailViewEvent()
    /**
     * Carries a prebuilt `MessageProperties`, whereas `DialogMessage` below carries just three
     * plain strings.
     */
    data class DialogMessageProperties(val messageProperties: MessageProperties) : RecordDetailViewEvent()
    data class DialogMessage(
        val title: String,
        val message: String,
        val positiveButton: String
    ) : RecordDetailViewEvent()
    data class SnackbarMessage(val message: String) : RecordDetailViewEvent()
    /**
     * `qrCodeString` is the text to encode, and `networkNameTitle` is a separate display label;
     * the code never parses or checks either one.
     */
    data class DisplayWifiQrCode(val qrCodeString: String, val networkNameTitle: String) : RecordDetailViewEvent()

    data object DisplaySharingToSharedFoldersRestricted : RecordDetailViewEvent() {
        override fun toString(): String {
            return "DisplaySharingToSharedFoldersRestricted"
        }
    }
    data object DisplaySharingRecordsWithAttachmentsRestricted : RecordDetailViewEvent() {
        override fun toString(): String {
            return "DisplaySharingRecordsWithAttachmentsRestricted"
        }
    }
}
