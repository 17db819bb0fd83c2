/*
 * Runs work in one caller-supplied scope: launches start on the main context, while the suspending
 * helpers switch to the IO, default or main context and return the block's result to the caller.
 * Each launch uses the caller's exception handler if one is given, and otherwise the
 * constructor's, which by default ignores uncaught exceptions. The many aliases reduce to
 * launchOnMain, ioContext, defaultContext or a main withContext, so changes in behaviour belong in
 * those.
 */
package com.peldenia.android_apps.keeper.coroutines

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CoroutineHelper(
    private val coroutineScope: CoroutineScope,
    private val contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider,
    private val defaultExceptionHandler: CoroutineExceptionHandler = internalDefaultExceptionHandler
) {

    companion object {
        private const val TAG = "CoroutineHelper"

        // Uncaught exceptions are ignored
        private val internalDefaultExceptionHandler = CoroutineExceptionHandler { _, _ ->
        }
    }

    /**
     * The handler is added after the main context, so it replaces any handler already in the
     * scope's context; the job is a child of coroutineScope and is cancelled with that scope.
     */
    fun launchOnMain (
        exceptionHandler: CoroutineExceptionHandler? = null,
        block: suspend CoroutineScope.() -> Unit
    ) = coroutineScope.launch(
        context = contextProvider.main + (exceptionHandler ?: defaultExceptionHandler),
        block = block
    )

    /**
     * Suspends the caller until the block finishes on IO; a thrown exception reaches the caller,
     * not any exception handler.
     */
    suspend fun <T> ioContext(block: suspend CoroutineScope.() -> T): T {
        return kotlinx.coroutines.withContext(contextProvider.io, block)
    }

    suspend fun <T> defaultContext(block: suspend CoroutineScope.() -> T): T {
        return kotlinx.coroutines.withContext(contextProvider.default, block)
    }

    // The callers name these same steps in other forms: launching on main, and switching to the IO, default or main
    // context. Each form below is one of the three above.
    fun launch(exceptionHandler: CoroutineExceptionHandler? = null, block: suspend CoroutineScope.() -> Unit): Job =
        launchOnMain(exceptionHandler, block)

    fun launchWithHandler(exceptionHandler: CoroutineExceptionHandler, block: suspend CoroutineScope.() -> Unit): Job =
        launchOnMain(exceptionHandler, block)

    fun runOnMain(block: suspend CoroutineScope.() -> Unit): Job = launchOnMain(block = block)

    /**
     * Unlike launch, this takes no handler; a failure is kept in the Deferred and thrown from
     * await.
     */
    fun <T> async(block: suspend CoroutineScope.() -> T): Deferred<T> =
        coroutineScope.async(contextProvider.io + defaultExceptionHandler, block = block)

    suspend fun <T> withIoContext(block: suspend CoroutineScope.() -> T): T = ioContext(block)

    suspend fun <T> withIo(block: suspend CoroutineScope.() -> T): T = ioContext(block)

    suspend fun <T> withContext(block: suspend CoroutineScope.() -> T): T = ioContext(block)

    suspend fun <T> withBackground(block: suspend CoroutineScope.() -> T): T = ioContext(block)

    suspend fun <T> withBackgroundContext(block: suspend CoroutineScope.() -> T): T = ioContext(block)

    suspend fun <T> runInBackground(block: suspend CoroutineScope.() -> T): T = ioContext(block)

    suspend fun <T> runBackground(block: suspend CoroutineScope.() -> T): T = ioContext(block)

    suspend fun <T> execute(block: suspend CoroutineScope.() -> T): T = ioContext(block)

    suspend fun <T> executeSuspending(block: suspend CoroutineScope.() -> T): T = ioContext(block)

    suspend fun <T> withDefaultContext(block: suspend CoroutineScope.() -> T): T = defaultContext(block)

    /**
     * Runs the block on the main context and returns its result, suspending the caller until it
     * finishes.
     */
    suspend fun <T> withMain(block: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.withContext(contextProvider.main, block)

    suspend fun <T> withMainContext(block: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.withContext(contextProvider.main, block)
}
