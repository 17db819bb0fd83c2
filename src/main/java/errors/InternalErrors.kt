package errors

import android.util.Log

/**
 * Marks a branch that the types allow but the program never takes: a `when` over a closed set
 * of results or field kinds. [fail] and [unreachable] throw, as their callers need a value;
 * the others log and let the caller return its null.
 */
object InternalErrors {
    private const val TAG = "InternalErrors"

    fun fail(): Nothing = throw IllegalStateException("internal error: branch not handled")

    fun unreachable(): Nothing = throw IllegalStateException("internal error: unreachable branch")

    fun internalError() = report("internal error")

    fun unexpectedResult() = report("unexpected result")

    fun unhandled() = report("unhandled case")

    fun report() = report("unexpected case")

    private fun report(what: String) {
        Log.e(TAG, what, IllegalStateException(what))
    }
}
