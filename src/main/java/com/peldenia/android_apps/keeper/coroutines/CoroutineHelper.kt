package com.peldenia.android_apps.keeper.coroutines

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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
     * A given handler replaces the default rather than adding to it. With neither given, uncaught
     * exceptions go to the no-op handler and are swallowed.
     */
    fun launchOnMain (
        exceptionHandler: CoroutineExceptionHandler? = null,
        block: suspend CoroutineScope.() -> Unit
    ) = coroutineScope.launch(
        context = contextProvider.main + (exceptionHandler ?: defaultExceptionHandler),
        block = block
    )

    /**
     * Suspends the caller until block finishes on the IO context, then returns its result.
     */
    suspend fun <T> ioContext(block: suspend CoroutineScope.() -> T): T {
        return withContext(contextProvider.io, block)
    }

    suspend fun <T> defaultContext(block: suspend CoroutineScope.() -> T): T {
        return withContext(contextProvider.default, block)
    }
}
