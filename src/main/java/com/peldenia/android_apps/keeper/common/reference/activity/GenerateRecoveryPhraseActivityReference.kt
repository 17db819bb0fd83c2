/*
 * Opens the recovery-phrase generation activity, which is loaded by class name, and passes its use
 * case as a serializable enum extra. createIntent writes the extra and getUseCase reads it back
 * under the same key.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.common.reference.Reference

class GenerateRecoveryPhraseActivityReference : Reference() {
    companion object {
        private const val USE_CASE_EXTRA = "recovery_phrase_use_case_extra"

        /* ktlint-disable max-line-length */
        @JvmField
        val ACTIVITY_CLASS: Class<*> =
            Class.forName("com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.presentation.GenerateRecoveryPhraseActivity")
        /* ktlint-enable max-line-length */

        fun getUseCase(intent: Intent): GenerateRecoveryPhraseUseCase? {
            // Returns null when the extra is absent. A value of another type stored under this key
            // would fail the cast.
            return intent.getSerializableExtra(USE_CASE_EXTRA) as GenerateRecoveryPhraseUseCase?
        }

        fun createIntent(context: Context, useCase: GenerateRecoveryPhraseUseCase): Intent {
            return Intent(context, ACTIVITY_CLASS).apply {
                putExtra(USE_CASE_EXTRA, useCase)
            }
        }

        /**
         * Enum classes are Serializable, which lets putExtra store the value directly.
         */
        enum class GenerateRecoveryPhraseUseCase {
            SetupAccountRecovery,
            ReplaceRecoveryMethod
        }
    }
}
