/*
 * Coroutine context element, registered under whichever key the constructor receives, that serves
 * as the CoroutineExceptionHandler for coroutines whose context includes it.
 */
package com.peldenia.android_apps.keeper.options.twofactor.presentation

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class TwoFactorSettingsViewModelExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }
}
