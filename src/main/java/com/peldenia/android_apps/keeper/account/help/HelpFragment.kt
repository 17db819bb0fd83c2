/*
 * Shows the Help screen: rows from HelpFragmentViewModel are rendered through HelpAdapter, and
 * each row click is routed by its HelpItemType to a browser URL, a referral flow, or a question,
 * review, EULA or privacy-policy launcher. The title is set in onCreate. The binding lives from
 * onCreateView to onDestroyView. The adapter is built in onViewCreated, so every new view gets a
 * fresh one. Which referral flow opens depends on the view model's referralVersion.
 */
package com.peldenia.android_apps.keeper.account.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.peldenia.android_apps.keeper.account.R
import com.peldenia.android_apps.keeper.account.databinding.FragmentHelpBinding
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.dialogs.ReferralDialogs
import com.peldenia.android_apps.keeper.common.license.LicenseUtil
import com.peldenia.android_apps.keeper.common.reference.activity.ProtectAFriendActivityReference
import com.peldenia.android_apps.keeper.referral.ReferralHelper
import com.peldenia.android_apps.keeper.common.util.URLHelper
import com.peldenia.android_apps.keeper.common.util.Utils

class HelpFragment: BaseFragment() {

    /**
     * Cleared in onDestroyView, so the fragment does not hold the old view hierarchy while the
     * instance outlives its view.
     */
    private var _binding: FragmentHelpBinding? = null
    /**
     * Valid only from onCreateView until onDestroyView; outside that the !! throws.
     */
    private val binding: FragmentHelpBinding get() = _binding!!

    /**
     * Created lazily on first access and scoped to this fragment; the factory runs only when no
     * instance exists yet.
     */
    private val viewModel by viewModels<HelpFragmentViewModel> {
        HelpFragmentViewModelFactory()
    }

    companion object {
        val TAG: String = HelpFragment::class.java.simpleName

        fun newInstance() = HelpFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.Help))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHelpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each click hands over the row's HelpItemType and goes to one private handler. Every
        // handler calls requireActivity(), which throws if the fragment is detached.
        val adapter = HelpAdapter(viewModel.getHelpItems()) { helpItemType ->
            when (helpItemType) {
                HelpItemType.UserGuide -> onUserGuideClick()
                HelpItemType.TellAFriendAboutKeeper -> onTellAFriendAboutKeeperClick()
                HelpItemType.HaveQuestions -> onHaveQuestionsClick()
                HelpItemType.PostAReviewOnPlayStore -> onPostAReviewOnPlayStore()
                HelpItemType.TermsOfUse -> onTermsOfUseClick()
                HelpItemType.PrivacyPolicy -> onPrivacyPolicyClick()
            }
        }
        binding.recyclerView.adapter = adapter
    }

    private fun onUserGuideClick() {
        URLHelper().launchBrowser(requireActivity(), getString(R.string.user_guide_url))
    }

    private fun onTellAFriendAboutKeeperClick() {
        // REFERRAL_V2 shows a dialog over the host activity, REFERRAL_V1 opens a separate
        // activity, and any other value makes the click do nothing.
        when (viewModel.referralVersion) {
            ReferralHelper.ReferralVersion.REFERRAL_V2 -> ReferralDialogs.showReferral(requireActivity() as BaseFragmentActivity)
            ReferralHelper.ReferralVersion.REFERRAL_V1 -> ProtectAFriendActivityReference.launch(requireActivity())
            else -> {}
        }
    }

    private fun onHaveQuestionsClick() {
        Utils.launchAskQuestion(requireActivity())
    }

    private fun onPostAReviewOnPlayStore() {
        Utils.launchPostReview(requireActivity() as AppCompatActivity)
    }

    private fun onTermsOfUseClick() {
        LicenseUtil.launchEULA(requireActivity())
    }

    private fun onPrivacyPolicyClick() {
        LicenseUtil.launchPrivacyPolicy(requireActivity())
    }
}
