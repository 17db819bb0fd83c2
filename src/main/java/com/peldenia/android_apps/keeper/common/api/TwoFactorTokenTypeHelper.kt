/*
 * Sorts a two-factor token string into backup, one-time or U2F kinds. getTwoFactorTokenType tests
 * the cases in a fixed order: blank, then a JSON object with a keyHandle entry, then a 9-character
 * backup code. Anything that matches none of these falls back to one-time.
 */
package com.peldenia.android_apps.keeper.common.api

import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorAuthenticationType
import org.json.JSONException
import org.json.JSONObject

class TwoFactorTokenTypeHelper {

    fun getTwoFactorTokenType(totpToken: String?, totpPreferredChannel: String?): TwoFactorTokenType {
        return when {
            totpToken.isNullOrBlank() -> {
                TwoFactorTokenType.OneTime
            }
            // U2F is tested before backup, but the order has no effect on the result, because a
            // 9-character string cannot be a JSON object that has a keyHandle entry.
            totpToken.isU2fTotpToken() -> {
                TwoFactorTokenType.U2F
            }
            // For example, "123456789" gives Backup when the preferred channel is not the RSA
            // channel, and OneTime when it is.
            totpToken.isBackupCode(totpPreferredChannel) -> {
                TwoFactorTokenType.Backup
            }
            else -> {
                TwoFactorTokenType.OneTime
            }
        }
    }

    private fun String?.isBackupCode(totpPreferredChannel: String?): Boolean {
        val isBackUpCodeLength = !this.isNullOrBlank() && this.length == 9 //backup codes are 9 characters long

        return isBackUpCodeLength && TwoFactorAuthenticationType.RSA.channel != totpPreferredChannel
    }

    //a u2f token is a JSONObject that contains a "keyHandle" entry
    private fun String.isU2fTotpToken(): Boolean {
        return try {
            // A string that is not a JSON object, such as "123456", makes JSONObject throw, so the
            // method returns false.
            JSONObject(this).has("keyHandle")
        } catch (e: JSONException) {
            false
        }
    }

    /**
     * The private constructor means these three objects are the only kinds, and type holds the
     * string that names each one.
     */
    abstract class TwoFactorTokenType private constructor(val type: String) {
        object Backup : TwoFactorTokenType("backup")
        object OneTime : TwoFactorTokenType("one_time")
        object U2F : TwoFactorTokenType("u2f")
    }
}
