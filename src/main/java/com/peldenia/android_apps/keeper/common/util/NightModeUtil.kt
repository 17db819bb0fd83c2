/*
 * Builds contexts and views whose resources resolve against a forced night or day mode instead of
 * the device setting. inflateNightModeView takes the overridden context from
 * createNightModeContext, wraps it in the Keeper theme and inflates from it, so theme attributes
 * and night-qualified resources follow the isNightMode flag.
 */
package com.peldenia.android_apps.keeper.common.util

import android.content.Context
import android.content.res.Configuration
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.peldenia.android_apps.keeper.resources.R

fun inflateNightModeView(context: Context,
                         layoutId: Int,
                         container: ViewGroup?,
                         isNightMode: Boolean): View {
    val inflater = LayoutInflater.from(
        ContextThemeWrapper(
            createNightModeContext(context, isNightMode),
            R.style.Theme_Keeper
        )
    )

    // attachToRoot is false, so the caller must add the returned view to a parent itself.
    return inflater.inflate(layoutId, container, false)
}

fun createNightModeContext(context: Context, isNightMode: Boolean): Context {
    val nightMode = if (isNightMode) {
        Configuration.UI_MODE_NIGHT_YES
    } else {
        Configuration.UI_MODE_NIGHT_NO
    }

    val resourcesConfig: Configuration = context.resources.configuration
    val resourcesOverrideConfig = Configuration(resourcesConfig).apply {
        // Only the night bits change, so the UI mode type bits stay as they were.
        uiMode = nightMode or (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) // clear UI_MODE_NIGHT_MASK bits
    }

    return context.createConfigurationContext(resourcesOverrideConfig)
}
