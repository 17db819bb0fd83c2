/*
 * Runs the two-factor prompt by swapping fragments in one container, and implements the callbacks
 * of every channel fragment it hosts. onCreate takes the params from the launching intent and
 * stores them in the view model. The view model then derives the channel list, the use case and
 * the per-screen params from them. The first screen is either the channel picker or the first
 * channel's screen. The picker reports its choice through a fragment result under
 * "SELECT_CHANNEL_RESULT_KEY". Channel screens report back through the listener methods. Every
 * exit ends either in RESULT_OK or in the cancel path, which logs out and then finishes or kills
 * the process.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.authentication

import com.peldenia.android_apps.keeper.common.getCurrentFragment
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference
import com.peldenia.android_apps.keeper.common.util.Utils
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityParams
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel.SelectChannelResult
import com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel.TwoFactorSelectChannelFragment
import com.peldenia.android_apps.keeper.twofactorimpl.channel.dna.TwoFactorOnDeviceFragment
import com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.TwoFactorDuoFragment
import com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey.TwoFactorAuthSecurityKeysFragment
import com.peldenia.android_apps.keeper.twofactorimpl.channel.totp.TwoFactorFragment
import com.peldenia.android_apps.keeper.twofactorimpl.domain.TwoFactorMethodParams
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorUtils
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isDna
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isDuo
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isWebauthn
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion
import com.veltalix.proto.Authentication
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject

@AndroidEntryPoint
class TwoFactorActivity :
    Hilt_TwoFactorActivity(),
    TwoFactorOnDeviceFragment.OnDeviceListener,
    TwoFactorDuoFragment.DuoAuthCallback,
    TwoFactorFragment.EnterTotpListener,
    TwoFactorAuthSecurityKeysFragment.SecurityKeyAuthCallback {

    companion object {
        private val TAG = "TwoFactorActivity"
    }

    override fun tag() = TAG

    override fun createActivityConfig() = ActivityConfig(
        true,
        false,
        ThemeMode.DAY_NIGHT,
        ThemeVersion.M3
    )

    private val viewModel: TwoFactorActivityViewModel by viewModels()

    /**
     * Evaluated once, on first access, from the intent the activity was started with. It throws
     * IllegalArgumentException if the intent has no extras or if the reference cannot read params
     * from it.
     */
    private val twoFactorActivityParams: TwoFactorActivityParams by lazy {
        requireNotNull(intent.extras) { "no extras found" }
        requireNotNull(TwoFactorActivityReference.getTwoFactorActivityParams(intent)) {
            "TwoFactorActivityParams not found"
        }
    }

    /**
     * Handles only the picker's request key. A chosen channel opens that channel's screen. A
     * cancel from the picker goes through the same logout path as a back press on the picker.
     */
    private val selectChannelResultListener = FragmentResultListener { requestKey, result ->
        when (requestKey) {
            "SELECT_CHANNEL_RESULT_KEY" -> {
                when (val selectChannelResult = TwoFactorSelectChannelFragment.getSelectChannelResult(result)) {
                    is SelectChannelResult.ChannelSelected -> {
                        launchTwoFactor(selectChannelResult.twoFactorChannelInfo)
                    }

                    is SelectChannelResult.Canceled -> {
                        cancelPromptForTwoFactor()
                    }

                    // A bundle without a channel result is not for this listener.
                    null -> Unit
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_layout_no_drawer)
        // Registered before any fragment is added, so a result the picker sends is not missed.
        // This also holds after recreation.
        setupFragmentResultListeners()
        hideToolbar()
        TwoFactorUtils.migrateDeviceTokenExpirationSetting(applicationContext)
        requireNotNull(intent.extras) { "extras not found" }

        // Must come before the helpers below, since they read the params through the view model.
        // The assignment also re-runs after recreation, so a new view model instance gets the
        // params again.
        viewModel.twoFactorActivityParams = twoFactorActivityParams

        // Throws IllegalArgumentException when the params carry no channels, so creation stops
        // here.
        assertTwoFactorChannelInfoNotEmpty(viewModel.twoFactorActivityParams)

        val twoFactorChannelInfoList = getTwoFactorChannelInfo(viewModel.twoFactorActivityParams)
        findWebAuthnSecurityKeyChannelInfo(twoFactorChannelInfoList)
        val twoFactorUseCase = getTwoFactorUseCase(viewModel.twoFactorActivityParams)
        val currentFragment = this.getCurrentFragment()

        // A restored fragment is already showing; don't set up the initial screen again.
        if (savedInstanceState != null && currentFragment != null) return

        // The picker appears only for authentication with two or more channels. With three
        // channels in authentication the picker is shown. In setup with three channels, or with a
        // single channel in either use case, the first channel's screen opens directly.
        if (twoFactorChannelInfoList.isEmpty()) {
            cancelPromptForTwoFactor()
        } else if (twoFactorUseCase == TwoFactorActivityReference.Companion.TwoFactorUseCase.TwoFactorAuth &&
            twoFactorChannelInfoList.size > 1
        ) {
            displayTwoFactorSelectChannelFragment()
        } else {
            launchTwoFactor(twoFactorChannelInfoList[0])
        }
    }

    private fun displayTwoFactorSelectChannelFragment() {
        // The picker gets all of the launching extras, not only the channel list. It is pushed
        // onto the back stack like the channel screens.
        val extras = checkNotNull(intent.extras) { "extras not found" }
        val fragment = TwoFactorSelectChannelFragment.newInstance(extras)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, TwoFactorSelectChannelFragment.TAG)
            .addToBackStack(null)
            .commit()
    }

    private fun launchTwoFactor(twoFactorChannelInfo: Authentication.TwoFactorChannelInfo) {
        val tag: String
        val fragment: Fragment
        // Order matters when a channel matches more than one check: WebAuthn wins over DNA, and
        // DNA wins over Duo. Any channel matching none of the three gets the code-entry
        // TwoFactorFragment.
        when {
            twoFactorChannelInfo.isWebauthn() -> {
                tag = TwoFactorAuthSecurityKeysFragment.TAG
                fragment = TwoFactorAuthSecurityKeysFragment.newInstance()
            }

            twoFactorChannelInfo.isDna() -> {
                tag = TwoFactorOnDeviceFragment.TAG
                fragment = TwoFactorOnDeviceFragment()
            }

            twoFactorChannelInfo.isDuo() -> {
                tag = TwoFactorDuoFragment.TAG
                fragment = TwoFactorDuoFragment()
            }

            else -> {
                tag = TwoFactorFragment.TAG
                fragment = TwoFactorFragment()
            }
        }
        // Each screen's arguments come from the view model for this exact channel, so the fragment
        // does not need the full activity params.
        val params = createTwoFactorFragmentParams(twoFactorChannelInfo)
        fragment.arguments = TwoFactorMethodParams.createTwoFactorScreenBundle(params)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
            .addToBackStack(null)
            .commit()
    }

    private fun findWebAuthnSecurityKeyChannelInfo(channelInfoList: List<Authentication.TwoFactorChannelInfo>) =
        viewModel.findWebAuthnSecurityKeyChannelInfo(channelInfoList)

    private fun hideToolbar() {
        val viewById = findViewById<View>(R.id.appBarLayout)
        // findViewById returns null when the layout lacks this view, and then the ?. call does
        // nothing.
        viewById?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * super is never called, so back never pops the back stack. On the on-device screen it
     * switches to code entry for the DNA channel, or does nothing if there is no DNA channel. On
     * the picker, in setup, or with a single channel it cancels. Otherwise it pushes a fresh
     * picker. For example, authentication with two channels, with the Duo screen showing, returns
     * to the picker.
     */
    @Deprecated("")
    override fun onBackPressed() {
        val currentFragment = this.getCurrentFragment()
        if (currentFragment is TwoFactorOnDeviceFragment) {
            val onDeviceChannelInfo = getTwoFactorChannelInfo(twoFactorActivityParams).find {
                it.isDna()
            } ?: return
            showTwoFactorFragment(onDeviceChannelInfo)
            return
        }
        if (currentFragment is TwoFactorSelectChannelFragment) {
            cancelPromptForTwoFactor()
            return
        }
        val twoFactorUseCase = getTwoFactorUseCase(twoFactorActivityParams)
        val twoFactorChannelInfoCount = getTwoFactorChannelInfo(twoFactorActivityParams).count()
        if (twoFactorUseCase == TwoFactorActivityReference.Companion.TwoFactorUseCase.TwoFactorSetup) {
            cancelPromptForTwoFactor()
            return
        }
        if (twoFactorChannelInfoCount == 1) {
            cancelPromptForTwoFactor()
            return
        }
        displayTwoFactorSelectChannelFragment()
    }

    private fun cancelPromptForTwoFactor() {
        // Logout runs before the check. The process is killed only if the session still reports
        // logged in afterwards.
        LoginStatus.INSTANCE.logout(applicationContext)
        // Still logged in after logout: close everything; otherwise return a failure result.
        if (LoginStatus.INSTANCE.isLoggedIn()) {
            Utils.finishAllAndKillProcess(this)
        } else {
            // Returns the launching intent, with its original extras, as result data, with a
            // Failure carrying an empty JSONObject under the result key.
            val intent: Intent = this.intent ?: Intent()
            intent.putExtra(
                "TWO_FACTOR_ACTIVITY_RESULT",
                TwoFactorActivityResult.Failure(JSONObject())
            )
            setResult(RESULT_CANCELED, intent)
            finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * On timeout the user falls back to typing a code for the same DNA channel rather than losing
     * the prompt.
     */
    override fun onDeviceTimeout() {
        val onDeviceChannelInfo = getTwoFactorChannelInfo(twoFactorActivityParams).find {
            it.isDna()
        } ?: return
        showTwoFactorFragment(onDeviceChannelInfo)
    }

    override fun onDeviceTokenReceived() {
        finish()
    }

    override fun onDeviceVerificationDenied() {
        // The denial can arrive after the activity is gone. Returning here keeps a fragment
        // transaction from starting on a destroyed activity.
        if (isDestroyed) return
        val onDeviceChannelInfo = getTwoFactorChannelInfo(twoFactorActivityParams).find {
            it.isDna()
        } ?: return
        showTwoFactorFragment(onDeviceChannelInfo)
    }

    private fun showTwoFactorFragment(twoFactorChannelInfo: Authentication.TwoFactorChannelInfo) {
        val params = createTwoFactorFragmentParams(twoFactorChannelInfo)
        // Always the code-entry screen, whatever the channel type. The on-device fallbacks above
        // rely on this.
        val fragment = TwoFactorFragment()
        fragment.arguments = TwoFactorMethodParams.createTwoFactorScreenBundle(params)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, TwoFactorFragment.TAG)
            .addToBackStack(null)
            .commit()
    }

    override fun cancelDuoTwoFactor() {
        cancelPromptForTwoFactor()
    }

    /**
     * A Duo denial is handled like a user cancel: logout and, if no process kill, a canceled
     * result.
     */
    override fun duoVerificationDenied() {
        cancelPromptForTwoFactor()
    }

    override fun duoTwoFactorSetupComplete() {
        finish()
    }

    override fun twoFactorSetupComplete() {
        finish()
    }

    override fun twoFactorCodeEntered() {
        // Unlike twoFactorAuthValidated, no TWO_FACTOR_ACTIVITY_RESULT extra is added here. The
        // caller gets RESULT_OK with the launching intent as it was.
        setResult(RESULT_OK, this.intent)
        finish()
    }

    override fun twoFactorAuthValidated(result: TwoFactorActivityResult) {
        val intent: Intent = this.intent ?: Intent()
        // The caller reads the outcome under this key, the same key the cancel path uses for its
        // Failure.
        intent.putExtra("TWO_FACTOR_ACTIVITY_RESULT", result)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun assertTwoFactorChannelInfoNotEmpty(params: TwoFactorActivityParams) {
        // Throws IllegalArgumentException, so an empty channel list stops onCreate before any
        // screen is chosen.
        require(getTwoFactorChannelInfo(params).isNotEmpty()) { "TwoFactorChannelInfo is empty" }
    }

    private fun createTwoFactorFragmentParams(twoFactorChannelInfo: Authentication.TwoFactorChannelInfo) =
        viewModel.createTwoFactorFragmentParams(twoFactorChannelInfo)

    private fun getTwoFactorChannelInfo(twoFactorActivityParams: TwoFactorActivityParams) =
        viewModel.getTwoFactorChannelInfo(twoFactorActivityParams)

    private fun getTwoFactorUseCase(twoFactorActivityParams: TwoFactorActivityParams) =
        viewModel.getTwoFactorUseCase(twoFactorActivityParams)

    override fun securityKey2faCanceled() {
        // Goes back to the picker even when WebAuthn is the only channel. Only
        // unableToLoginWithAnySecurityKey checks for that case.
        displayTwoFactorSelectChannelFragment()
    }

    override fun securityKeySignInFailed() {
        displayTwoFactorSelectChannelFragment()
    }

    override fun unableToLoginWithAnySecurityKey() {
        // With channels [WebAuthn, code], the picker is shown so another channel can be chosen.
        // With [WebAuthn] alone there is nothing left to pick, so the prompt is canceled.
        val hasNonWebauthnChannel = getTwoFactorChannelInfo(viewModel.twoFactorActivityParams).any {
            !it.isWebauthn()
        }
        if (hasNonWebauthnChannel) {
            displayTwoFactorSelectChannelFragment()
        } else {
            cancelPromptForTwoFactor()
        }
    }

    private fun setupFragmentResultListeners() {
        // Tied to this activity's lifecycle, so results are delivered only while it is started.
        // The key must match the one the listener's when branch checks.
        supportFragmentManager.setFragmentResultListener(
            "SELECT_CHANNEL_RESULT_KEY",
            this,
            selectChannelResultListener
        )
    }
}
