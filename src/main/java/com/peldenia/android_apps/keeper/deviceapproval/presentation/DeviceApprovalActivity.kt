/*
 * Hosts the device approval flow, which has two outcomes: a deep link is handed to a browser, or
 * the user picks and completes an approval method on a stack of fragments. Setup copies the intent
 * params into two view models and observes their event streams. Navigation events from the shared
 * view model decide which fragment is pushed, popped or cleared. A broadcast receiver bound to the
 * lifecycle reports device verification. On approval the activity sets RESULT_OK and starts a
 * timer whose expiry finishes it.
 */
package com.peldenia.android_apps.keeper.deviceapproval.presentation

import com.peldenia.android_apps.keeper.common.clearBackStack
import com.peldenia.android_apps.keeper.common.popBackStack
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.ShowFragmentParams
import com.peldenia.android_apps.keeper.common.deviceapproval.DeviceVerifiedBroadcast
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.deviceapproval.R
import com.peldenia.android_apps.keeper.deviceapproval.admin.presentation.AdminApprovalPendingFragment
import com.peldenia.android_apps.keeper.deviceapproval.email.presentation.EmailVerificationFragment
import com.peldenia.android_apps.keeper.deviceapproval.methods.additional.AdditionalApprovalMethodsFragment
import com.peldenia.android_apps.keeper.deviceapproval.methods.presentation.ApprovalMethodsFragment
import com.peldenia.android_apps.keeper.deviceapproval.methods.sso.SsoApprovalMethodsFragment
import com.peldenia.android_apps.keeper.deviceapproval.push.KeeperPushApprovalPendingFragment
import com.peldenia.android_apps.keeper.deviceapproval.result.ApprovedFragment
import com.peldenia.android_apps.keeper.deviceapproval.result.DeniedFragment
import com.peldenia.android_apps.keeper.deviceapproval.twofactor.presentation.TwoFactorVerificationFragment
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.ActivityHelper
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion
import com.peldenia.android_apps.keeper.utilsui.theme.background.BackgroundImage

class DeviceApprovalActivity : BaseFragmentActivity() {

    private val viewModel: DeviceApprovalViewModel by deviceApprovalViewModels()
    /**
     * Holds the username and login tokens and emits the navigation events handled by
     * sharedNavEventObserver.
     */
    private val sharedViewModel: DeviceApprovalSharedViewModel by deviceApprovalViewModels()

    private val activityHelper = ActivityHelper(this)

    override fun tag() = TAG

    /**
     * Pins this flow to the night theme mode and the M2 theme version.
     */
    override fun createActivityConfig() = ActivityConfig(
        true,
        false,
        ThemeMode.NIGHT,
        ThemeVersion.M2,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeUtil.applyBackgroundImage(this, BackgroundImage.VAULT_OUTLINE)

        // A launch carrying deep-link params never shows UI: the link goes to a browser and the
        // activity finishes before setContentView and before the required params below are read.
        val deepLinkParams = DeviceApprovalActivityDeepLinkParams.fromIntent(intent)
        if (deepLinkParams != null) {
            launchDefaultBrowser(deepLinkParams.unsanitizedUri)
            finish()
            return
        }

        setContentView(R.layout.fragment_layout_no_appbar)

        // Any intent without deep-link params must have been built by getIntent, or the activity
        // crashes here.
        val params = DeviceApprovalActivityParams.fromIntent(intent)
            ?: throw IllegalArgumentException("Activity params must not be null")

        // This order matters: showInitialFragment reads viewModel.sso through
        // initialFragmentExists, so sso must be set first.
        setupViewModel(params)
        setupLifecycleObservers()
        showInitialFragment()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val deepLinkParams = DeviceApprovalActivityDeepLinkParams.fromIntent(intent)
        if (deepLinkParams != null) {
            // A deep link that reaches the running activity is handled only once it is resumed, so
            // the code arrives while a fragment can react to it.
            lifecycleScope.launchWhenResumed { handleDeepLink(deepLinkParams) }
        }
    }

    private fun handleDeepLink(deepLinkParams: DeviceApprovalActivityDeepLinkParams) {
        DeviceApprovalActivityDeepLinkParams.clearFromIntent(intent)

        // When the shared view model does not take the code (returns false), the original link
        // opens in the browser instead.
        if (!sharedViewModel.notifyDeepLinkEmailCode(deepLinkParams.verificationCode)) {
            launchDefaultBrowser(deepLinkParams.unsanitizedUri)
        }
    }

    private fun launchDefaultBrowser(uri: Uri) {
        // The selector intent targets the user's default browser app, with the link as its data.
        val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
        intent.data = uri
        // Starting an intent that no activity can handle would throw ActivityNotFoundException, so
        // the link is dropped when no browser is installed.
        if (packageManager.queryIntentActivities(intent, 0).size < 1) {
            // No browsers available, do nothing
        }
        else {
            startActivity(intent)
        }
    }

    private fun setupViewModel(params: DeviceApprovalActivityParams) {
        viewModel.sso = params.sso
        // Both observers use the activity as lifecycle owner, so events are delivered only while
        // it is active.
        viewModel.viewEvents().observe(this, viewEventObserver)
        sharedViewModel.username = params.username
        sharedViewModel.tldToEncryptedLoginToken = params.tldToEncryptedLoginToken
        sharedViewModel.navEvents().observe(this, sharedNavEventObserver)
    }

    private fun setupLifecycleObservers() {
        // Turns a device-verified broadcast into deviceApproved on the shared view model for as
        // long as the activity lifecycle lasts.
        lifecycle.addObserver(DeviceVerifiedBroadcast(this) { sharedViewModel.deviceApproved() })
    }

    private val viewEventObserver = ViewEventObserver<DeviceApprovalViewEvent> { viewEvent ->
        viewEvent ?: return@ViewEventObserver
        when (viewEvent) {
            DeviceApprovalViewEvent.AutoDismissTimerExpired -> {
                finish()
            }
        }
    }

    /**
     * Maps each navigation event to a fragment change, a back-stack pop or finishing the activity;
     * null events are ignored.
     */
    private val sharedNavEventObserver = ViewEventObserver<DeviceApprovalSharedNavEvent> { navEvent ->
        navEvent ?: return@ViewEventObserver
        when (navEvent) {
            is DeviceApprovalSharedNavEvent.GoToApprovalMethod -> {
                showApprovalMethod(navEvent.approvalMethod)
            }
            is DeviceApprovalSharedNavEvent.GoToAdditionalMethods -> {
                showAdditionalApprovalMethods()
            }
            is DeviceApprovalSharedNavEvent.GoToApproved -> {
                handleApprovedEvent(navEvent.activityResult)
            }
            is DeviceApprovalSharedNavEvent.GoToDenied -> {
                handleDeniedEvent()
            }
            is DeviceApprovalSharedNavEvent.GoBack -> {
                this.popBackStack()
            }
            is DeviceApprovalSharedNavEvent.Finish -> {
                finish()
            }
        }
    }

    /**
     * The result is set before anything is shown, so the caller gets RESULT_OK even if the user
     * leaves early. The back stack is reset so that Back cannot return to the method screens.
     */
    private fun handleApprovedEvent(activityResult: DeviceApprovalActivityResult) {
        setSuccessfulResult(activityResult)
        viewModel.startAutoDismissTimer()
        clearAndResetBackStack()
        showApproved()
    }

    /**
     * No result is set here, so the caller gets RESULT_CANCELED unless a result was set earlier.
     */
    private fun handleDeniedEvent() {
        this.clearBackStack()
        showDenied()
    }

    /**
     * The result writes itself into a new intent, which is returned to the caller with RESULT_OK.
     */
    private fun setSuccessfulResult(result: DeviceApprovalActivityResult) {
        Intent().apply {
            result.putInIntent(this)
            setResult(RESULT_OK, this)
        }
    }

    private fun showInitialFragment() {
        // After recreation the fragment manager restores the entry fragment, so it is added only
        // when it is missing.
        if (initialFragmentExists()) {
            return
        }

        if (viewModel.sso) {
            showSsoApprovalMethods()
        }
        else {
            showApprovalMethods()
        }
    }

    private fun showApprovalMethods() {
        showDeviceApprovalFragment(ApprovalMethodsFragment.newInstance(), ApprovalMethodsFragment.TAG)
    }

    private fun showSsoApprovalMethods() {
        showDeviceApprovalFragment(SsoApprovalMethodsFragment.newInstance(), SsoApprovalMethodsFragment.TAG)
    }

    private fun showAdditionalApprovalMethods() {
        showDeviceApprovalFragment(AdditionalApprovalMethodsFragment.newInstance(), AdditionalApprovalMethodsFragment.TAG)
    }

    /**
     * The when covers every ApprovalMethod, so adding a constant stops compilation until it is
     * mapped here.
     */
    private fun showApprovalMethod(approvalMethod: ApprovalMethod) {
        when (approvalMethod) {
            ApprovalMethod.EMAIL -> showEmailVerification()
            ApprovalMethod.PUSH -> showKeeperPushApprovalPending()
            ApprovalMethod.TWO_FACTOR -> showTwoFactorVerification()
            ApprovalMethod.ADMIN -> showAdminApprovalPending()
        }
    }

    private fun showEmailVerification() {
        showDeviceApprovalFragment(EmailVerificationFragment.newInstance(), EmailVerificationFragment.TAG)
    }

    private fun showKeeperPushApprovalPending() {
        showDeviceApprovalFragment(KeeperPushApprovalPendingFragment.newInstance(), KeeperPushApprovalPendingFragment.TAG)
    }

    private fun showTwoFactorVerification() {
        showDeviceApprovalFragment(TwoFactorVerificationFragment.newInstance(), TwoFactorVerificationFragment.TAG)
    }

    private fun showAdminApprovalPending() {
        showDeviceApprovalFragment(AdminApprovalPendingFragment.newInstance(), AdminApprovalPendingFragment.TAG)
    }

    private fun showApproved() {
        showDeviceApprovalFragment(ApprovedFragment.newInstance(), ApprovedFragment.TAG)
    }

    private fun showDenied() {
        showDeviceApprovalFragment(DeniedFragment.newInstance(), DeniedFragment.TAG)
    }

    private fun showDeviceApprovalFragment(fragment: Fragment, tag: String) {
        // The first fragment appears without an enter animation (0). Later ones slide in from the
        // right, and the pop animations play the reverse.
        val enterAnim = when {
            initialFragmentExists() -> R.anim.enter_from_right
            else -> 0
        }

        showFragment(
            ShowFragmentParams(
                fragment,
                tag,
                enterAnimation = enterAnim,
                exitAnimation = R.anim.exit_to_left,
                popEnterAnimation = R.anim.enter_from_left,
                popExitAnimation = R.anim.exit_to_right
            )
        )
    }

    /**
     * Only the entry fragment for the current mode counts. For example, with sso true an existing
     * ApprovalMethodsFragment still returns false.
     */
    private fun initialFragmentExists(): Boolean {
            return when (viewModel.sso) {
                    true -> activityHelper.fragmentExists(SsoApprovalMethodsFragment.TAG)
                    false -> activityHelper.fragmentExists(ApprovalMethodsFragment.TAG)
            }
        }

    companion object {
        /**
         * Also returned by tag().
         */
        private val TAG = DeviceApprovalActivity::class.java.simpleName

        /**
         * Builds an intent that carries only deep-link params, so onCreate forwards the link to a
         * browser and finishes.
         */
        @JvmStatic
        fun getDeepLinkIntent(context: Context, params: DeviceApprovalActivityDeepLinkParams) =
            Intent(context, DeviceApprovalActivity::class.java)
                .apply { params.putInIntent(this) }

        /**
         * Builds an intent for the normal flow; the params must be present or onCreate throws.
         */
        @JvmStatic
        fun getIntent(context: Context, params: DeviceApprovalActivityParams) =
            Intent(context, DeviceApprovalActivity::class.java)
                .apply { params.putInIntent(this) }
    }
}
