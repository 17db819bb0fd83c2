/*
 * Hands a password delivered in an Android ResultReceiver bundle to a listener, with callbacks run
 * through the supplied handler.
 */
package com.peldenia.android_apps.keeper.options.advanced

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

class PasswordDialogResultReceiver(
    handler: Handler,
    private val listener: PasswordDialogResultReceiver.PasswordDialogListener
) : ResultReceiver(handler) {

    companion object {
        const val PASSWORD_KEY = "password"
        private val TAG = PasswordDialogResultReceiver::class.java.simpleName
    }

    interface PasswordDialogListener {
        fun passwordEntered(password: String)
    }

    /**
     * The result code is ignored. The listener is called only when the bundle exists, holds
     * PASSWORD_KEY and has a non-null value there; otherwise the result is dropped silently.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (resultData == null) {
            return
        }
        if (!resultData.containsKey(PASSWORD_KEY)) {
            return
        }
        val password = resultData.getString(PASSWORD_KEY)
        password?.let {
            listener.passwordEntered(it)
        }
    }
}
