/*
 * Collects package and class pairs as a set of ComponentName entries and snapshots them into an
 * IgnoredActivityConfiguration. Blank names are logged and dropped, and duplicate pairs collapse
 * into one.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.ignore

import android.content.ComponentName
import logging.ErrorLogger2

class IgnoredActivityConfigurationBuilder {

    private val ignoredComponents = mutableSetOf<ComponentName>()

    fun build(): IgnoredActivityConfiguration {
        // toSet copies the current entries, so adding more afterwards does not change a
        // configuration that was already built.
        return IgnoredActivityConfiguration(ignoredComponents.toSet())
    }

    fun addIgnoredActivity(packageName: String, className: String) {
        when {
            packageName.isBlank() -> {
                ErrorLogger2.logError("packageName must not be blank")
            }
            className.isBlank() -> {
                ErrorLogger2.logError("className must not be blank")
            }
            else -> {
                ignoredComponents.add(ComponentName(packageName, className))
            }
        }
    }
}
