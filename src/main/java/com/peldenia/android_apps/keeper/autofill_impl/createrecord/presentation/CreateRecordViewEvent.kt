/*
 * One-off events sent to the view; the only subtype carries text to copy to the clipboard.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

sealed class CreateRecordViewEvent {
    data class CopyToClipboard(val data: String): CreateRecordViewEvent()
}
