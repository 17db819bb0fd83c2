/*
 * Turns taps on settings rows into calls on SettingsViewModel and, where the screen must react,
 * into calls on a SettingsUIInterface callback. Actions that need the network first ask the view
 * model whether the device is online. If it is not, they show a Wi-Fi alert instead. Some of them
 * then also check a permission from the view model before calling back. Methods that take a
 * nullable BaseFragmentActivity do nothing when it is null. Theme, theme mode and screenshot
 * changes update the stored state first and only then notify the callback.
 */
package com.peldenia.android_apps.keeper.options

import com.peldenia.android_apps.keeper.common.showFragment
import android.app.Activity
import android.content.Context
import android.widget.Toast

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.util.DialogUtils
import com.peldenia.android_apps.keeper.common.util.URLHelper
import com.peldenia.android_apps.keeper.options.recordtypes.presentation.SortRecordTypesFragment
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.theme.Theme
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion

/**
 * Holds no state beyond its three constructor values; themeVersion is used only when a new user
 * theme is applied.
 */
class SettingHandler(
    val viewModel: SettingsViewModel,
    val callback: SettingsUIInterface,
    private val themeVersion: ThemeVersion
) {

    /**
     * Shared by every network-dependent action below; shows an untitled alert built from the
     * Wi_FiOrDCRequired string.
     */
    private fun wifiRequired(context: Context) {
        DialogUtils.showSimpleAlert(context, null, context.getString(R.string.Wi_FiOrDCRequired))
    }

    fun switchDarkMode(baseFragmentActivity: BaseFragmentActivity?, darkModeIndex: Int) {
        // Returns before the view model is touched, so a tap with no activity changes no setting.
        baseFragmentActivity ?: return

        viewModel.userThemeModeClicked(darkModeIndex)
        // Notified only after the view model has recorded the index; SettingsActivity answers by
        // recreating itself.
        callback.onThemeModeSwitched()
    }

    fun switchTheme(baseFragmentActivity: BaseFragmentActivity?, theme: Theme) {
        baseFragmentActivity ?: return

        // Re-selecting the current theme skips saving, applying and the callback, so it causes no
        // recreate.
        if (ThemeUtil.getCurrentUserTheme(baseFragmentActivity) != theme) {
            ThemeUtil.setUserTheme(theme, baseFragmentActivity)
            ThemeUtil.applyUserTheme(baseFragmentActivity, themeVersion)
            callback.onThemeSwitched()
        }
    }

    /**
     * Reads both autofill flags fresh on each call, so the view model gets the device state at the
     * moment of the tap; the constructor takes supported first, then enabled.
     */
    private fun autofillServiceStatus(context: Context): SettingsViewModel.AutofillServiceStatus {
        val serviceEnabled = AutofillUtils.isAutofillEnabled(context)
        val isAutofillSupported = AutofillUtils.isAutofillSupported(context)
        return SettingsViewModel.AutofillServiceStatus(isAutofillSupported, serviceEnabled)
    }

    // Security Section
    fun biometricsClicked(checked: Boolean) {
        viewModel.biometricsClicked(checked)
    }

    fun keeperFillClicked(context: Context, checked: Boolean) {
        viewModel.keeperFillClicked(checked, autofillServiceStatus(context))
    }

    fun keeperFillLearnMoreClicked(baseFragmentActivity: BaseFragmentActivity?) {
        baseFragmentActivity?.let { URLHelper().launchBrowser(it, it.resources.getString(R.string.autofill_learn_more_url)) }
    }

    fun selfDestructClicked(checked: Boolean) {
        viewModel.selfDestructClicked(checked)
    }

    fun preventScreenshotsClicked(activity: Activity, checked: Boolean) {
        viewModel.preventScreenshotsClicked(checked)
        // Runs after the view model call and before the callback, in that order.
        DisplayUtils.setScreenPreferences(activity)
        callback.onPreventScreenshotsSwitchClicked()
    }

    fun quickModeLoginClicked(checked: Boolean) {
        viewModel.quickModeLoginClicked(checked)
    }

    fun hidePasswordsClicked(checked: Boolean) {
        viewModel.hidePasswordsClicked(checked)
    }

    fun sortRecordTypesClicked(baseFragmentActivity: BaseFragmentActivity?) {
        baseFragmentActivity?.let {
            it.showFragment(SortRecordTypesFragment.newInstance(), SortRecordTypesFragment.TAG)
        }
    }

    fun twoFactorClicked(context: Context) {
        // Offline shows the Wi-Fi alert; otherwise the callback opens two-factor settings with no
        // further check.
        when {
            !viewModel.isDeviceOnline() -> wifiRequired(context)
            else -> callback.onTwoFaSelected()
        }
    }

    fun twoFactorFrequencyClicked(context: Context) {
        when {
            !viewModel.isDeviceOnline() -> wifiRequired(context)
            else -> callback.twoFactorFrequencyClicked()
        }
    }

    fun resetMasterPasswordClicked(context: Context) {
        when {
            !viewModel.isDeviceOnline() -> wifiRequired(context)
            // If the device is online but the reset is not allowed, the when matches nothing and
            // the tap ends silently, with no message.
            viewModel.isResetMasterPasswordAllowed() -> callback.onResetPasswordButtonClicked()
        }
    }

    fun accountRecoveryClicked(context: Context) {
        when {
            !viewModel.isDeviceOnline() -> wifiRequired(context)
            // Offline is checked first, so an offline user sees the Wi-Fi alert even when recovery
            // is also restricted by an admin; only an online, restricted user sees
            // restrictedByAdmin.
            !viewModel.isAccountRecoveryAllowed() ->
                DialogUtils.showSimpleAlert(context, null, context.getString(R.string.restrictedByAdmin))
            else -> callback.accountRecoveryClicked()
        }
    }

    fun changeEmailAddressClicked(context: Context) {
        when {
            !viewModel.isDeviceOnline() -> wifiRequired(context)
            // As with the master password reset, a disallowed email change while online shows
            // nothing.
            viewModel.isChangeEmailAddressAllowed() -> callback.onEmailChangeClick()
        }
    }

    fun versionNumberLongClicked(context: Context) {
        // The text comes straight from the view model and is shown as a long secure toast.
        DisplayUtils.makeSecureToast(context, viewModel.getExtraVersionInfo(), Toast.LENGTH_LONG).show()
    }

    /**
     * Returns Unit; its only effect is a long toast when the view model reports the feature
     * unsupported, and it stays silent when the feature is supported or the activity is null.
     */
    fun isClipboardExpirationSupported(baseFragmentActivity: BaseFragmentActivity?) {
        val ctx = baseFragmentActivity ?: return

        if (!viewModel.isClipboardExpirationSupported()) {
            DisplayUtils.makeSecureToast(ctx, R.string.FeatureNotSupported, Toast.LENGTH_LONG).show()
        }
    }

}
