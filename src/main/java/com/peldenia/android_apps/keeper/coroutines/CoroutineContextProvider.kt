/*
 * Names the four contexts that coroutine code runs on, so callers can substitute their own, and
 * returns the shared default set.
 */
package com.peldenia.android_apps.keeper.coroutines

import kotlin.coroutines.CoroutineContext

interface CoroutineContextProvider {
    val main: CoroutineContext
    val io: CoroutineContext
    val default: CoroutineContext
    val unconfined: CoroutineContext
}

fun getDefaultCoroutineContextProvider(): CoroutineContextProvider = defaultCoroutineContextProvider
