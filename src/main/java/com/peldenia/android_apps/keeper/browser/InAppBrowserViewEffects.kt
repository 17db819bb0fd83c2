/*
 * Sealed set of browser view effects; FillValue carries one string to fill.
 */
package com.peldenia.android_apps.keeper.browser

sealed class InAppBrowserViewEffects {
    data class FillValue(val value: String) : InAppBrowserViewEffects()
}
