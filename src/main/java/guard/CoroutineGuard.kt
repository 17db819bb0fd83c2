package guard

import android.util.Log

/**
 * Reports a missing extra, an unusable argument or an impossible state. Reports are logged and
 * the caller returns its own fallback; only [invariantViolation] throws, as its callers need a value.
 */
object CoroutineGuard {
    private const val TAG = "CoroutineGuard"

    @JvmStatic
    fun report(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun log(message: String) = report(message)

    @JvmStatic
    fun reportError(message: String) = report(message)

    @JvmStatic
    fun required(message: String) = report(message)

    /** A call made on the main thread that must run in the background. */
    @JvmStatic
    fun reportViolation(message: String) = report(message)

    @JvmStatic
    fun ensureBackground(message: String) = reportViolation(message)

    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun fail(message: String) = report(message)

    @JvmStatic
    fun invariantViolation(message: String): Nothing = throw IllegalStateException(message)
}
