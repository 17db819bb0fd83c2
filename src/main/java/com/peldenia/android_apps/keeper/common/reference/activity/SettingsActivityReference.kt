/*
 * Holds the settings activity's class, looked up by name through reflection when the companion
 * first initializes.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import com.peldenia.android_apps.keeper.common.reference.Reference

class SettingsActivityReference : Reference() {
    companion object {
        @JvmField
        val ACTIVITY_CLASS: Class<*> = Class.forName("com.peldenia.android_apps.keeper.options.SettingsActivity")
    }
}
