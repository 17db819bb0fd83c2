/*
 * After login, records whether the account has a data key backup. Unless enforcement restricts
 * account recovery, it then opens a security question screen. The creation screen opens when the
 * backup date is zero. The verification screen opens when the backup is a year old or more and the
 * last prompt was at least 30 days ago. Only an Activity or the fast-fill input method service can
 * launch these screens; any other context opens nothing.
 */
package com.peldenia.android_apps.keeper.common.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.common.ActivityRequestCode
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.reference.activity.CreateSecurityQuestionActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.VerifySecurityAnswerActivityReference
import com.peldenia.android_apps.keeper.common.reference.keeperfill.FastFillInputMethodServiceInterface
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil
import com.veltalix.proto.AccountSummary

class PostLoginBackupDataKeyProcessor(private val context: Context, private val loginStatus: LoginStatus) {
    fun checkDataKeyBackup(keysInfo: AccountSummary.KeysInfo?) {
        if (!loginStatus.isLoggedIn) {
            return
        }
        // nothing to check without keysInfo, so bail out if it is null
        keysInfo ?: run {
            return
        }

        // The flag is saved before the enforcement check, so it stays current even when prompting
        // is restricted.
        if (keysInfo.dataKeyBackupDate > 0) {
            saveDataKeyBackupExists(true)
        } else {
            saveDataKeyBackupExists(false)
        }

        if (EnforcementUtil.getBoolean(Enforcement.restrictAccountRecovery)) {
            return
        }

        // A zero date means no backup, so the creation screen opens instead of verification.
        if (keysInfo.dataKeyBackupDate == 0L) {
            launchCreateSecurityQAndA(context)
        } else if (shouldPromptToVerifySecurityAnswer(keysInfo.dataKeyBackupDate.toDouble())) {
            launchVerifySecurityAnswer(context)
        }
    }

    private fun saveDataKeyBackupExists(exists: Boolean) {
        Database.setBooleanSetting("data_key_backup_exists", exists)
    }

    private fun shouldPromptToVerifySecurityAnswer(backupKeyDate: Double): Boolean = run {
        // Seconds since the epoch, the same unit the backup date is compared in.
        val currentDate = (System.currentTimeMillis() / 1000).toDouble()
        logDaysSinceDataKeyBackUp(backupKeyDate, currentDate)

        // The check is inclusive: a backup at 1,000,000 s qualifies from 32,536,000 s onward,
        // exactly 365 days later.
        val isOldEnough = backupKeyDate + SECONDS_IN_YEAR <= currentDate
        val shouldRePromptToVerifySecurityAnswer = shouldRePromptToVerifySecurityAnswer()
        isOldEnough && shouldRePromptToVerifySecurityAnswer
    }

    private fun logDaysSinceDataKeyBackUp(
        backupKeyDate: Double,
        currentDate: Double
    ) {

    }

    /**
     * Reads the days since the last verification prompt from a fresh helper on each call; 30 days
     * or more allows another prompt.
     */
    private fun shouldRePromptToVerifySecurityAnswer() =
        VerifySecurityAnswerPromptDateHelper().daysSinceLastPromptToVerifySecurityAnswer >= MIN_DAYS_BEFORE_NEXT_PROMPT_TO_VERIFY_SECURITY_ANSWER

    private fun launchVerifySecurityAnswer(context: Context) {
        val intent = verifySecurityAnswerIntent(context)

        // An Activity gets the result back through the security question request code; the input
        // method service only starts the activity.
        if (context is Activity) {
            context.startActivityForResult(
                intent, ActivityRequestCode.SECURITY_QUESTION_REQUEST.requestCode
            )
        } else if (context is FastFillInputMethodServiceInterface)
            context.startActivity(intent)
    }

    private fun verifySecurityAnswerIntent(context: Context): Intent {
        val intent = VerifySecurityAnswerActivityReference.createIntent(context)
        // With single-top and reorder-to-front, an existing verification screen is brought forward
        // instead of a second one being stacked.
        intent.flags =
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        // only need 'Intent.FLAG_ACTIVITY_NEW_TASK' when not using startActivityForResult (i.e. FastFillInputMethodService)
        if (context !is Activity) {
            // This assigns the flags rather than adding to them, so a non-Activity context ends up
            // with only the new-task flag.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        return intent
    }

    private fun launchCreateSecurityQAndA(context: Context) {
        val intent = createSecurityQAndAIntent(context)

        if (context is Activity) {
            context.startActivityForResult(
                intent, ActivityRequestCode.SECURITY_QUESTION_REQUEST.requestCode
            )
        } else if (context is FastFillInputMethodServiceInterface)
            context.startActivity(intent)
    }

    private fun createSecurityQAndAIntent(context: Context): Intent {
        val intent = CreateSecurityQuestionActivityReference.createIntent(context)
        // With single-top and clear-top, the activities above an existing creation screen are
        // removed and that screen is reused.
        intent.flags =
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // only need 'Intent.FLAG_ACTIVITY_NEW_TASK' when not using startActivityForResult ( i.e. FastFillInputMethodService)
        if (context !is Activity) {
            // As with the verification intent, a non-Activity context keeps only the new-task
            // flag.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        return intent
    }

    companion object {
        private const val TAG = "PostLoginBackupDataKeyProcessor"
        private const val MIN_DAYS_BEFORE_NEXT_PROMPT_TO_VERIFY_SECURITY_ANSWER = 30
        /**
         * 365 days of 86,400 seconds each; leap days are not counted.
         */
        private const val SECONDS_IN_YEAR = 31536000L
    }
}
