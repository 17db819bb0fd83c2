package com.peldenia.android_apps.keeper.accountapi.switchaccount

import android.graphics.Bitmap
import com.peldenia.android_apps.keeper.servicecallapi.TLD

interface SwitchAccountProfilePicHelper {
    /***
     * Invalidates the cached profile picture for the given [username].
     */
    fun invalidateCachedPicture(username: String)

    /***
     * Loads the profile picture for the given [username] and [profilePicUrl].
     */
    fun loadProfilePic(username: String, profilePicUrl: String?): Bitmap?

    /***
     * Returns the file path for the cached profile picture for the given [username].
     */
    fun getCachedPicPath(username: String): String

    /***
     * Downloads the profile picture from the given [profilePicUrl] and caches it locally.
     */
    fun downloadAndCache(
        username: String,
        tld: TLD,
        profilePicUrl: String?
    ): DownloadAndCacheResult

    /**
     * Outcomes of downloadAndCache. Sealed, so a when over it must name all four cases unless it
     * has an else branch; data object gives each a readable toString.
     */
    sealed class DownloadAndCacheResult {
        data object InvalidInput : DownloadAndCacheResult()
        data object NotModified : DownloadAndCacheResult()
        data object Downloaded : DownloadAndCacheResult()
        data object Failure : DownloadAndCacheResult()
    }

}
