/*
 * BroadcastReceiver that forwards each received Intent, with settings built from the receiving
 * Context, to OnReceiveHandler. Every constructor parameter has a default, so Kotlin emits a
 * no-argument constructor for the system to use, while callers can still inject a handler or
 * settings factory.
 */
package com.peldenia.android_apps.keeper.aura

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.settings.SettingsProvider

class Receiver(
    private val onReceiveHandler: OnReceiveHandler = OnReceiveHandler(getDefaultCoroutineContextProvider(), IntentValidator()),
    private val provideSettings: (context: Context) -> SettingsInterface = { context ->
        SettingsProvider(context).getSettings()
    }
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        onReceiveHandler.processIntent(intent, provideSettings(context))
    }

    companion object {
        const val ACTION = "com.peldenia.android_apps.keeper.partner.intent.action.POST_INSTALL_ACTION"
        /**
         * Same extra key that IntentValidator reads.
         */
        const val KEY_INSTALL_TOKEN = "installToken"
    }
}
