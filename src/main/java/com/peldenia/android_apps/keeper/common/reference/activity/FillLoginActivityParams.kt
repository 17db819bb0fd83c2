/*
 * Carries the fill-login activity's launch parameters through an Intent in one of two shapes: a
 * ready after-login Intent, or AfterLoginIntentParams from which the receiver builds that intent.
 * Each subclass writes its own payload plus the shared login-type name in putInIntent. Its
 * fromIntent reads them back, returning null if the type, the extras or the payload is missing.
 * The base fromIntent tries the ready-Intent shape first, so an intent holding both payloads
 * decodes as IntentFillLoginActivityParams.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Intent
import com.peldenia.android_apps.keeper.loginapi.AfterLoginIntentParams
import com.peldenia.android_apps.keeper.utils.ParcelableUtils

/**
 * Parameters for starting the FillLoginActivity.
 * The two derived classes supply different information for `afterLoginIntent`.
 */
sealed class FillLoginActivityParams {

    /**
     * Use this class to transfer the `afterLoginIntent` intent directly to FillLoginActivity.
     */
    data class IntentFillLoginActivityParams(
        val afterLoginIntent: Intent,
        override val loginType: FillLoginType
    ) : FillLoginActivityParams() {

        override fun putInIntent(intent: Intent) {
            intent.apply {
                putExtra(AFTER_LOGIN_INTENT, afterLoginIntent)
                // The type is stored by enum name; getFillLoginType matches it back by exact name.
                putExtra(FILL_LOGIN_TYPE, loginType.name)
            }
        }

        companion object {
            fun fromIntent(intent: Intent): IntentFillLoginActivityParams? {
                // A missing or unrecognised login type rejects the intent before its extras are
                // looked at.
                val loginType = getFillLoginType(intent) ?: return null
                val extras = intent.extras ?: return null
                val afterLoginIntent = ParcelableUtils.getParcelable(extras, AFTER_LOGIN_INTENT, Intent::class.java)
                    ?: return null
                return IntentFillLoginActivityParams(afterLoginIntent, loginType)
            }

            private const val AFTER_LOGIN_INTENT = "after_login_intent"

        }
    }

    /**
     * Use this class to transfer the necessary information to build the after-login intent (`afterLoginIntent`).
     * The `FillLoginActivity` will build this intent.
     */
    data class IntentParamsFillLoginActivityParams(
        val afterLoginIntentParams: AfterLoginIntentParams,
        override val loginType: FillLoginType
    ) : FillLoginActivityParams() {

        override fun putInIntent(intent: Intent) {
            intent.apply {
                // The payload key differs from the other subclass's, so each fromIntent finds only
                // its own shape.
                putExtra(AFTER_LOGIN_INTENT_PARAMS, afterLoginIntentParams)
                putExtra(FILL_LOGIN_TYPE, loginType.name)
            }
        }

        companion object {
            fun fromIntent(intent: Intent): IntentParamsFillLoginActivityParams? {
                // Same order of checks as the other subclass: login type, then extras, then
                // payload.
                val loginType = getFillLoginType(intent) ?: return null
                val extras = intent.extras ?: return null
                val afterLoginIntentParams =
                    ParcelableUtils.getParcelable(extras, AFTER_LOGIN_INTENT_PARAMS, AfterLoginIntentParams::class.java)
                        ?: return null
                return IntentParamsFillLoginActivityParams(afterLoginIntentParams, loginType)
            }

            private const val AFTER_LOGIN_INTENT_PARAMS = "after_login_intent_params"

        }
    }

    /**
     * Writes into the caller's Intent in place; the caller still sets the target class.
     */
    abstract fun putInIntent(intent: Intent)

    abstract val loginType: FillLoginActivityParams.FillLoginType

    enum class FillLoginType {
        Autofill,
        KeeperFill,
        Passkey,
    }

    companion object {

        @JvmStatic
        fun fromIntent(intent: Intent): FillLoginActivityParams? {
            // Order matters: with both payloads present, the ready-Intent shape wins. Null is
            // returned only if neither shape decodes.
            return IntentFillLoginActivityParams.fromIntent(intent)
                ?: IntentParamsFillLoginActivityParams.fromIntent(intent)
        }

        fun getFillLoginType(intent: Intent): FillLoginType? {
            val fillLoginString = intent.getStringExtra(FILL_LOGIN_TYPE) ?: return null
            // Unlike valueOf, this returns null for an unknown string instead of throwing. The
            // match is case-sensitive, so "autofill" yields null while "Autofill" yields Autofill.
            val type = FillLoginType.values().firstOrNull { it.name == fillLoginString }
            return type
        }

        /**
         * Both subclasses share this key, so either shape's type is read by the same
         * getFillLoginType.
         */
        const val FILL_LOGIN_TYPE = "fill_login_type"
    }
}
