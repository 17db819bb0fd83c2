/*
 * Contract exposing four coroutine contexts, so code can take its dispatchers from an injected
 * provider.
 */
package com.peldenia.android_apps.keeper.common

import kotlin.coroutines.CoroutineContext

interface CoroutineContextProvider {
    val main: CoroutineContext
    val io: CoroutineContext
    val default: CoroutineContext
    val unconfined: CoroutineContext
}
