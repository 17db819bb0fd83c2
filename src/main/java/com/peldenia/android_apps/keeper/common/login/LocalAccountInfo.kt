/*
 * Holds a locally remembered account: a username plus optional single sign-on provider details,
 * parcelable so it can pass between Android components. Factory methods build plain or SSO
 * entries; the SSO path turns a blank name and version into null, and isSso depends only on the
 * provider URL.
 */
package com.peldenia.android_apps.keeper.common.login

import android.os.Parcelable

import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription

import kotlin.jvm.JvmStatic
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocalAccountInfo(
    val username: String,
    val ssoProviderName: String? = null,
    val ssoProviderUrl: String? = null,
    val isCloudSso: Boolean = false,
    val ssoProviderVersion: String? = null
) : Parcelable {

    /**
     * True only when the URL has non-whitespace text; for example, a URL of " " gives false even
     * when built through createForSso.
     */
    val isSso: Boolean
        get() = !ssoProviderUrl.isNullOrBlank()

    companion object {
        @JvmStatic
        fun create(username: String): LocalAccountInfo = LocalAccountInfo(username = username)

        @JvmStatic
        fun createForSso(
            username: String,
            ssoProviderName: String?,
            ssoProviderUrl: String,
            cloudSso: Boolean,
            ssoProviderVersion: String?,
        ): LocalAccountInfo {
            return LocalAccountInfo(
                username = username,
                ssoProviderName = ssoProviderName?.blankToNull(),
                ssoProviderUrl = ssoProviderUrl,
                isCloudSso = cloudSso,
                ssoProviderVersion = ssoProviderVersion?.blankToNull()
            )
        }


        // This overload is not @JvmStatic, so Java reaches it through Companion; it copies the
        // description's fields into the five-argument overload.
        fun createForSso(
            username: String,
            ssoProviderDescription: SsoProviderDescription,
        ): LocalAccountInfo {
            return createForSso(
                username,
                ssoProviderDescription.name,
                ssoProviderDescription.url,
                ssoProviderDescription.cloudSso,
                ssoProviderDescription.clientVersion
            )
        }

        // Returns null for blank strings
        private fun String.blankToNull(): String? = takeIf { it.isNotBlank() }
    }
}
