/*
 * Hosts the help screen by placing a Compose navigation view inside a toolbar layout and turning
 * help item taps into browser, dialog or activity launches. The view model holds the UI state,
 * help items, online status and referral type. The activity passes that state and a set of
 * callbacks into NavigationView. Back presses are handed to the view model, and the framework back
 * behaviour is reachable only through onBackPressedSuper, which is also given to NavigationView.
 */
package com.peldenia.android_apps.keeper.account.help

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.peldenia.android_apps.keeper.account.R
import com.peldenia.android_apps.keeper.account.help.helpselection.HelpItemType
import com.peldenia.android_apps.keeper.common.dialogs.ReferralDialogs
import com.peldenia.android_apps.keeper.common.license.LicenseUtil
import com.peldenia.android_apps.keeper.common.reference.activity.ProtectAFriendActivityReference
import com.peldenia.android_apps.keeper.common.referral.ReferralHelper
import com.peldenia.android_apps.keeper.common.util.URLHelper
import com.peldenia.android_apps.keeper.common.util.Utils
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HelpActivity : Hilt_HelpActivity() {
    companion object {
        private val tag = HelpActivity::class.java.getSimpleName()
    }

    private val viewModel: HelpViewModel by viewModels()

    /**
     * Routes back to the view model instead of finishing the activity directly, so the screen's
     * own navigation state decides what back does.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    /**
     * Exposes the default back behaviour so callers outside the activity, such as the Compose
     * navigation, can still leave the screen.
     */
    internal fun onBackPressedSuper() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragRes = R.layout.fragment_layout_no_drawer
        val titleRes = R.layout.center_pane_appbar
        setContentView(fragRes, titleRes)
        setToolBarTitle(R.string.Help)

        // The lookup is nullable, so if the layout has no compose_view, nothing is composed and no
        // error is raised.
        val composeView: ComposeView? = findViewById(R.id.compose_view)
        composeView?.apply {
            // Ties disposal of the composition to the destruction of the view tree's lifecycle
            // owner rather than to the view being detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                KeeperTheme(isTablet()) {
                    // Deletion steps bind straight to view model methods. Help item taps and title
                    // changes come back through the activity because they need it as a Context or
                    // for its toolbar.
                    NavigationView(
                        setToolBarTitle = ::setToolBarTitle,
                        onBackPressedSuper = ::onBackPressedSuper,
                        uiState = viewModel.uiState,
                        helpItems = viewModel.helpItems,
                        helpItemClickHandler = ::helpItemClickHandler,
                        onShowInternetRequiredDialogConfirmed = viewModel::onShowInternetRequiredDialogConfirmed,
                        onCheckConfirmDelete = viewModel::onCheckConfirmDelete,
                        onClickDeleteAccountButton = viewModel::onClickDeleteAccountButton,
                        onInputMasterPassword = viewModel::onInputMasterPassword,
                        onClickConfirmAccountDelete = viewModel::onClickConfirmAccountDelete,
                        onDeleteDialogDismissed = viewModel::onDeleteDialogDismissed,
                        onRejectionDialogConfirmed = viewModel::onRejectionDialogConfirmed
                    )
                }
            }
        }
    }

    private fun onUserGuideClick() {
        URLHelper().launchBrowser(this, getString(R.string.user_guide_url))
    }

    private fun onTellAFriendAboutKeeperClick() {
        // Supported countries get the referral dialog and unsupported countries open the
        // protect-a-friend screen. Any other referral type leaves the tap with no effect.
        when (viewModel.referralType) {
            ReferralHelper.ReferralType.REFERRAL_SUPPORTED_COUNTRY -> ReferralDialogs.showReferral(this)
            ReferralHelper.ReferralType.REFERRAL_UNSUPPORTED_COUNTRY -> ProtectAFriendActivityReference.launch(this)
            else -> Unit
        }
    }

    private fun onHaveQuestionsClick() {
        Utils.launchAskQuestion(this)
    }

    private fun onPostAReviewOnPlayStore() {
        Utils.launchPostReview(this)
    }

    private fun onTermsOfUseClick() {
        LicenseUtil.launchEULA(this)
    }

    private fun onPrivacyPolicyClick() {
        LicenseUtil.launchPrivacyPolicy(this)
    }

    private fun onDeleteAccountClick() {
        // Account deletion only opens while online. Otherwise the view model is asked to show the
        // internet-required dialog, whose confirmation comes back through
        // onShowInternetRequiredDialogConfirmed.
        if (viewModel.isOnline) {
            viewModel.onNavigateToAccountDeletionScreen()
        } else {
            viewModel.onShowInternetRequiredDialog()
        }
    }

    override fun tag(): String {
        return tag
    }

    internal fun helpItemClickHandler(helpItemType: HelpItemType) {
        // Each help item maps to one private handler, and most of these launch something that
        // needs this activity as its Context.
        when (helpItemType) {
            HelpItemType.UserGuide -> onUserGuideClick()
            HelpItemType.TellAFriendAboutKeeper -> onTellAFriendAboutKeeperClick()
            HelpItemType.HaveQuestions -> onHaveQuestionsClick()
            HelpItemType.PostAReviewOnPlayStore -> onPostAReviewOnPlayStore()
            HelpItemType.TermsOfUse -> onTermsOfUseClick()
            HelpItemType.PrivacyPolicy -> onPrivacyPolicyClick()
            HelpItemType.DeleteAccount -> onDeleteAccountClick()
        }
    }

    internal fun setToolBarTitle(titleStringResId: Int) {
        // Takes a string resource id and resolves it here, so the Compose side can pass plain ids.
        getToolbarHelper().setTitle(getString(titleStringResId))
    }
}
