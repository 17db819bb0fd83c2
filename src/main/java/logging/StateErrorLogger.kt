package logging

import android.util.Log

/** Logs a call made in a state that has no answer; the caller returns its own fallback. */
object StateErrorLogger {
    @JvmStatic
    fun log(message: String) {
        Log.e("StateErrorLogger", message)
    }
}
