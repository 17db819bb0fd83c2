/*
 * Renders one password field on the record detail screen from a RecordDetailPasswordFieldState,
 * with no state of its own beyond the text's scroll position. The title sits above a row holding
 * the password text and an optional mask toggle. A strength bar and a strength description follow,
 * both fed the same rating. Taps on the card go to onValueChange, and taps on the icon go to
 * onMaskToggle.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.peldenia.android_apps.keeper.compose.horizontalSpacerSmall
import com.peldenia.android_apps.keeper.compose.theme.typography.KeeperTypography
import com.peldenia.android_apps.keeper.compose.util.maskToggleIcon
import com.peldenia.android_apps.keeper.compose.verticalSpacerSmall
import com.peldenia.android_apps.keeper.compose.verticalSpacerXSmall
import com.peldenia.android_apps.keeper.compose.visualtransformation.KeeperVisualTransformationType
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailFieldTextState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailTextProperties
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailFieldText
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailFieldTitle
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.CardMaxWidth
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldCard
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordPasswordStrengthBar
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordPasswordStrengthInfo

@Composable
internal fun RecordDetailPasswordField(
    state: RecordDetailPasswordFieldState,
    onValueChange: (Boolean) -> Unit,
    onMaskToggle: () -> Unit
) {
    // The whole card is clickable through onValueChange, separately from the mask icon, which has
    // its own onMaskToggle callback.
    RecordFieldCard(onClick = onValueChange) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            RecordDetailFieldTitle(text = state.title)
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Masked text uses the default Masked properties; unmasked text is coloured with
                // the ColoredCharacterTypes transformation.
                val properties = if (state.maskState.masked) {
                    RecordDetailTextProperties.Masked()
                } else {
                    RecordDetailTextProperties.Visible(
                        colored = true,
                        visualTransformation = KeeperVisualTransformationType.ColoredCharacterTypes,
                    )
                }
                // In the row, weight(1f) gives the text whatever width the toggle icon leaves,
                // capped at CardMaxWidth, and horizontalScroll lets a long password scroll
                // sideways. rememberScrollState keeps the scroll offset across recompositions.
                RecordDetailFieldText(
                    state = RecordDetailFieldTextState(
                        text = state.text,
                        textProperties = properties,
                    ),
                    modifier = Modifier
                        .widthIn(max = CardMaxWidth)
                        .horizontalScroll(rememberScrollState())
                        .weight(1.0f),
                    style = with(KeeperTypography) { MaterialTheme.typography.mono }.titleMedium
                )
                // The spacer is added only with the icon, so a field without a toggle has no
                // trailing gap.
                if (state.maskState.maskToggleEnabled) {
                    horizontalSpacerSmall()
                    maskToggleIcon(
                        isMasked = state.maskState.masked,
                        onMaskToggle = onMaskToggle,
                    )
                }
            }
            // The bar and the info line below it both read state.passwordRating, so they always
            // show the same rating.
            verticalSpacerSmall()
            RecordPasswordStrengthBar(
                modifier = Modifier.fillMaxWidth(),
                rating = state.passwordRating
            )
            verticalSpacerXSmall()
            RecordPasswordStrengthInfo(rating = state.passwordRating)
        }
    }
}
