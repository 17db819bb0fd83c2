/*
 * Handles dialog button events by ignoring them: the positive, neutral and negative clicks each
 * run an empty body.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation

import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver

internal class TypedRecordPreviewFragmentDialogReceiver : SimpleDialogEventReceiver() {
    override fun onPositiveButtonClick() {}
    override fun onNeutralButtonClick() {}
    override fun onNegativeButtonClick() {}
}
