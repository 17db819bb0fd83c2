/*
 * Supplies ViewCoroutineHelper's default exception handler, which ignores every uncaught coroutine
 * exception.
 */
@file:JvmName("ViewCoroutineHelperKt")

package com.peldenia.android_apps.keeper.utilsui

import kotlinx.coroutines.CoroutineExceptionHandler

internal val defaultExceptionHandler = CoroutineExceptionHandler { _, _ ->
    // NOOP
}
