/*
 * Ends the login activity with a result code and a result intent built from the activity's own
 * launch intent. The intent's component and data are copied as-is. Of its flags, only those in the
 * fixed whitelist are carried over, one at a time.
 */
package com.peldenia.android_apps.keeper.login.models

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.peldenia.android_apps.keeper.login.LoginContract

/**
 * Finishes parent activity with provided [resultCode] and copies intent data, component and supported flags
 * into the result intent.
 */
class DefaultFinishLoginWithResultStrategy : LoginContract.LoginPresenter.FinishLoginWithResultStrategy {

    /**
     * A null activity makes this a silent no-op: no result is set and nothing finishes.
     */
    override fun finishLoginWithResult(resultCode: Int, appCompatActivity: AppCompatActivity?) {
        appCompatActivity ?: return

        val resultIntent = Intent().apply {
            component = appCompatActivity.intent.component
            data = appCompatActivity.intent.data
            setSupportedFlags(appCompatActivity.intent, this)
        }

        appCompatActivity.apply {
            // The result is set before finish() so the caller receives the result code and intent.
            setResult(resultCode, resultIntent)
            finish()
        }
}

private fun setSupportedFlags(
    source: Intent,
    target: Intent
) {
    // Each whitelisted flag is copied only if the source has all of its bits, so flags outside the
    // list never reach the result.
    supportedFlags.forEach {
        if (source.flags.flagSet(it)) {
            target.addFlags(it)
        }
    }
}

/**
 * Parses as (this and value) == value; e.g. flags 0b0110 with value 0b0100 gives 0b0100, so true.
 */
private fun Int.flagSet(value: Int) = this and value == value

companion object {
    private val supportedFlags = listOf(
        Intent.FLAG_ACTIVITY_CLEAR_TASK,
        Intent.FLAG_ACTIVITY_CLEAR_TOP,
        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS,
        Intent.FLAG_ACTIVITY_FORWARD_RESULT,
        Intent.FLAG_ACTIVITY_MULTIPLE_TASK,
        Intent.FLAG_ACTIVITY_NEW_TASK,
        Intent.FLAG_ACTIVITY_NO_ANIMATION,
        Intent.FLAG_ACTIVITY_NO_HISTORY,
        Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP,
        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
        Intent.FLAG_ACTIVITY_SINGLE_TOP
    )
}
}
