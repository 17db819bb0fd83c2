/*
 * Shows a record's two-factor code as a field in the detail view. The stateful composable keeps a
 * RecordTotpUiStateGenerator built from the secret, period, algorithm and digit count. It reads
 * the generator's progress, seconds left and two-part formatted code, and passes them with the
 * mask state to the stateless composable. That composable only lays out the values it is given in
 * one clickable card row: a progress indicator, the titled code text and, when enabled, a mask
 * toggle.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.compose.HorizontalSpacerStandard
import com.peldenia.android_apps.keeper.compose.theme.typography.KeeperTypography
import com.peldenia.android_apps.keeper.compose.util.maskToggleIcon
import com.peldenia.android_apps.keeper.compose.visualtransformation.KeeperVisualTransformationType
import com.peldenia.android_apps.keeper.otpapi.TotpFormatter
import com.peldenia.android_apps.keeper.otpapi.TotpGenerator
import com.peldenia.android_apps.keeper.otpapi.TotpRefreshCalculator
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailFieldText
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailFieldTextState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailTextProperties
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailFieldTitle
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldCard
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTotpProgress
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTotpProgressState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordTotpUiStateGenerator

@Composable
fun RecordDetailTotpField(
    state: RecordDetailTotpFieldState,
    onClick: (isDoubleTap: Boolean) -> Unit,
    onMaskIconClick: () -> Unit
) {
    // Recreated whenever any of the TOTP parameters change
    val uiStateGenerator = remember(state.totpSecret, state.totpPeriod, state.totpAlgorithm, state.totpDigits) {
        // Each key change also builds fresh calculator, generator and formatter instances, because
        // they are created inside the remember block.
        RecordTotpUiStateGenerator(
            totpSecret = state.totpSecret,
            totpPeriod = state.totpPeriod,
            totpAlgorithm = state.totpAlgorithm,
            totpDigits = state.totpDigits,
            totpRefreshCalculator = TotpRefreshCalculator(),
            totpGenerator = TotpGenerator(),
            totpFormatter = TotpFormatter()
        )
    }
    // These values are read from the remembered generator during composition, and the stateless
    // composable below receives only these plain values.
    val progress = uiStateGenerator.progress
    val secondsLeft = uiStateGenerator.secondsLeft
    // The two parts are joined with no separator, so parts "123" and "456" give "123456"; this
    // joined string is the text the TOTP visual transformation in TotpCode is applied to.
    val code = "${uiStateGenerator.formattedCode.first}${uiStateGenerator.formattedCode.second}"

    RecordDetailTotpFieldStateless(
        state = RecordDetailTotpFieldStatelessState(
            progress = progress,
            secondsLeft = secondsLeft,
            code = code,
            maskState = state.maskState
        ),
        onClick = onClick,
        onMaskIconClick = onMaskIconClick
    )
}

@Composable
fun RecordDetailTotpFieldStateless(
    state: RecordDetailTotpFieldStatelessState,
    onClick: (isDoubleTap: Boolean) -> Unit,
    onMaskIconClick: () -> Unit
) {
    // The whole card is the tap target, and onClick receives the card's report of whether the tap
    // was a double tap.
    RecordFieldCard(onClick = onClick) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Progress and seconds left are passed through unchanged, so their ranges are whatever
            // the generator produced.
            RecordFieldTotpProgress(
                state = RecordFieldTotpProgressState(
                    progress = state.progress,
                    secondsLeft = state.secondsLeft
                )
            )
            HorizontalSpacerStandard()
            TotpCode(code = state.code, masked = state.maskState.masked)
            // The spacer sits inside the condition so that no gap is left at the row end when the
            // toggle is hidden; the code text still follows maskState.masked either way.
            if (state.maskState.maskToggleEnabled) {
                HorizontalSpacerStandard()
                maskToggleIcon(
                    isMasked = state.maskState.masked,
                    onMaskToggle = onMaskIconClick
                )
            }
        }
    }
}

@Composable
private fun RowScope.TotpCode(code: String, masked: Boolean) {
    // weight(1f) gives the code column all the row width left after the progress indicator and the
    // toggle, which keeps the toggle at the end; the RowScope receiver makes weight available
    // here.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top
    ) {
        RecordDetailFieldTitle(text = stringResource(R.string.two_factor_code))
        // Visible codes are drawn in monospace; both variants use the TOTP transformation.
        val textProperties = if (masked) {
            // Only the masked flag chooses the variant, and the monospace style passed below
            // applies to both variants.
            RecordDetailTextProperties.Masked(
                maskingVisualTransformation = KeeperVisualTransformationType.Totp(
                    masked = true
                )
            )
        } else {
            RecordDetailTextProperties.Visible(
                mono = true,
                visualTransformation = KeeperVisualTransformationType.Totp(
                    masked = false
                )
            )
        }
        // The style is the mono typography's titleLarge in either case, read through the
        // KeeperTypography scope.
        RecordDetailFieldText(
            state = RecordDetailFieldTextState(text = code, textProperties = textProperties),
            style = with(KeeperTypography) { MaterialTheme.typography.mono }.titleLarge
        )
    }
}
