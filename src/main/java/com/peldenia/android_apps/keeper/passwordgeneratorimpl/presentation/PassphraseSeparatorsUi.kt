/*
 * Draws the separator picker, a label followed by one tile per entry of
 * PassphraseSeparatorState.separators in a row that wraps. PassphraseSeparator colours each tile
 * by whether it is selected and allowed. It passes its own switch to onSeparatorClicked only when
 * allowed. Nothing here stores the choice, so the highlight moves only when the caller supplies a
 * new state.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.theme.typography.KeeperTypography
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.R

@Composable
fun PassphraseSeparator(pss: PassphraseSeparatorSwitch, selected: Boolean, onSeparatorClicked: (PassphraseSeparatorSwitch) -> Unit) {
    // Only selection decides the fill. Allowed and disallowed tiles share the surfaceVariant
    // background until one is selected.
    val backgroundColor =  if (selected) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.surfaceVariant
    }

    // Selection wins over the allowed flag, so a selected tile that is not allowed still gets
    // onPrimary text. Only unselected disallowed tiles are dimmed to outline.
    val textColor = if (selected) {
        MaterialTheme.colorScheme.onPrimary
    } else if (pss.allowed) {
        MaterialTheme.colorScheme.onSurfaceVariant
    } else {
        MaterialTheme.colorScheme.outline
    }

    // Padding is applied before size and background, so the bottom gap sits outside the 40dp
    // coloured, clickable square. In the wrapping row this gap separates stacked rows.
    Box(
        modifier = Modifier.padding(bottom = with(KeeperPadding) { MaterialTheme.padding.itemSpacing })
            .size(40.dp)
            .background(
            backgroundColor,
            shape = RoundedCornerShape(
                with(KeeperDimens) { MaterialTheme.dimens.cornerRadius }
            )
        ).clickable(onClick = {
            // Separators that are not allowed ignore clicks
            if (pss.allowed) onSeparatorClicked(pss)
        })
    ) {
        Text(pss.passphraseSeparator.display, color = textColor,
            style = with(KeeperTypography) { MaterialTheme.typography.mono }.titleMedium
            , modifier = Modifier.align(Alignment.Center)
        )
    }
}

@Composable
fun PassphraseSeparatorsUi(modifier: Modifier = Modifier,
                           state: PassphraseSeparatorState,
                           onSeparatorClicked: (PassphraseSeparatorSwitch) -> Unit) {
    // The label and spacer are emitted into the caller's layout, not into the Column below.
    Text(text = stringResource(R.string.Separator), modifier = modifier)

    Spacer(modifier = Modifier.height(with(KeeperPadding) { MaterialTheme.padding.sectionSpacing }))

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FlowRow(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Selection uses data-class equality, so a tile is highlighted only when both its
            // separator and its allowed flag equal selectedSeparator. Equal entries would all be
            // highlighted.
            state.separators.forEach { occurrence ->
                PassphraseSeparator(occurrence, state.selectedSeparator == occurrence, onSeparatorClicked)
            }
        }
    }
}
