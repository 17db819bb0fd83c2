/*
 * Renders a collapsible grid of special-character tiles, each of which can be tapped to switch its
 * symbol on or off. PasswordSpecialCharsUi owns the expanded flag and passes it to
 * PasswordSpecialCharsUiInternal. That function shows the tiles in a wrapping FlowRow only while
 * expanded, and always shows a toggle button. Tiles never change the list themselves; they report
 * the requested state through onSymbolClick, so the caller must supply updated states.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.typography.KeeperTypography
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.R

@Composable
fun PasswordSpecialCharsUi(
    modifier: Modifier = Modifier,
    list: List<PasswordSpecialCharState>,
    onSymbolClick: (specialChar: PasswordSpecialChar, enable: Boolean) -> Unit,
) {
    // Symbols start expanded when rendered in inspection mode (previews)
    val inspectionMode = LocalInspectionMode.current
    // remember keeps the flag across recompositions, and inspectionMode is read only for the
    // initial value: previews start expanded, while a running app starts collapsed.
    val showMore = remember { mutableStateOf(inspectionMode) }

    PasswordSpecialCharsUiInternal(
        modifier,
        list,
        onSymbolClick,
        showMore,
    )
}

/**
 * The expanded flag arrives as MutableState, so a caller such as a preview can own it. Writing
 * showMore.value recomposes this function.
 */
@Composable
fun PasswordSpecialCharsUiInternal(
    modifier: Modifier = Modifier,
    list: List<PasswordSpecialCharState>,
    onSymbolClick: (specialChar: PasswordSpecialChar, enable: Boolean) -> Unit,
    showMore: MutableState<Boolean>,
) {
    fun toggleShowMore() {
        showMore.value = !showMore.value
    }

    // When collapsed, no tiles are emitted at all, not merely hidden.
    if (showMore.value) {
        Column(
            modifier = modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                list.forEach {
                    Symbol(it, onSymbolClick)
                }
            }
        }
    }
    // The same modifier is applied to both the Column and this Row, so any padding passed in is
    // applied to each one separately.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
    ) {
        // Horizontal content padding is zeroed while the vertical padding keeps the Material
        // default.
        KeeperButton(
            onClick = { toggleShowMore() },
            contentPadding =
                PaddingValues(
                    start = 0.dp,
                    top = ButtonDefaults.ContentPadding.calculateTopPadding(),
                    end = 0.dp,
                    bottom = ButtonDefaults.ContentPadding.calculateBottomPadding(),
                ),
        ) {
            // The label names what the next tap will do, so show_less appears while expanded.
            val buttonText =
                if (showMore.value) {
                    stringResource(R.string.show_less)
                } else {
                    stringResource(R.string.show_more)
                }

            KeeperButtonText(buttonText)
        }
    }
}

/**
 * The background distinguishes only enabled from not enabled. The text color has three cases,
 * checked in order: enabled, then allowed, then neither.
 */
@Composable
fun Symbol(
    specialCharState: PasswordSpecialCharState,
    onSymbolClick: (specialChar: PasswordSpecialChar, enable: Boolean) -> Unit,
) {
    val colorScheme = MaterialTheme.colorScheme

    val background =
        if (specialCharState.enabled) {
            KeeperColors.symbolSelectedBackground(colorScheme)
        } else {
            colorScheme.surfaceVariant
        }

    val textColor =
        if (specialCharState.enabled) {
            KeeperColors.symbolSelectedText(colorScheme)
        } else if (specialCharState.allowed) {
            colorScheme.onSurface
        } else {
            colorScheme.onSurfaceVariant
        }

    // Taps on a tile that is not allowed are ignored. Allowed tiles request the opposite of their
    // current state, so enabled=true sends false. A tile that is enabled but not allowed therefore
    // cannot be switched off by tapping.
    fun onClick() {
        if (specialCharState.allowed) {
            onSymbolClick.invoke(specialCharState.specialChar, !specialCharState.enabled)
        }
    }

    // The padding comes before size, so the 8dp gap sits outside the 40dp square that the
    // background and click area cover.
    Box(
        modifier =
            Modifier
                .padding(bottom = 8.dp)
                .size(40.dp)
                .background(background, RoundedCornerShape(with(KeeperDimens) { MaterialTheme.dimens.cornerRadius }))
                .clickable(onClick = ::onClick),
    ) {
        // The chars entries are joined with no separator and drawn in the monospace titleLarge
        // style.
        Text(
            text = specialCharState.specialChar.chars.joinToString(""),
            modifier = Modifier.align(Alignment.Center),
            color = textColor,
            textAlign = TextAlign.Center,
            style = with(KeeperTypography) { MaterialTheme.typography.mono }.titleLarge,
        )
    }
}
