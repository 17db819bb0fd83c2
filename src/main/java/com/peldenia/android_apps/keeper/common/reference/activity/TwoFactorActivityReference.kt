/*
 * Starts the two-factor activity with a use case and Parcelable parameters, and reads those
 * parameters and the activity's result back from intents or bundles. It also carries a passcode
 * for the DNA setup verify-or-deny step. createDnaSetupVerifyOrDenyParams writes the passcode into
 * a Bundle, and dnaSetupVerifyOrDenyPasscode reads it from an intent under the same private key.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.json.JSONArray
import com.peldenia.android_apps.keeper.common.reference.Reference
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityParams
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult

class TwoFactorActivityReference : Reference() {
    companion object {
        /** The strings of a JSON array in order; a null array gives an empty list. */
        @JvmStatic
        fun jsonArrayToStringList(jsonArray: JSONArray?): List<String> =
            (0 until (jsonArray?.length() ?: 0)).map { jsonArray!!.optString(it) }

        @JvmField
        val ACTIVITY_CLASS: Class<*> =
            Class.forName("com.peldenia.android_apps.keeper.twofactorimpl.authentication.TwoFactorActivity")

        /**
         * These constants are public, unlike the private extra keys below, so other code can refer
         * to them directly.
         */
        const val PROMPT = "prompt"
        const val RECEIVED_TOTP_BROADCAST_ACTION = "received_totp_broadcast_action"
        const val DNA_SETUP_VERIFY_OR_DENY_BROADCAST_ACTION =
            "dna_setup_verify_or_deny_broadcast_action"
        private const val TWO_FACTOR_ACTIVITY_PARAMS = "TWO_FACTOR_ACTIVITY_PARAMS"
        private const val TWO_FACTOR_USE_CASE = "two_factor_use_case"
        private const val PASSCODE = "passcode"

        /**
         * getTwoFactorActivityResult reads the result Parcelable under this public key, so the
         * code that returns a result must use the same key.
         */
        const val TWO_FACTOR_ACTIVITY_RESULT = "TWO_FACTOR_ACTIVITY_RESULT"

        @JvmStatic
        fun getTwoFactorActivityParams(intent: Intent?): TwoFactorActivityParams? {
            return intent?.extras?.getParcelable(TWO_FACTOR_ACTIVITY_PARAMS)
        }

        /**
         * Does the same lookup as the Intent overload, for when the extras Bundle is already at
         * hand.
         */
        @JvmStatic
        fun getTwoFactorActivityParams(bundle: Bundle?): TwoFactorActivityParams? {
            return bundle?.getParcelable(TWO_FACTOR_ACTIVITY_PARAMS)
        }

        @JvmStatic
        fun getTwoFactorActivityResult(intent: Intent?): TwoFactorActivityResult? {
            return intent?.extras?.getParcelable(TWO_FACTOR_ACTIVITY_RESULT)
        }

        @JvmStatic
        fun createDnaSetupVerifyOrDenyParams(passcode: String): Bundle {
            return Bundle().apply { putString(PASSCODE, passcode) }
        }

        /**
         * Reads from an intent's extras. The Bundle from createDnaSetupVerifyOrDenyParams must
         * first be merged into that intent, for example with Intent.putExtras, or this returns
         * null.
         */
        @JvmStatic
        fun dnaSetupVerifyOrDenyPasscode(intent: Intent): String? {
            return intent.getStringExtra(PASSCODE)
        }

        @JvmStatic
        fun createIntent(
            context: Context,
            useCase: TwoFactorUseCase,
            params: TwoFactorActivityParams,
        ): Intent {
            return Intent(context, ACTIVITY_CLASS).apply {
                // The enum is stored through the Serializable overload of putExtra.
                putExtra(TWO_FACTOR_USE_CASE, useCase)
                putExtra(TWO_FACTOR_ACTIVITY_PARAMS, params)
            }
        }

        enum class TwoFactorUseCase {
            TwoFactorSetup,
            TwoFactorAuth
        }
    }

}
