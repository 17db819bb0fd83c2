/*
 * Shows two-factor backup codes in a dialog and forwards its button clicks to a listener supplied
 * by the caller. Codes given as a list or a JSON array are first joined one per line and placed
 * under a description. When copying is allowed, the dialog gets a neutral button that copies the
 * joined codes to the clipboard before the listener is told. Clicks arrive through a receiver
 * built with a handler on the main looper.
 */
package com.peldenia.android_apps.keeper.twoFactor

import android.os.Handler
import android.os.Looper

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.common.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.common.dialogs.KeeperDialogOnClickListenerReceiver

import org.json.JSONArray

class TwoFactorBackupCodesDialogHelper(private val resourceProvider: ResourceProvider,
                                       private val fragmentActivity: FragmentActivity,
                                       private val backupCodeClickListener: TwoFactorBackupCodeClickListener) {

    companion object {
        private val TAG = TwoFactorBackupCodesDialogHelper::class.java.simpleName

        @JvmStatic
        fun backupCodesToString(backupCodesArray: JSONArray): String {
            val stringBuilder = StringBuilder()
            for (i in 0 until backupCodesArray.length()) {
                stringBuilder.append(backupCodesArray.opt(i)).append("\n")
            }
            return stringBuilder.toString()
        }

        @JvmStatic
        fun backupCodesToString(backupCodesArray: List<String>): String {
            val stringBuilder = StringBuilder()
            for (backupCode in backupCodesArray) {
                stringBuilder.append(backupCode).append("\n")
            }
            return stringBuilder.toString()
        }
    }


    private fun getString(@StringRes id: Int): String {
        return resourceProvider.getString(id)
    }

    fun displayBackupCodes(backupCodes: List<String>, copyToClipboard: CopyToClipboard) {
        displayBackupCodes(backupCodesToString(backupCodes), copyToClipboard)
    }

    fun displayBackupCodes(backupCodes: JSONArray, copyToClipboard: CopyToClipboard) {
        displayBackupCodes(backupCodesToString(backupCodes), copyToClipboard)
    }

    private fun displayBackupCodes(backupCodesString: String, copyToClipboard: CopyToClipboard) {
        // A blank line separates the description from the codes; the copied text holds only the
        // codes, not the description.
        val message = getString(R.string.two_factor_backup_codes_desc) + "\n\n" + backupCodesString
        // For NoCopy the neutral text is null.
        val neutralButton: String? = if (copyToClipboard == CopyToClipboard.AllowCopy) getString(R.string.copy_codes_to_clipboard) else null

        val receiver = createKeeperDialogOnClickListenerReceiver(backupCodesString, copyToClipboard)

        KeeperDialogFragment.Builder()
            .title(getString(R.string.two_factor_backup_codes))
            .message(message)
            .positiveButtonText(getString(R.string.two_factor_backup_codes_havewritten))
            .neutralButtonText(neutralButton)
            .cancelable(false)
            .setOnClickListenerReceiver(receiver)
            .setThemeId(R.style.Theme_Keeper_TwoFactorBackupCodesDialog)
            .build()
            .show(fragmentActivity.supportFragmentManager, "backup_codes")
    }

    private fun createKeeperDialogOnClickListenerReceiver(backupCodesString: String, copyToClipboard: CopyToClipboard):
            KeeperDialogOnClickListenerReceiver {
        return KeeperDialogOnClickListenerReceiver(Handler(Looper.getMainLooper()), object : KeeperDialogOnClickListenerReceiver.DialogReceiverOnClickListener {


            override fun onNeutralButtonClick() {
                // This repeats the check used for the button text, so a neutral click under NoCopy
                // copies nothing but still reaches the listener.
                if (copyToClipboard == CopyToClipboard.AllowCopy) {
                    copyToClipboard(backupCodesString)
                }
                backupCodeClickListener.onNeutralButtonClick()
            }

            override fun onNegativeButtonClick() {
                backupCodeClickListener.onNegativeButtonClick()
            }

            override fun onPositiveButtonClick() {
                backupCodeClickListener.onPositiveButtonClick()
            }
        })
    }

    private fun copyToClipboard(message: String) {
        ClipboardManager().copyToClipboard(fragmentActivity, message, false, true)
    }

    enum class CopyToClipboard {
        AllowCopy, NoCopy
    }

    /**
     * Implemented by the caller. Each method runs after the matching dialog button, and the
     * neutral one runs after any copy.
     */
    interface TwoFactorBackupCodeClickListener {
        fun onNeutralButtonClick()
        fun onNegativeButtonClick()
        fun onPositiveButtonClick()
    }
}
