/*
 * Provides an androidx.startup Initializer with no dependencies; create passes the context to
 * init, which does nothing and returns Unit.
 */
package com.peldenia.android_apps.keeper

import android.content.Context
import androidx.startup.Initializer

class BugseeInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        init(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
       return emptyList()
    }

    fun init(context: Context) {
        // Nothing to initialize.
    }
}
