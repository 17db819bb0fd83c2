package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import android.os.Bundle
import android.os.Parcelable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever
import com.peldenia.android_apps.keeper.recordimpl.databinding.BottomSheetPasswordChangedBinding
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.parcelize.Parcelize
import javax.inject.Inject

/**
 * Shown after a saved record's password changed: the old and the new password, each masked until
 * its eye is tapped and copyable, unless the record is read-only. "Record history" hands both
 * passwords back to the caller under [KEY_SHOW_RECORD_HISTORY_REQUEST].
 */
@AndroidEntryPoint
class PasswordChangedBottomSheetDialogFragment : Hilt_PasswordChangedBottomSheetDialogFragment() {

    @Inject
    lateinit var passwordConfigRetriever: PasswordConfigRetriever

    private var binding: BottomSheetPasswordChangedBinding? = null

    @Parcelize
    data class PasswordChangedBottomSheetParams(
        val oldPassword: String,
        val newPassword: String,
        val isShared: Boolean = false,
        val folderType: String? = null,
        val isReadOnly: Boolean = false,
    ) : Parcelable

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = BottomSheetPasswordChangedBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val params = arguments?.let { ParcelableUtils.getParcelableCompat(it, ARG_PARAMS, PasswordChangedBottomSheetParams::class.java) }
            ?: throw IllegalArgumentException("$ARG_PARAMS must be passed in the arguments")
        val binder = binding ?: return
        bindPassword(binder.oldPasswordTextView, binder.oldPasswordEyeballButton, binder.oldPasswordCopyButton, params.oldPassword, params.isReadOnly)
        bindPassword(binder.newPasswordTextView, binder.newPasswordEyeballButton, binder.newPasswordCopyButton, params.newPassword, params.isReadOnly)
        binder.okButton.setOnClickListener { dismiss() }
        binder.recordHistoryButton.setOnClickListener {
            setFragmentResult(
                KEY_SHOW_RECORD_HISTORY_REQUEST,
                bundleOf(KEY_OLD_PASSWORD to params.oldPassword, KEY_NEW_PASSWORD to params.newPassword)
            )
            dismiss()
        }
    }

    private fun bindPassword(text: TextView, eye: ImageView, copy: ImageView, password: String, readOnly: Boolean) {
        text.text = password
        text.transformationMethod = PasswordTransformationMethod.getInstance()
        // A read-only record never reveals or copies its passwords here.
        eye.visibility = if (readOnly) View.GONE else View.VISIBLE
        copy.visibility = if (readOnly) View.GONE else View.VISIBLE
        eye.setOnClickListener {
            text.transformationMethod = if (text.transformationMethod is PasswordTransformationMethod) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
        }
        copy.setOnClickListener { ClipboardManager().copyToClipboard(activity, password, false, true) }
    }

    companion object {
        const val TAG = "PasswordChangedBottomSheetDialogFragment"
        const val KEY_SHOW_RECORD_HISTORY_REQUEST = "show_record_history_request"
        private const val ARG_PARAMS = "params"
        private const val KEY_OLD_PASSWORD = "old_password"
        private const val KEY_NEW_PASSWORD = "new_password"

        @JvmStatic
        fun newInstance(params: PasswordChangedBottomSheetParams) = PasswordChangedBottomSheetDialogFragment().apply {
            arguments = bundleOf(ARG_PARAMS to params)
        }

        @JvmStatic
        fun newInstance(oldPassword: String, newPassword: String) =
            newInstance(PasswordChangedBottomSheetParams(oldPassword, newPassword))

        @JvmStatic
        fun oldPasswordFrom(bundle: Bundle): String? = bundle.getString(KEY_OLD_PASSWORD)

        @JvmStatic
        fun newPasswordFrom(bundle: Bundle): String? = bundle.getString(KEY_NEW_PASSWORD)

        @JvmStatic
        fun getOldPassword(bundle: Bundle): String? = oldPasswordFrom(bundle)

        @JvmStatic
        fun getNewPassword(bundle: Bundle): String? = newPasswordFrom(bundle)
    }
}
