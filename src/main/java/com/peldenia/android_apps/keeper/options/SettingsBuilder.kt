/*
 * Builds the settings screen with Jetpack Compose. SettingsBuilder stacks an optional modal
 * progress indicator with the settings list, and SettingsMainView lays out a scrolling column of
 * rows grouped under headers. Each row is built from a BaseSetting, wrapped in a SelectSetting or
 * SwitchSetting where it needs options or a checked state, and takes its current value from
 * SettingsViewState. User actions go to SettingHandler, or to SettingsViewModel for the timer
 * choices. The activity is looked up through activityRef only when a callback runs, and that
 * lookup can return null.
 */
package com.peldenia.android_apps.keeper.options

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus
import com.peldenia.android_apps.keeper.compose.KeeperModalCircularProgress
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.options.SettingType.SELECT
import com.peldenia.android_apps.keeper.options.SettingType.SINGLE_TAP
import com.peldenia.android_apps.keeper.options.SettingType.SWITCH
import com.peldenia.android_apps.keeper.options.SettingType.VALUE
import com.peldenia.android_apps.keeper.utilsui.theme.Theme

/**
 * Entry point for the screen; every argument is passed through unchanged to SettingsMainView, and
 * uiState is read here only for the progress flag.
 */
@Composable
fun SettingsBuilder (
    getContext: @Composable () -> Context,
    currentTheme: Theme,
    viewModel: SettingsViewModel,
    uiState: SettingsViewState,
    settingHandler: SettingHandler,
    activityRef: () -> BaseFragmentActivity?
) {
    Box(modifier = Modifier, contentAlignment = Alignment.Center)
    {
        // The progress indicator is composed only while showProgressBar is true, but the settings
        // list stays composed in both cases, so its scroll position and row state are kept while
        // progress shows.
        if (uiState.showProgressBar)
            KeeperModalCircularProgress()
        SettingsMainView(
            getContext,
            currentTheme,
            viewModel,
            uiState,
            settingHandler,
            activityRef
        )
    }
}

@Composable
private fun SettingsMainView (
    getContext: @Composable () -> Context,
    currentTheme: Theme,
    viewModel: SettingsViewModel,
    uiState: SettingsViewState,
    settingHandler: SettingHandler,
    activityRef: () -> BaseFragmentActivity?
) {
    // getContext is itself composable, so it must be called here during composition; the Context
    // it returns is captured by the click lambdas below and also supplies the On/Off text of the
    // two-factor row.
    val context = getContext()
    // rememberScrollState keeps the scroll offset across recompositions, so a state change that
    // adds or removes a conditional row does not reset the list to the top.
    Column(
        modifier = Modifier
            .padding(top = MaterialTheme.padding.standard)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The spinner marks the option at themeModeSelectedIndex within themeModeOptions; the
        // value it reports is forwarded together with the activity fetched at that moment.
        SettingSpinnerView(
            SelectSetting(
                BaseSetting(
                    title = stringResource(R.string.ext_DarkMode),
                    description = "",
                    type = SELECT),
                uiState.themeModeOptions,
                uiState.themeModeSelectedIndex
            )
        ) {
            settingHandler.switchDarkMode(activityRef(), it)
        }
        KeeperRowDivider()

        Spacer(
            modifier = Modifier
                .padding(vertical = MaterialTheme.padding.small)
        )
        // SettingTheme gets the theme now in use and reports the one the user picks, which is
        // passed on with the current activity.
        SettingTheme(
            currentTheme
        ) {
            settingHandler.switchTheme(activityRef(), it)
        }
        SettingHeader(
            stringResource(R.string.login_options)
        )

        // The row value is picked from twoFactorEnabled, using the On string when true and the Off
        // string when false.
        SettingValueView(
            BaseSetting(
                title = stringResource(R.string.two_factor_verification),
                description = stringResource(R.string.otp_oneline_desc),
                type = VALUE,
                value = if (uiState.twoFactorEnabled) context.getString(R.string.dna_method_on) else context.getString(R.string.dna_method_off)
            ),
            {
                settingHandler.twoFactorClicked(context)
            }
        )
        KeeperRowDivider()

        // The frequency row and its divider exist only while two-factor is on, so a state update
        // that clears twoFactorEnabled removes both.
        if (uiState.twoFactorEnabled) {
            SettingValueView(
                BaseSetting(
                    title = stringResource(R.string.two_factor_frequency),
                    description = stringResource(R.string.two_factor_frequency_explanation),
                    type = SINGLE_TAP
                ),
                {
                    settingHandler.twoFactorFrequencyClicked(context)
                }
            )
            KeeperRowDivider()
        }

        // Unlike the rows wrapped in if blocks, visibility here is passed as the visible field of
        // BaseSetting, so the row is always composed and hiding is left to SettingSwitchView; the
        // divider after it is drawn either way.
        SettingSwitchView(
            SwitchSetting(
                BaseSetting(
                    title = stringResource(R.string.chat_lingo37),
                    description = stringResource(R.string.android_biometrics_description),
                    type = SWITCH,
                    visible = uiState.biometricVisible
                ),
                uiState.biometricEnabled
            )
        ) {
            settingHandler.biometricsClicked(it)
        }
        KeeperRowDivider()

        // Timer choices go straight to the view model instead of the handler, so the selected
        // value comes back through uiState.logoutTimerSelectedIndex.
        SettingSpinnerView(
            SelectSetting(
                BaseSetting(
                    title = stringResource(R.string.Auto_logout_timer),
                    description = stringResource(R.string.Auto_logout_timer_desc),
                    type = SELECT),
                uiState.logoutTimerOptions,
                uiState.logoutTimerSelectedIndex
            )
        ) {
            viewModel.logoutTimerItemSelected(it)
        }
        KeeperRowDivider()

        SettingHeader(
            stringResource(R.string.security)
        )

        SettingSwitchView(
            SwitchSetting(
                BaseSetting(
                    title = stringResource(R.string.Enable_Self_Destruct),
                    description = stringResource(R.string.Enable_Self_Destruct_desc),
                    type = SWITCH),
                uiState.selfDestructEnabled
            )
        ) {
            settingHandler.selfDestructClicked(it)
        }
        KeeperRowDivider()

        SettingSwitchView(
            SwitchSetting(
                BaseSetting(
                    title = stringResource(R.string.Enable_Quick_Login),
                    description = stringResource(R.string.QuickLoginDesc),
                    type = SWITCH),
                uiState.quickModeLoginEnabled
            )
        ) {
            settingHandler.quickModeLoginClicked(it)
        }
        KeeperRowDivider()



        // The only row with a learn-more link; named arguments keep the link callback separate
        // from the switch callback, which also receives the context.
        SettingSwitchView(
            SwitchSetting(
                BaseSetting(
                    title = stringResource(R.string.fastfill_options_title),
                    description = stringResource(R.string.fastfill_options_desc),
                    learnMore = stringResource(R.string.learnmo),
                    type = SWITCH),
                uiState.keeperFillEnabled
            ),
            onLearnMoreClick = { settingHandler.keeperFillLearnMoreClicked(activityRef()) },
            onCheckedChange = { settingHandler.keeperFillClicked(context, it) }
        )
        KeeperRowDivider()

        SettingSwitchView(
            SwitchSetting(
                BaseSetting(
                    title = stringResource(R.string.options_screenshot_title),
                    description = stringResource(R.string.options_screenshot_desc),
                    type = SWITCH),
                uiState.preventScreenshotsEnabled
            )
        ) {
            // The handler is called only when an activity is available; if activityRef returns
            // null, the tap has no effect.
            activityRef()?.let { activity -> settingHandler.preventScreenshotsClicked(activity, it) }
        }
        KeeperRowDivider()

        // The second argument is a lambda, so the support check through settingHandler runs only
        // when SettingSpinnerView invokes it, and it uses the activity available at that time.
        if (uiState.clipboardExpirationVisible) {
            SettingSpinnerView(
                SelectSetting(
                    BaseSetting(
                        title = stringResource(R.string.ClipboardExpirationTitle),
                        type = SELECT),
                    uiState.clipboardExpirationOptions,
                    uiState.clipboardExpirationSelectedIndex
                ),
                { settingHandler.isClipboardExpirationSupported(activityRef()) }
            ) {
                viewModel.clipboardExpirationItemSelected(it)
            }
            KeeperRowDivider()
        }

        SettingSwitchView(
            SwitchSetting(
                BaseSetting(
                    title = stringResource(R.string.hide_passwords_title),
                    description = stringResource(R.string.hide_passwords_desc),
                    type = SWITCH),
                uiState.hidePasswordsEnabled
            )
        ) {
            settingHandler.hidePasswordsClicked(it)
        }
        KeeperRowDivider()

        // This gate comes from the RecordTypeStatus singleton rather than from uiState. The
        // divider after the row is outside the if, so it is drawn even when the row is absent.
        if (RecordTypeStatus.getInstance().isRecordTypesEnabled)
            SettingValueView(
                BaseSetting(
                    title = stringResource(R.string.sort_record_types),
                    type = VALUE
                ),
                {
                    settingHandler.sortRecordTypesClicked(activityRef())
                }
            )

        KeeperRowDivider()


        // Shown only when changeEmailAddressVisible is set; the row and its divider are added or
        // removed together.
        if (uiState.changeEmailAddressVisible) {
            SettingValueView(
                BaseSetting(
                    title = stringResource(R.string.email_change_title),
                    type = SINGLE_TAP
                ),
                {
                    settingHandler.changeEmailAddressClicked(context)
                }
            )
            KeeperRowDivider()
        }


        // Account recovery has no visibility flag and is always composed.
        SettingValueView(
            BaseSetting(
                title = stringResource(R.string.recovery_account_recovery),
                type = SINGLE_TAP
            ),
            {
                settingHandler.accountRecoveryClicked(context)
            }
        )
        KeeperRowDivider()

        // The reset row depends on resetMasterPasswordVisible in the same way as the email row
        // above it.
        if (uiState.resetMasterPasswordVisible) {
            SettingValueView(
                BaseSetting(
                    title = stringResource(R.string.Reset_Master_Password),
                    type = SINGLE_TAP
                ),
                {
                    settingHandler.resetMasterPasswordClicked(context)
                }
            )
            KeeperRowDivider()
        }

        // The version row closes the column and reacts to a long press, which passes the captured
        // context to the handler.
        SettingVersion(uiState.versionInfo) {
            settingHandler.versionNumberLongClicked(context)
        }
    }
}
