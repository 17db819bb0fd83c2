/*
 * Holds a process-wide, mutable Application reference that stays null until something assigns it.
 */
package com.peldenia.android_apps.keeper.enforcement

import android.app.Application

object EnforcementConstants {
    @JvmStatic
    var appContext: Application? = null
}
