/*
 * Reads the first locale in the application context's current configuration on every access, and
 * returns null when that locale list is empty.
 */
package com.peldenia.android_apps.keeper.registration.domain

import android.content.Context
import java.util.Locale

class LocaleHelper(context: Context) {
    /**
     * Only the application context is kept, so this helper never holds on to the caller's context.
     */
    private val applicationContext = context.applicationContext

    val locale: Locale?
        get() {
            val locales = applicationContext.resources.configuration.locales
            if (locales.isEmpty) {
                return null
            }

            return locales[0]
        }
}
