package com.peldenia.android_apps.keeper.recordtype.ui.adapters

import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver

/**
 * Runs the given callback when the V2 record warning's positive button is clicked.
 */
class V2RecordWarningClickReceiver(
    private val onPositiveClick: () -> Unit
) : SimpleDialogEventReceiver() {
    override fun onPositiveButtonClick() {
        // Only the positive button runs the callback; no other dialog event is overridden here.
        onPositiveClick.invoke()
    }
}
