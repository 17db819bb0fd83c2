/*
 * Supplies the stock provider, which maps each context to the matching kotlinx Dispatchers object.
 * A top-level getter returns that same single instance.
 */
@file:JvmName("CoroutineContextProviderKt")

package com.peldenia.android_apps.keeper.common

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

val defaultCoroutineContextProvider: CoroutineContextProvider = object : CoroutineContextProvider {
    override val main: CoroutineContext
        get() = Dispatchers.Main
    override val io: CoroutineContext
        get() = Dispatchers.IO
    override val default: CoroutineContext
        get() = Dispatchers.Default
    override val unconfined: CoroutineContext
        get() = Dispatchers.Unconfined
}

/**
 * The top-level property already compiles to a JVM getter named
 * getDefaultCoroutineContextProvider. This function would clash with it, so JvmName gives it a
 * different JVM name.
 */
@JvmName("defaultCoroutineContextProviderFunction")
fun getDefaultCoroutineContextProvider(): CoroutineContextProvider = defaultCoroutineContextProvider
