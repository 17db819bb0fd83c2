package com.peldenia.android_apps.keeper.common.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.databinding.NeedHelpLayoutBinding
import com.peldenia.android_apps.keeper.common.reference.activity.HelpActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.RecoveryActivityReference

/**
 * The "need help" sheet of the sign-in screens: it shows the items it is given, contact support
 * (the help screen) and forgot master password (account recovery for the entered username).
 */
class NeedHelpBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = NeedHelpLayoutBinding.inflate(inflater, container, false)
        val items = requireArguments().getStringArrayList(ITEMS).orEmpty().map { ItemsToDisplay.valueOf(it) }
        binding.needHelpText.setText(R.string.Help)
        binding.supportText.setText(R.string.contact_support)
        binding.supportText.visibility = if (ItemsToDisplay.Support in items) View.VISIBLE else View.GONE
        binding.supportText.setOnClickListener {
            HelpActivityReference.launch(requireActivity())
            dismiss()
        }
        binding.forgotMasterPasswordText.setText(R.string.recovery_forgotpass)
        binding.forgotMasterPasswordText.visibility =
            if (ItemsToDisplay.ForgotMasterPassword in items) View.VISIBLE else View.GONE
        binding.forgotMasterPasswordText.setOnClickListener {
            startActivity(RecoveryActivityReference.createIntent(requireContext(), requireArguments().getString(USERNAME)))
            dismiss()
        }
        return binding.root
    }

    companion object {
        const val TAG = "NeedHelpBottomSheetFragment"
        private const val ITEMS = "items"
        private const val USERNAME = "username"

        enum class ItemsToDisplay { Support, ForgotMasterPassword }

        fun newInstance(items: List<ItemsToDisplay>, username: String? = null) = NeedHelpBottomSheetFragment().apply {
            arguments = bundleOf(ITEMS to ArrayList(items.map { it.name }), USERNAME to username)
        }
    }
}
