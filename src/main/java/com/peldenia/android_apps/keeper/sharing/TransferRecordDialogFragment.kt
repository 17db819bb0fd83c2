/*
 * Shows a Compose confirmation dialog for transferring a record to the email passed in its
 * arguments, and reports the user's choice through the Fragment Result API. newInstance stores the
 * email in the arguments, and onCreateView reads it back to build a ComposeView. Both the confirm
 * and dismiss callbacks send a TransferRecordDialogResult under TRANSFER_RECORD_DIALOG_REQUEST_KEY
 * and then close the dialog. The result is Parcelable so it can travel in the result Bundle, where
 * listeners read it under TRANSFER_RECORD_DIALOG_BUNDLE_KEY.
 */
package com.peldenia.android_apps.keeper.sharing

import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.peldenia.android_apps.keeper.compose.theme.AppTheme
import com.peldenia.android_apps.keeper.dialogs.TransferRecordDialog
import com.peldenia.android_apps.keeper.utils.DeviceUtils
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class TransferRecordDialogFragment : DialogFragment() {

    /**
     * Carries whether the user confirmed, plus the email. writeToParcel and CREATOR must use the
     * same field order, an int and then a string.
     */
    data class TransferRecordDialogResult(
        val isTransfer: Boolean,
        val email: String
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The Boolean is written as 1 or 0; createFromParcel treats any nonzero int as true.
            parcel.writeInt(if (isTransfer) 1 else 0)
            parcel.writeString(email)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TransferRecordDialogResult> = object : Parcelable.Creator<TransferRecordDialogResult> {
                // readString()!! throws if a null string was read, but email is a non-null String,
                // so writeToParcel always writes a value.
                override fun createFromParcel(parcel: Parcel): TransferRecordDialogResult =
                    TransferRecordDialogResult(
                        parcel.readInt().equals(0).not(),
                        parcel.readString()!!
                    )

                override fun newArray(size: Int): Array<TransferRecordDialogResult?> = arrayOfNulls(size)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        DisplayUtils.configureDialog(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no email argument, checkNotNull(null) throws IllegalStateException with this
        // message, so the fragment must be built through newInstance.
        val email = arguments?.getString(TRANSFER_RECORD_DIALOG_EMAIL_BUNDLE_KEY)
            ?: return checkNotNull(null) { "argument '$TRANSFER_RECORD_DIALOG_EMAIL_BUNDLE_KEY' is required" }
        // The theme is read once, when the view is created.
        val isDarkTheme = DeviceUtils.isDarkThemeEnabled(requireActivity())
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the destruction of the fragment's view lifecycle
            // rather than to window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // The result is sent before dismiss() so the listener receives it even though the
            // dialog then closes; both callbacks capture the same email.
            val onTransfer = {
                sendResult(TransferRecordDialogResult(isTransfer = true, email = email))
                dismiss()
            }
            val onDismiss = {
                sendResult(TransferRecordDialogResult(isTransfer = false, email = email))
                dismiss()
            }
            setContent {
                AppTheme(darkTheme = isDarkTheme) {
                    TransferRecordDialog(recordName = email, onConfirm = onTransfer, onDismiss = onDismiss)
                }
            }
        }
    }

    /**
     * Publishes the result to the listener registered on this fragment's FragmentManager for the
     * request key.
     */
    fun sendResult(result: TransferRecordDialogResult) {
        setFragmentResult(
            TRANSFER_RECORD_DIALOG_REQUEST_KEY,
            bundleOf(TRANSFER_RECORD_DIALOG_BUNDLE_KEY to result)
        )
    }

    companion object {
        private val TAG = TransferRecordDialogFragment::class.java.simpleName
        private const val TRANSFER_RECORD_DIALOG_EMAIL_BUNDLE_KEY = "TRANSFER_RECORD_DIALOG_EMAIL_BUNDLE_KEY"
        const val TRANSFER_RECORD_DIALOG_REQUEST_KEY = "TRANSFER_RECORD_DIALOG_REQUEST_KEY"
        const val TRANSFER_RECORD_DIALOG_BUNDLE_KEY = "TRANSFER_RECORD_DIALOG_BUNDLE_KEY"

        /**
         * Keeps the email in arguments rather than a constructor parameter, so it is available
         * again when the fragment is recreated.
         */
        fun newInstance(email: String) = TransferRecordDialogFragment().apply {
            arguments = Bundle().apply {
                putString(TRANSFER_RECORD_DIALOG_EMAIL_BUNDLE_KEY, email)
            }
        }
    }
}
