package com.peldenia.android_apps.keeper.recordimpl.detail.domain

/**
 * What a click on a record detail field leads to, resolved by RecordDetailFieldClickEventHelper
 * and carried out by the record detail view model.
 */
sealed class FieldClickAction {
    data class Copy(val value: String) : FieldClickAction()
    data class DisplayEmail(val email: String) : FieldClickAction()
    data class DisplayPhone(val phone: String) : FieldClickAction()
    data class DownloadTypedRecordFile(val fileUid: String) : FieldClickAction()
    data class DownloadV2RecordFile(val fileId: String, val fileName: String) : FieldClickAction()
    data class Error(val message: String) : FieldClickAction()
    data class ZoomPassword(val password: String) : FieldClickAction()

    /** The user must re-authenticate before [event] runs. */
    data class ReAuthenticate(val event: Event) : FieldClickAction() {
        sealed class Event {
            data class ZoomPassword(val password: String) : Event()
            data class CopyValue(val value: String) : Event()
        }
    }

    data object None : FieldClickAction()
}
