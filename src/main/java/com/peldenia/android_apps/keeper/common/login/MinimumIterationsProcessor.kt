/*
 * Raises the iteration count stored in the password-encrypted params to the target that
 * IterationsUtil gives for new params, but only when the stored count is lower. The current count
 * is read from the encrypted params inside the server keys and compared with that target. The
 * change itself is handed to ChangeIterationsHelper, and its outcome is folded into a two-case
 * result. The work must run off the UI thread.
 */
package com.peldenia.android_apps.keeper.common.login

import android.content.Context

import com.peldenia.android_apps.keeper.common.account.EncryptedServerKeys
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams
import com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil
import com.peldenia.android_apps.keeper.utils.CoreUtils

class MinimumIterationsProcessor(private val iterationsUtil: IterationsUtil,
                                 private val changeIterationsHelper: ChangeIterationsHelper) {

    /**
     * Callers learn only whether new params were produced. A failed change and a count that is
     * already high enough both map to NoChangesMade.
     */
    sealed class EnsureMinimumIterationsResult {
        data class IterationsUpdated(val encryptionParams: EncryptionParams) : EnsureMinimumIterationsResult()
        object NoChangesMade : EnsureMinimumIterationsResult()
    }

    /**
     * Ensure that local user auth params have at least the minimum required iterations.
     * If not, change iterations to the minimum.
     */
    fun ensureMinimumIterations(password: String, encryptedServerKeys: EncryptedServerKeys.KeysByPassword): EnsureMinimumIterationsResult {
        // require throws IllegalArgumentException when this is called on the UI thread, so nothing
        // is read or changed there.
        require(!CoreUtils.isUiThread()) { "must be run off the main thread" }

        val encryptedEncryptionParams = EncryptionParams(encryptedServerKeys.encryptedEncryptionParams)
        val currentIterations = encryptedEncryptionParams.iterations
        iterationsUtil.getCurrentIterations()
        val newEncryptionParamsIterations  = iterationsUtil.iterationsForNewEncryptionParams()
        // For example, a stored count of 1000 against a target of 100000 triggers a change. Equal
        // counts do not, because the comparison is strict.
        return if (currentIterations < newEncryptionParamsIterations) {
            val changeIterationsResult = changeIterationsHelper.changeIterations(password, newEncryptionParamsIterations)
            // Any result other than Success from changeIterations is reported as NoChangesMade,
            // with no detail passed on.
            if (changeIterationsResult is ChangeIterationsResult.Success) {
                EnsureMinimumIterationsResult.IterationsUpdated(changeIterationsResult.encryptionParams)
            } else {
                EnsureMinimumIterationsResult.NoChangesMade
            }
        } else {
            EnsureMinimumIterationsResult.NoChangesMade
        }
    }

    companion object {
        fun newInstance(context: Context) : MinimumIterationsProcessor {
            return MinimumIterationsProcessor(
                    IterationsUtil.newInstance(context),
                    ChangeIterationsHelper.newInstance(context))
        }
    }
}
