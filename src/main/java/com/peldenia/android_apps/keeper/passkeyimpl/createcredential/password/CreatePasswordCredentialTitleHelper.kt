/*
 * Derives a default title for a new password record from the caller. The title is the calling
 * app's label when there is no origin, and the origin's canonical domain otherwise.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password

import android.content.Context

import androidx.credentials.provider.CallingAppInfo

import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utils.GuavaUtil

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class CreatePasswordCredentialTitleHelper @Inject constructor(
    @ApplicationContext val applicationContext: Context
) {

    /**
     * A null origin yields the calling package's label and a blank origin yields null. Any other
     * string goes through sanitizeUrl, so a failed parse also yields null.
     */
    fun getRecordTitle(callingAppInfo: CallingAppInfo, origin: String?): String? {
        return when {
            // app based
            origin == null -> CoreUtils.getAppLabel(applicationContext, callingAppInfo.packageName)
            // a blank origin is ignored
            origin.isBlank() -> null
            // web based
            else -> sanitizeUrl(origin)
        }
    }

    /**
     * The protocol is stripped before the domain is canonicalised. An exception from either step
     * turns the title into null instead of failing the request.
     */
    private fun sanitizeUrl(url: String): String? {
        return try {
            GuavaUtil.getCanonicalDomain(GuavaUtil.removeProtocol(url))
        } catch (e: Exception) {
            null
        }
    }
}
