/*
 * Shows a dialog that lists two-factor backup codes in a monospace font and passes each button
 * press to a listener supplied by the caller. The public entry joins the codes into one string
 * with a newline after each code. That string is used both as the dialog text and as the clipboard
 * content. The CopyToClipboard choice decides whether a copy label is given for the neutral button
 * and whether pressing it copies. Button events reach the listener through a receiver built with a
 * Handler on the main looper.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.presentation

import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.TypefaceSpan
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import kotlin.jvm.JvmStatic

class TwoFactorBackupCodesDialogHelper constructor(
  private val resourceProvider: ResourceProvider,
  private val fragmentActivity: FragmentActivity,
  private val backupCodeClickListener: TwoFactorBackupCodeClickListener,
) {
  private fun getString(@StringRes stringId: Int): String = resourceProvider.getString(stringId)

  /**
   * Button callbacks passed on from the dialog; the neutral callback runs after any clipboard copy
   * has been done.
   */
  interface TwoFactorBackupCodeClickListener {
    fun onNeutralButtonClick()

    fun onPositiveButtonClick()

    fun onNegativeButtonClick()
  }

  /**
   * An empty list joins to an empty string, so the dialog then shows only the description followed
   * by two blank lines.
   */
  fun displayBackupCodes(
    backupCodes: List<String>,
    copyToClipboard: CopyToClipboard,
  ) {
    val backupCodesString: String = backupCodesToString(backupCodes)
    displayBackupCodes(backupCodesString, copyToClipboard)
  }

  private fun displayBackupCodes(
    backupCodesString: String,
    copyToClipboard: CopyToClipboard,
  ) {
    val spannableCodes: Spannable = SpannableString(backupCodesString)
    // If the mono typeface cannot be loaded, the codes keep the default font; the span covers only
    // the code text, not the description.
    val monTypeface: Typeface? = ResourceUtils.getKeeperMonoTypeface(fragmentActivity)
    if (monTypeface != null) {
      val typefaceSpan = TypefaceSpan(monTypeface)
      spannableCodes.setSpan(typefaceSpan, 0, spannableCodes.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    val message: SpannableStringBuilder =
      SpannableStringBuilder(getString(R.string.two_factor_backup_codes_desc))
        .append("\n\n")
        .append(spannableCodes)

    // For NoCopy the neutral label is null, so no copy label is given to the builder.
    val neutralButton: String? =
      if (copyToClipboard === CopyToClipboard.AllowCopy) {
        getString(R.string.copy_codes_to_clipboard)
      } else {
        null
      }

    val keeperDialogReceiver: KeeperDialogEventReceiver =
      createKeeperDialogOnClickListenerReceiver(backupCodesString, copyToClipboard)

    // Cancelable is set to false, so the dialog can only be closed through its buttons.
    val backupCodeDialog =
      KeeperDialogFragment
        .Builder()
        .title(getString(R.string.two_factor_backup_codes))
        .message(message)
        .positiveButtonText(getString(R.string.two_factor_backup_codes_havewritten))
        .neutralButtonText(neutralButton)
        .cancelable(false)
        .dismissOnPause(false)
        .setEventReceiver(keeperDialogReceiver)
    // The tag "backup_codes" identifies this fragment in the activity's support fragment manager.
    backupCodeDialog.show(fragmentActivity.supportFragmentManager, "backup_codes")
  }

  private fun createKeeperDialogOnClickListenerReceiver(
    backupCodesString: String,
    copyToClipboard: CopyToClipboard,
  ): KeeperDialogEventReceiver =
    KeeperDialogEventReceiver(
      Handler(Looper.getMainLooper()),
      object : SimpleDialogEventReceiver() {
        override fun onNeutralButtonClick() {
          // The copy happens only for AllowCopy, but the listener's neutral callback runs in both
          // cases.
          if (copyToClipboard === CopyToClipboard.AllowCopy) {
            copyToClipboard(backupCodesString)
          }
          backupCodeClickListener.onNeutralButtonClick()
        }

        override fun onPositiveButtonClick() {
          backupCodeClickListener.onPositiveButtonClick()
        }

        override fun onNegativeButtonClick() {
          backupCodeClickListener.onNegativeButtonClick()
        }
      },
    )

  /**
   * Copies exactly the newline-joined string that is shown in the dialog.
   */
  private fun copyToClipboard(message: String) {
    val dialogHelper = ClipboardManager()
    dialogHelper.copyToClipboard(fragmentActivity, message, false, true)
  }

  /**
   * AllowCopy both labels the neutral button and lets it copy; NoCopy does neither.
   */
  enum class CopyToClipboard {
    AllowCopy,
    NoCopy,
  }

  companion object {
    private const val TAG = "TwoFactorBackupCodesDialogHelper"

    @JvmStatic
    fun backupCodesToString(backupCodesArray: List<String>): String {
      val stringBuilder = StringBuilder()
      for (code in backupCodesArray) {
        stringBuilder.append(code)
        stringBuilder.append("\n")
      }
      return stringBuilder.toString()
    }
  }
}
