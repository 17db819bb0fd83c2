/*
 * Turns result codes sent to a ResultReceiver into button callbacks on the given handler's thread.
 * Code 1 calls onPositiveButtonClick, 2 calls onNeutralButtonClick and 3 calls
 * onNegativeButtonClick. The result bundle is ignored.
 */
package com.peldenia.android_apps.keeper.common.dialogs

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

class KeeperDialogOnClickListenerReceiver(
    handler: Handler,
    private val clickListener: DialogReceiverOnClickListener
) : ResultReceiver(handler) {
    interface DialogReceiverOnClickListener {
        fun onPositiveButtonClick()
        fun onNeutralButtonClick()
        fun onNegativeButtonClick()
    }

    companion object {
        private val TAG = KeeperDialogOnClickListenerReceiver::class.java.simpleName
        const val POSITIVE_RESULT_CODE = 1
        const val NEUTRAL_RESULT_CODE = 2
        const val NEGATIVE_RESULT_CODE = 3
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        when (resultCode) {
                POSITIVE_RESULT_CODE -> {
                    clickListener.onPositiveButtonClick()
                }
                NEUTRAL_RESULT_CODE -> {
                    clickListener.onNeutralButtonClick()
                }
                NEGATIVE_RESULT_CODE -> {
                    clickListener.onNegativeButtonClick()
                }
                else -> {
                    // Any other code, such as the 0 that a plain send(0, data) uses, throws on the
                    // receiving thread.
                    throw IllegalArgumentException("unexpected resultCode '$resultCode'")
                }
            }
        }
}
