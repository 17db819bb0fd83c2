/*
 * Validates an incoming Intent on a background coroutine and, for a Result.Success, saves the
 * install token in plaintext under "aura_install_token" in the given settings; Invalid results are
 * dropped. processIntent returns immediately, so validation and saving finish after the caller has
 * moved on.
 */
package com.peldenia.android_apps.keeper.aura

import android.content.Intent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OnReceiveHandler(
    coroutineContextProvider: CoroutineContextProvider,
    private val intentValidator: IntentValidator
) {

    /**
     * Installed in ioScope, so an exception thrown by a launched job reaches this handler instead
     * of the thread's default handler.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        "error: " to exception
    }

    private val ioScope: CoroutineScope = CoroutineScope(coroutineContextProvider.io + coroutineExceptionHandler)

    fun processIntent(intent: Intent, settings: SettingsInterface) {
        // Each call starts its own job on the provider's io context.
        ioScope.launch {
            val result = intentValidator.validate(intent)
            processResult(result, settings)
        }
    }

    private fun processResult(result: IntentValidator.Result, settings: SettingsInterface) {
        when (result) {
            is IntentValidator.Result.Success -> {
                saveTokenToSettings(result, settings)
            }

            is IntentValidator.Result.Invalid -> {
                // Invalid tokens are ignored.
            }
        }

    }

    private fun saveTokenToSettings(successResult: IntentValidator.Result.Success, settings: SettingsInterface) {
        settings.save("aura_install_token", successResult.installToken, SettingsInterface.Options.PLAINTEXT)
    }
}
