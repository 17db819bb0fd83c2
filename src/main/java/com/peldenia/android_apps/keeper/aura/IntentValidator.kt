/*
 * Returns Result.Success carrying the Intent's "installToken" extra only when it is non-blank and
 * made of letters, digits or hyphens; a missing or malformed extra yields Result.Invalid.
 */
package com.peldenia.android_apps.keeper.aura

import android.content.Intent

class IntentValidator {

    sealed class Result {
        class Success(val installToken: String) : Result()
        object Invalid : Result()
    }

    /**
     * The lookahead caps the length at MAX_LENGTH, and matches() needs the whole string to fit, so
     * a 101-character token fails.
     */
    private val regX = Regex("(?=.{0,$MAX_LENGTH}$)[a-zA-Z0-9\\-]+")


    fun validate(intent: Intent): Result {
        val installToken = getInstallCode(intent)

        return if (installToken != null && installToken.isValid()) {
            Result.Success(installToken)
        } else {
            Result.Invalid
        }
    }

    private fun getInstallCode(intent: Intent): String? {
        return intent.extras?.getString("installToken")
    }

    private fun String.isValid(): Boolean {
        return isNotBlank() && matches(regX)
    }

    companion object {
        const val MAX_LENGTH = 100
    }
}
