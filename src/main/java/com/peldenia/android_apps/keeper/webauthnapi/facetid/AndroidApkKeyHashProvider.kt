/*
 * Turns an app's signing info into an origin string, and may throw if a hash algorithm is missing.
 */
package com.peldenia.android_apps.keeper.webauthnapi.facetid

import android.content.pm.SigningInfo
import kotlin.Throws
import java.security.NoSuchAlgorithmException

interface AndroidApkKeyHashProvider {

    @Throws(NoSuchAlgorithmException::class)
    fun getOrigin(signingInfo: SigningInfo): String

}
