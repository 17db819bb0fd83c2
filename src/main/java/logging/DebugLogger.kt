package logging

import android.util.Log

/** Logs a message followed by the value it is about. */
object DebugLogger {
    @JvmStatic
    fun log(message: String, value: Any?) {
        Log.d("DebugLogger", message + value)
    }
}
