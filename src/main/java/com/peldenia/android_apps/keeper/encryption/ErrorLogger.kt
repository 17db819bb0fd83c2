package com.peldenia.android_apps.keeper.encryption

import android.util.Log
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.ArrayDeque

/**
 * Collects decryption and sync errors. Each is written to the log and queued; observers get one
 * at a time, and [emit] passes on the next once the current one has been shown.
 */
object ErrorLogger {
    private const val TAG = "ErrorLogger"

    open class ErrorLog(val message: String)

    class ExceptionError(message: String, @JvmField val exception: Throwable) : ErrorLog(message) {
        override fun toString(): String = message
    }

    private val subject = PublishSubject.create<ErrorLog>()
    private val pending = ArrayDeque<ErrorLog>()

    fun observe(): Observable<ErrorLog> = subject

    /** Drops the error just shown and passes on the next queued one. */
    @Synchronized
    fun emit() {
        pending.pollFirst()
        pending.peekFirst()?.let { subject.onNext(it) }
    }

    fun decryptionLog(what: String, keyType: String, e: Throwable) =
        add(ExceptionError("Decryption failed: $what, $keyType", e))

    fun logError(what: String, keyType: String, e: Throwable) = decryptionLog(what, keyType, e)

    fun log(message: String, e: Throwable) = add(ExceptionError(message, e))

    fun log(e: Throwable) = log(e.toString(), e)

    fun logException(message: String, e: Throwable) = log(message, e)

    @Synchronized
    private fun add(error: ExceptionError) {
        Log.e(TAG, error.message, error.exception)
        pending.addLast(error)
        if (pending.size == 1) subject.onNext(error)
    }
}
