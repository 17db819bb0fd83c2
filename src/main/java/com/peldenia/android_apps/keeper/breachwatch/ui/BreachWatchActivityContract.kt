/*
 * Launches the BreachWatch activity with a navigation bar option as an intent extra and reads back
 * the option it returns, both under one key. The launched side builds its result with
 * createResultIntent, so parseResult finds the value under that same key.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.peldenia.android_apps.keeper.common.reference.activity.BreachWatchActivityReference
import com.peldenia.android_apps.keeper.compose.NavigationBarOptions

internal class BreachWatchActivityContract : ActivityResultContract<NavigationBarOptions, NavigationBarOptions>() {
    override fun createIntent(context: Context, input: NavigationBarOptions) = BreachWatchActivityReference.getIntent(context).apply {
        putExtra(NAVBAR_INPUT_KEY, input)
    }

    /**
     * An OK result must carry the extra, or error throws. Any other outcome, such as a cancel or
     * an OK with a null intent, falls back to MY_VAULT.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): NavigationBarOptions = if (resultCode == Activity.RESULT_OK && intent != null) {
        intent.getSerializableExtra(NAVBAR_INPUT_KEY) as? NavigationBarOptions ?: error("'breachwatch_navbar_input' extra required")
    } else {
        NavigationBarOptions.MY_VAULT
    }

    companion object {
        /**
         * Shared by createIntent, parseResult and createResultIntent. Changing it on one side only
         * breaks the round trip.
         */
        const val NAVBAR_INPUT_KEY = "breachwatch_navbar_input"

        fun createResultIntent(result: NavigationBarOptions) = Intent().apply {
            putExtra(NAVBAR_INPUT_KEY, result)
        }
    }
}
