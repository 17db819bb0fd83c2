/*
 * Shows a bottom sheet for sharing a referral by text message, email, clipboard copy or a generic
 * share, and for opening the referral terms screen. All strings and intents come from a
 * ReferralViewModel that ReferralViewModelFactory builds with the application. The binding is
 * inflated in onCreate, and setupLayout, called from onCreateView, relies on it already existing.
 * When the dialog shows, it is forced fully expanded, and it dismisses itself whenever the
 * fragment pauses.
 */
package com.peldenia.android_apps.keeper.common.referral

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.common.databinding.ReferralBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ReferralBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        val TAG: String = ReferralBottomSheetDialogFragment::class.java.simpleName
    }

    /**
     * Set in onCreate; any access before that throws because the property is uninitialized.
     */
    private lateinit var binding: ReferralBottomSheetBinding

    /**
     * Scoped to this fragment, so it outlives a configuration change together with the fragment;
     * the factory needs only the application.
     */
    private val viewModel: ReferralViewModel by viewModels {
        ReferralViewModelFactory(requireActivity().application)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReferralBottomSheetBinding.inflate(layoutInflater)
        // A null bundle means a fresh creation, so the shown event is reported once rather than
        // again after recreation.
        if(savedInstanceState == null){
            viewModel.referralBottomSheetShown()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View? {
        setupLayout()

        return binding.root
    }

    private fun setupLayout() {
        // Every "XXX" in the resource text becomes the formatted amount; with an amount of "$5",
        // "Earn XXX" reads "Earn $5".
        val subtitle = getString(R.string.referral_program_subtitle).replace("XXX", viewModel.referralFormattedAmount)
        val description = getString(R.string.referral_program_desc).replace("XXX", viewModel.referralFormattedAmount)
        binding.title.setText(subtitle)
        binding.description.setText(description)

        // Each of the four grid cells gets a click listener on its circleLayout, a label and an
        // icon; all except Copy start an activity built by the view model.
        binding.gridButtonText.circleLayout.setOnClickListener{
            startActivity(viewModel.getTextMessageReferralIntent())
        }
        binding.gridButtonText.title.setText(getString(R.string.text))
        binding.gridButtonText.icon.setImageResource(R.drawable.ic_textsms_black_24dp)

        binding.gridButtonEmail.circleLayout.setOnClickListener{
            startActivity(viewModel.getEmailReferralIntent())
        }
        binding.gridButtonEmail.title.setText(getString(R.string.email))
        binding.gridButtonEmail.icon.setImageResource(R.drawable.ic_email_black_24dp)

        // Copying stays inside the app instead of launching another screen.
        binding.gridButtonCopy.circleLayout.setOnClickListener{
            copyToClipboard(viewModel.referralText)
        }
        binding.gridButtonCopy.title.setText(getString(R.string.Copy))
        binding.gridButtonCopy.icon.setImageResource(R.drawable.ic_content_copy_black_24dp)

        binding.gridButtonMore.circleLayout.setOnClickListener{
            startActivity(viewModel.getGenericShareReferralIntent())
        }
        binding.gridButtonMore.title.setText(getString(R.string.dna_more))
        binding.gridButtonMore.icon.setImageResource(R.drawable.ic_more_horiz_black_24dp)

        binding.terms.setOnClickListener {
            startActivity(getTermsandConditionsIntent())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener runs each time the dialog shows. It finds Material's bottom sheet
        // container, sets it to expanded, and sets skipCollapsed so a downward drag hides the
        // sheet instead of settling at peek height.
        dialog?.setOnShowListener {
            val dialog = it as BottomSheetDialog
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
    }

    private fun getTermsandConditionsIntent() = Intent(activity, ReferralTermsActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    private fun copyToClipboard(content: String){
        ClipboardManager().copyToClipboard(activity, content, false, false)
    }

    /**
     * Pausing happens when a share target or the terms screen opens, so the sheet is already
     * closed when the user returns.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }
}
