/*
 * Turns the integer codes delivered to a ResultReceiver into calls on a DialogEventReceiver, one
 * method per code. The calls run on the thread of the Handler given to the constructor. The sender
 * must use the codes defined in the companion object.
 */
package com.peldenia.android_apps.keeper.dialogs

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

class KeeperDialogEventReceiver(
    handler: Handler,
    private val eventReceiver: DialogEventReceiver
) : ResultReceiver(handler) {
    interface DialogEventReceiver {
        fun onPositiveButtonClick()
        fun onNeutralButtonClick()
        fun onNegativeButtonClick()
        fun onDismiss()
        fun onCancel()
        fun onSingleChoiceClick()
    }

    /**
     * resultData is ignored. For example, send(3, null) calls onNegativeButtonClick, while an
     * undefined code such as 0 throws IllegalArgumentException.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        when (resultCode) {
            POSITIVE_RESULT_CODE -> eventReceiver.onPositiveButtonClick()
            NEUTRAL_RESULT_CODE -> eventReceiver.onNeutralButtonClick()
            NEGATIVE_RESULT_CODE -> eventReceiver.onNegativeButtonClick()
            DISMISS_RESULT_CODE -> eventReceiver.onDismiss()
            CANCEL_RESULT_CODE -> eventReceiver.onCancel()
            SINGLE_CHOICE_CODE -> eventReceiver.onSingleChoiceClick()
            else -> throw IllegalArgumentException("unexpected resultCode '$resultCode'")
        }
    }

    companion object {
        private const val TAG = "KeeperDialogEventReceiver"
        /**
         * The codes run from 1 to 6, with no gaps; each one maps to exactly one branch in
         * onReceiveResult.
         */
        const val POSITIVE_RESULT_CODE = 1
        const val NEUTRAL_RESULT_CODE = 2
        const val NEGATIVE_RESULT_CODE = 3
        const val DISMISS_RESULT_CODE = 4
        const val CANCEL_RESULT_CODE = 5
        const val SINGLE_CHOICE_CODE = 6
    }
}
