/*
 * Lets callers obtain a Settings object without depending on how it is built.
 */
package com.peldenia.android_apps.keeper.common.database

interface SettingsProvider {
    fun getSettings(): Settings
}
