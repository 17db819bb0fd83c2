package errors

import android.util.Log

/** Reports an unexpected value; nothing is thrown. */
object ErrorReporter {
    @JvmStatic
    fun reportError(message: String?, value: Any?) {
        Log.e("ErrorReporter", message + value)
    }

    @JvmStatic
    fun report(message: String, value: Any?) = reportError(message, value)
}
