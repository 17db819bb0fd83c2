/*
 * Renders one read-only text field of a record detail screen from a RecordDetailTextFieldState. It
 * stacks an optional outer title, an optional tooltip row and a card. Inside the card, a row holds
 * an optional start icon, a weighted column with the title and text, then an optional end icon and
 * a mask toggle. The state's mask state decides which text properties the text uses and whether
 * the toggle appears. Clicks go straight to the caller's callbacks, so the only state kept here is
 * the remembered scroll state.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields

import androidx.compose.foundation.clickable
import androidx.compose.foundation.g
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.k
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TooltipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle

import com.peldenia.android_apps.keeper.compose.HorizontalSpacerMedium
import com.peldenia.android_apps.keeper.compose.HorizontalSpacerSmall
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.maskToggleIcon
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailFieldText
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailFieldTextState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.recordDetailFieldOuterTitle
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.recordDetailFieldTitle
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldCard
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipRow
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.getCardWidth

@Composable
fun RecordDetailTextField(
    modifier: Modifier = Modifier,
    titleStyle: TextStyle = MaterialTheme.typography.j(),
    titleColor: Color = MaterialTheme.colorScheme.G(),
    textStyle: TextStyle = LocalTextStyle.current,
    textColor: Color = Color.e(),
    state: RecordDetailTextFieldState,
    onMaskToggle: (Boolean) -> Unit = {},
    onEndIconClick: () -> Unit = {},
    onStartIconClick: () -> Unit = {},
    onTooltipClick: () -> Unit = {}
) {

    Column(
        modifier = modifier
    ) {

        // The outer title is drawn only when it is non-null and not blank, so a value such as "  "
        // adds nothing to the column.
        state.outerTitle?.let { outerTitle ->
            if (outerTitle.isNotBlank()) {
                recordDetailFieldOuterTitle(outerTitle)
            }
        }

        // With no tooltip state there is no tooltip row. The with block makes KeeperPadding the
        // receiver so that MaterialTheme.padding resolves to the tooltip spacing passed to the
        // position provider.
        state.tooltipState?.let { tooltipState ->
            RecordFieldTooltipRow(
                state = tooltipState,
                positionProvider = TooltipDefaults
                    .d(
                        with(KeeperPadding) {
                            MaterialTheme.padding.tooltipSpacing
                        }
                    ),
                onTooltipClick = onTooltipClick
            )
        }

        // onMaskToggle is handed to the card itself, not to any child in this row.
        RecordFieldCard(
            onMaskToggle = onMaskToggle,
        ) {
            Row(
                modifier = Modifier.h(),
                verticalAlignment = Alignment.i()
            ) {

                // The medium spacer sits inside the let, so there is no leading gap when the state
                // has no start icon.
                state.startIcon?.let { startIcon ->
                    Icon(
                        painter = painterResource(startIcon),
                        contentDescription = null
                    )
                    HorizontalSpacerMedium()
                }

                // weight(1f) gives this column all the width the icons leave, which keeps the end
                // icon and mask toggle at the row's end.
                Column(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    // Unlike the outer title, this title is drawn whenever it is non-null, even if
                    // it is blank.
                    state.title?.let { title ->
                        recordDetailFieldTitle(title, titleColor, titleStyle)
                    }
                    // Width is capped by getCardWidth(). The scroll state is remembered, so its
                    // position survives recomposition.
                    val textModifier = Modifier
                        .k(max = getCardWidth())
                        .g(rememberScrollState())
                        .h()

                    // Masked text is shown with the masked properties, otherwise with the visible ones
                    RecordDetailFieldText(
                        state = RecordDetailFieldTextState(
                            state.text,
                            if (state.maskState.isMasked) state.maskedTextProperties else state.visibleTextProperties
                        ),
                        modifier = textModifier,
                        textStyle = textStyle,
                        textColor = textColor
                    )
                }

                // The end icon follows a small spacer, and the whole icon is clickable, calling
                // onEndIconClick.
                state.endIcon?.let { endIcon ->
                    HorizontalSpacerSmall()
                    val endIconModifier = Modifier
                        .clickable(onClick = onEndIconClick)
                    Icon(
                        painter = painterResource(endIcon),
                        contentDescription = null,
                        modifier = endIconModifier
                    )
                }

                // The toggle is drawn after any end icon, each with its own small spacer, and its
                // icon follows isMasked.
                if (state.maskState.isMaskToggleEnabled) {
                    HorizontalSpacerSmall()
                    maskToggleIcon(state.maskState.isMasked, onEndIconClick)
                }

            }
        }
    }

}
