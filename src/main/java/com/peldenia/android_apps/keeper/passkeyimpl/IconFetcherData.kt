package com.peldenia.android_apps.keeper.passkeyimpl

import androidx.annotation.DrawableRes

/**
 * Where a credential row's icon comes from: a favicon fetched for [FaviconData.url], or a bundled
 * [DrawableData.drawable] for record types that have their own icon.
 */
sealed class IconFetcherData {
    data class FaviconData(val url: String) : IconFetcherData()

    data class DrawableData(@DrawableRes val drawable: Int) : IconFetcherData()
}
