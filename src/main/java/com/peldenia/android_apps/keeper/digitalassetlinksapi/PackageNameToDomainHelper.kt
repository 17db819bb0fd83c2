/*
 * Declares lookups from a package name to hostnames. The overload that also takes fingerprints may
 * throw NameNotFoundException.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksapi

import android.content.pm.PackageManager

interface PackageNameToDomainHelper {

    fun getHostnameForPackageName(
        packageName: String
    ): Collection<String>

    @Throws(PackageManager.NameNotFoundException::class)
    fun getHostnameForPackageName(
        packageName: String,
        fingerprints: List<String>
    ): Collection<String>
}
