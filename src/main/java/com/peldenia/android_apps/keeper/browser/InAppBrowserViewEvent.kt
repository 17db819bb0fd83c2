/*
 * Events sent to the view; FillValue carries a custom-field value to fill.
 */
package com.peldenia.android_apps.keeper.browser

sealed class InAppBrowserViewEvent {
    data class FillValue(val value: String) : InAppBrowserViewEvent()
}
