/*
 * Shows a title-less dialog that asks for a master password and hands the typed text back to its
 * creator through a ResultReceiver. The receiver travels in the fragment arguments via newInstance
 * and is read in onCreate, so it is set before any button can call sendResult. Typing toggles the
 * OK button, and OK sends the text and then dismisses. Cancel and onPause only dismiss, so no
 * result is sent.
 */
package com.peldenia.android_apps.keeper.options.advanced

import android.app.Dialog
import android.os.Bundle
import android.os.ResultReceiver
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.databinding.AdvancedSettingsEnterPasswordLayoutBinding
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class AdvancedSettingsPasswordDialogFragment : DialogFragment() {

    /**
     * Lateinit and set in onCreate from the arguments, so reading it before onCreate throws.
     */
    private lateinit var resultReceiver: ResultReceiver
    private lateinit var binding: AdvancedSettingsEnterPasswordLayoutBinding

    companion object {
        @JvmField
        val TAG: String = AdvancedSettingsPasswordDialogFragment::class.java.simpleName

        private const val RESULT_RECEIVER_KEY = "result_receiver"

        @JvmStatic
        fun newInstance(resultReceiver: ResultReceiver): AdvancedSettingsPasswordDialogFragment {
            val args = Bundle().apply {
                putParcelable(RESULT_RECEIVER_KEY, resultReceiver)
            }

            return AdvancedSettingsPasswordDialogFragment().apply { arguments = args }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.KeeperAlertDialog)

        // If the fragment was not built through newInstance, checkNotNull throws
        // IllegalStateException with this message when the fragment is created, not later when OK
        // is pressed.
        resultReceiver = checkNotNull(requireArguments().getParcelable<ResultReceiver>(RESULT_RECEIVER_KEY)) {
            "'$RESULT_RECEIVER_KEY' is required"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AdvancedSettingsEnterPasswordLayoutBinding.inflate(inflater, container, false)

        binding.cancelButton.setOnClickListener { dismiss() }
        binding.okButton.setOnClickListener { okButtonClicked() }
        binding.advancedSettingsMasterPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only input counts as blank, so the button stays disabled until a
                // non-space character is typed.
                binding.okButton.isEnabled = s.toString().isNotBlank()
            }

        })
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Any pause, such as the app going to the background, closes the dialog without sending a
        // result.
        dismiss()
    }

    private fun okButtonClicked() {
        sendResult(binding.advancedSettingsMasterPassword.text.toString())
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Taps outside are ignored, so the dialog closes only through its buttons, back, or a
        // pause.
        dialog.setCanceledOnTouchOutside(false)
        DisplayUtils.setScreenPreferences(dialog)

        return dialog
    }

    private fun sendResult(password: String?) {
        val bundle = Bundle().apply {
            putString("password", password)
        }

        // The result code is always 0, and the text is stored under the key "password".
        resultReceiver.send(0, bundle)
    }

}
