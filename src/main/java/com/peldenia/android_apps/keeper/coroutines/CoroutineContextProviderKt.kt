/*
 * Maps each slot to the matching kotlinx Dispatchers object, read afresh on every access; this
 * instance is the default for CoroutineHelper and for getDefaultCoroutineContextProvider.
 */
package com.peldenia.android_apps.keeper.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

val defaultCoroutineContextProvider = object: CoroutineContextProvider {
    override val main: CoroutineContext
        get() = Dispatchers.Main

    override val io: CoroutineContext
        get() = Dispatchers.IO

    override val default: CoroutineContext
        get() = Dispatchers.Default

    override val unconfined: CoroutineContext
        get() = Dispatchers.Unconfined
}
