/*
 * Draws one record field as a vertical stack: an optional outer title, an optional tooltip row,
 * then a card holding a row of start icon, title-and-text column, end icon and mask toggle.
 * Content comes from RecordDetailTextFieldState and styling from the parameters. Apart from the
 * remembered horizontal scroll position, the composable keeps no state, and user actions leave
 * only through the callback lambdas.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TooltipAnchorPosition
import androidx.compose.material3.TooltipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import com.peldenia.android_apps.keeper.compose.horizontalSpacerMedium
import com.peldenia.android_apps.keeper.compose.horizontalSpacerSmall
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.Companion.padding
import com.peldenia.android_apps.keeper.compose.util.maskToggleIcon
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailFieldText
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailFieldTextState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailFieldOuterTitle
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailFieldTitle
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipRow
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldCard
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.CardMaxWidth

/**
 * Each optional part is skipped when its state value is null, so a state with only title and text
 * yields a card showing just those two. onStartIconClick is not tied to the start icon; it is
 * passed to maskToggleIcon below.
 */
@Composable
internal fun RecordDetailTextField(
    modifier: Modifier = Modifier,
    titleTextStyle: TextStyle = MaterialTheme.typography.labelSmall,
    titleTextColor: Color = MaterialTheme.colorScheme.secondary,
    textStyle: TextStyle = LocalTextStyle.current,
    textColor: Color = Color.Unspecified,
    state: RecordDetailTextFieldState,
    onTextChanged: (Boolean) -> Unit = {},
    onStartIconClick: () -> Unit = {},
    onEndIconClick: () -> Unit = {},
    onTooltipAction: () -> Unit = {},
) {
    Column(
        modifier = modifier,
    ) {
        // A null or blank outer title, such as "  ", is not drawn, while the inner title below is
        // drawn whenever it is non-null, even when empty.
        val outerTitle = state.outerTitle
        if (!outerTitle.isNullOrBlank()) {
            RecordDetailFieldOuterTitle(outerTitle)
        }

        // The tooltip row is anchored above its target, offset by the theme's medium padding, and
        // tapping it calls onTooltipAction.
        if (state.tooltipState != null) {
            RecordFieldTooltipRow(
                state = state.tooltipState,
                provider =
                TooltipDefaults.rememberTooltipPositionProvider(
                    TooltipAnchorPosition.Above,
                    MaterialTheme.padding.medium,
                ),
                onClick = onTooltipAction,
            )
        }

        // onTextChanged becomes the card's onClick, so its Boolean argument is supplied by
        // RecordFieldCard, not by this function.
        RecordFieldCard(onClick = onTextChanged) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The start icon has no click handler and a null content description, and its
                // medium spacer is added only with it, so a row without an icon has no leading
                // gap.
                if (state.startIcon != null) {
                    Icon(painter = painterResource(id = state.startIcon), contentDescription = null)
                    horizontalSpacerMedium()
                }

                // Weight 1 gives this column whatever width the icons leave, so the icons keep
                // their size.
                Column(
                    modifier = Modifier.weight(1F),
                ) {
                    val title = state.title
                    if (title != null) {
                        RecordDetailFieldTitle(title, color = titleTextColor, style = titleTextStyle)
                    }

                    // widthIn comes before horizontalScroll so the CardMaxWidth cap limits the
                    // visible area, not the scrollable content.
                    RecordDetailFieldText(
                        // Long text scrolls horizontally within the card's maximum width
                        modifier =
                        Modifier
                            .widthIn(max = CardMaxWidth)
                            .horizontalScroll(rememberScrollState())
                            .fillMaxWidth(),
                        style = textStyle,
                        color = textColor,
                        state =
                        RecordDetailFieldTextState(
                            text = state.text,
                            textProperties =
                            if (state.maskState.masked) {
                                // The text string is passed unchanged either way; only the chosen
                                // property set differs.
                                state.maskedTextProperties
                            } else {
                                state.visibleTextProperties
                            },
                        ),
                    )
                }

                // Unlike the start icon, the end icon is clickable and calls onEndIconClick, with
                // its spacer added only when it exists.
                if (state.endIcon != null) {
                    horizontalSpacerSmall()
                    Icon(modifier = Modifier.clickable(onClick = onEndIconClick), painter = painterResource(id = state.endIcon), contentDescription = null)
                }

                // masked and maskToggleEnabled are independent flags, so masked text can appear
                // without a toggle; when shown, the toggle is always last in the row.
                if (state.maskState.maskToggleEnabled) {
                    horizontalSpacerSmall()

                    maskToggleIcon(state.maskState.masked, onStartIconClick)
                }
            }
        }
    }
}
