/*
 * Hosts the settings screen and implements SettingsUIInterface, so the handler's callbacks land
 * here. They are turned into activity recreation, toasts, dialogs, fragments or new activities.
 * onCreate prefers the system-supplied saved state and falls back to a bundle passed in the launch
 * intent. The settings fragment is added only when neither exists. Theme, theme mode and
 * screenshot changes all recreate the activity. A configuration change does too when the view
 * model says the followed system mode no longer matches. A master-password reset goes through an
 * optional biometric check, and the result is passed to the reset fragment as an argument.
 */
package com.peldenia.android_apps.keeper.options

import com.peldenia.android_apps.keeper.common.showFragment
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.Toast

import androidx.activity.viewModels

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.reference.activity.AccountRecoverySetupActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorSettingsActivityReference
import com.peldenia.android_apps.keeper.common.util.DebugUtil
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.login.biometric.BiometricAuthentication
import com.peldenia.android_apps.keeper.login.biometric.BiometricAuthenticationFactory
import com.peldenia.android_apps.keeper.twofactorapi.di.TwoFactorSetupFrequencyApiProvider
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class SettingsActivity : BaseFragmentActivity(), SettingsUIInterface {

    override fun tag() = TAG

    /**
     * Obtained through viewModels, so it outlives the recreate() calls below; its theme modes are
     * initialised again in every onCreate.
     */
    private val viewModel by viewModels<SettingsActivityViewModel>()

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Example: on first launch savedInstanceState is null, so the SAVED_INSTANCE_STATE bundle
        // from the intent extras is used if present; after recreation the system bundle wins and
        // the intent bundle is ignored.
        val restoredState = if (savedInstanceState == null) intent.extras?.getBundle(SAVED_INSTANCE_STATE) else savedInstanceState
        super.onCreate(restoredState)

        // Runs on every creation, including after recreate(), so the helper is initialised from
        // the current configuration before onConfigurationChanged consults it.
        viewModel.initThemeModes(resources.configuration, systemThemeMode)
        setContentView(R.layout.fragment_layout_no_drawer, R.layout.center_pane_appbar)
        // Only a fresh start adds the fragment; with restored state the fragment manager brings
        // the previous one back, and adding it again would stack a duplicate.
        if (restoredState == null) {
            showSettingsFragment()
        }
        DebugUtil.showBuildConfig(this)
    }

    /**
     *  When Follow System is enabled and there's a configuration change
     *  (ie a system theme mode change), restart the activity.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (viewModel.shouldRestartFromSystemUiModeChange(newConfig)) {
            recreate()
        }
    }
    private fun showSettingsFragment() {
        val settingsFragment = SettingsFragment.newInstance(activityConfig.themeVersion)
        this.showFragment(settingsFragment, SettingsFragment.TAG)
    }

    /**
     * Each of these three callbacks recreates the activity; onCreate then gets non-null state and
     * keeps the existing fragment rather than adding a new one.
     */
    override fun onPreventScreenshotsSwitchClicked() {
        recreate()
    }

    override fun onThemeSwitched() {
        recreate()
    }

    override fun onThemeModeSwitched() {
        recreate()
    }

    override fun onResetPasswordButtonClicked() {
        // SSO users get a short toast and no reset flow at all.
        if (SsoHelper.isSsoUser(applicationContext)) {
            DisplayUtils.makeSecureToast(this, getString(R.string.sso_feature_disabled), Toast.LENGTH_SHORT).show()
        } else {
            // A null result, or one that cannot authenticate, goes straight to the reset fragment
            // marked as not authenticated.
            val bioAuth = BiometricAuthenticationFactory.createBiometricLogin(this, false)
            if (bioAuth?.canAuthenticate() == true) {
                bioAuth.authenticate(BiometricAuthenticationCallBack(this))
            } else {
                val bundle = Bundle().apply {
                    // Every path into the reset fragment sets IS_USER_BIO_AUTHENTICATED
                    // explicitly; it is true only after a biometric success.
                    putBoolean("IS_USER_BIO_AUTHENTICATED", false)
                }
                showResetPasswordFragment(bundle)
            }
        }
    }

    /**
     * A null bundle would leave the fragment without arguments, but every caller in this class
     * passes one.
     */
    private fun showResetPasswordFragment(bundle: Bundle? = null) {
        val fragment = ResetSettingsMasterPasswordFragment.newInstance().apply {
            arguments = bundle
        }
        val tag = ResetSettingsMasterPasswordFragment.TAG
        this.showFragment(fragment, tag)
    }

    override fun onEmailChangeClick() {
        // Non-SSO users only see an untitled dialog with a single OK button; no change happens
        // here.
        if (SsoHelper.isSsoUser(applicationContext)) {
            DisplayUtils.makeSecureToast(this, getString(R.string.sso_feature_disabled), Toast.LENGTH_SHORT).show()
        } else {
            val message = getString(R.string.change_email_on_webapp)
            val okText = getString(R.string.OK)
            displayDialogWithoutTile(message, okText)
        }
    }

    override fun onTwoFaSelected() {
        // SINGLE_TOP with REORDER_TO_FRONT brings an existing two-factor settings activity forward
        // instead of starting another copy.
        val intent = Intent(this, TwoFactorSettingsActivityReference.ACTIVITY_CLASS).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        startActivity(intent)
    }

    override fun accountRecoveryClicked() {
        startActivity(Intent(this, AccountRecoverySetupActivityReference.ACTIVITY_CLASS))
    }

    override fun twoFactorFrequencyClicked() {
        // The intent comes from a frequency API built from a new provider on each tap.
        startActivity(TwoFactorSetupFrequencyApiProvider(this).getTwoFactorSetupFrequencyApi().twoFactorFrequencyIntent())
    }

    private fun displayDialogWithoutTile(message: String, okText: String) {
        // Only a message and a positive button are set, so the dialog has no title.
        val dialog = KeeperDialogFragment.Builder()
            .message(message)
            .positiveButtonText(okText)
        dialog.show(supportFragmentManager)
    }

    /**
     * Both outcomes open the reset fragment; they differ only in the flag they pass.
     */
    private class BiometricAuthenticationCallBack(
        private val baseFragmentActivity: SettingsActivity
    ) : BiometricAuthentication.Listener {
        /**
         * The master password, biometric key and login version are not used; only the success
         * itself is recorded.
         */
        override fun onAuthenticationSuccess(masterPassword: String, biometricKey: ByteArray, isLoginV3: Boolean) {
            val bundle = Bundle().apply {
                putBoolean("IS_USER_BIO_AUTHENTICATED", true)
            }
            baseFragmentActivity.showResetPasswordFragment(bundle)
        }

        override fun onAuthenticationFailed() {
            val bundle = Bundle().apply {
                putBoolean("IS_USER_BIO_AUTHENTICATED", false)
            }
            baseFragmentActivity.showResetPasswordFragment(bundle)
        }
    }

    companion object {
        private const val TAG = "SettingsActivity"
        /**
         * Key under which a caller may put a bundle in the launch intent to seed the state on
         * first creation.
         */
        private const val SAVED_INSTANCE_STATE = "settings_saved_instance_state"
    }
}
