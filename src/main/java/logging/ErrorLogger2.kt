package logging

import android.util.Log

/**
 * Reports a broken precondition or an unusable value. The caller goes on with its own fallback
 * (false, null, 0), so each call only writes the message to the log.
 */
object ErrorLogger2 {
    private const val TAG = "ErrorLogger2"

    @JvmStatic
    fun log(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun logError(message: String) = log(message)

    @JvmStatic
    fun report(message: String) = log(message)

    @JvmStatic
    fun fail(message: String) = log(message)
}
