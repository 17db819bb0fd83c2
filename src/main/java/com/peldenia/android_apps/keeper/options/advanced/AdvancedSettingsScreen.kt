/*
 * Draws a settings screen where the user picks an iteration count from a fixed list and then saves
 * it. AdvancedSettingsScreen shows a progress indicator driven by showProgress, then a column with
 * a heading, a divider, help text, one radio row per entry of uiState.iterationsList and a save
 * button. The screen holds no selection state of its own. A tap only calls iterationsClicked with
 * the tapped value, and the radio marked as selected is the one equal to
 * uiState.currentIterations, so the caller must supply a new state for the mark to move. Saving is
 * handed to saveClicked.
 */
package com.peldenia.android_apps.keeper.options.advanced

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.compose.CircularProgress
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import java.text.NumberFormat
import java.util.Locale

@Composable
fun AdvancedSettingsScreen(
    saveClicked: () -> Unit,
    iterationsClicked: (Int) -> Unit,
    showProgress: State<Boolean>,
    uiState: AdvancedSettingsViewState
) {
    // Fixed US locale with grouping, so 1000000 is shown as "1,000,000" whatever the device locale
    // is.
    val formatter = NumberFormat.getIntegerInstance(Locale.US)
    // CircularProgress is given the State object itself, and it sits outside the Column rather
    // than inside the list layout.
    CircularProgress(showProgress)
    Column(
        modifier = Modifier
            .padding(MaterialTheme.padding.standard)
            .background(Color.Transparent)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Heading()
        HorizontalDivider()
        Description()
        Spacer(modifier = Modifier.height(MaterialTheme.padding.standard))

        // Produces one row per list entry in list order. An empty list leaves only the texts and
        // the button. A duplicate value gives two rows that are both marked selected.
        uiState.iterationsList.forEach { iterations ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier,
            ) {
                // Selection is plain equality with currentIterations, so a current value that is
                // missing from the list leaves every radio unselected. For example, a current
                // value of 100000 marks only the 100_000 row.
                RadioButton(
                    selected = uiState.currentIterations == iterations,
                    onClick = remember(iterationsClicked, iterations) {
                        { iterationsClicked(iterations) }
                    },
                )
                // The label is clickable too and runs the same callback, so tapping the number
                // selects it just as the radio does. Each remember is keyed on the callback and
                // the value, so the lambda is rebuilt only when one of them changes.
                Text(
                    text = formatter.format(iterations),
                    modifier = Modifier
                        .padding(start = MaterialTheme.padding.small)
                        .clickable(onClick = remember(iterationsClicked, iterations) {
                            {
                                iterationsClicked(
                                    iterations
                                )
                            }
                        }
                        )
                )
            }
        }

        // Puts the same standard gap above the button as the one below the description.
        Spacer(modifier = Modifier.height(MaterialTheme.padding.standard))

        SaveButton(
            saveClicked
        )
    }
}

@Composable
private fun Heading() {
    Text(
        text = stringResource(R.string.pkbdf2_iterations),
        style = MaterialTheme.typography.h6,
        modifier = Modifier.padding(start = MaterialTheme.padding.small)
    )
}

@Composable
private fun HorizontalDivider() {
    // A 1 dp divider in a translucent color resource separates the heading from the help text.
    TabRowDefaults.Divider(
        color = colorResource(R.color.white_alpha_10pct),
        thickness = 1.dp,
        modifier = Modifier.padding(vertical = MaterialTheme.padding.small)
    )
}

@Composable
private fun Description() {
    Text(
        text = stringResource(R.string.pbkdf2_help),
        style = MaterialTheme.typography.body2,
        modifier = Modifier.padding(start = MaterialTheme.padding.small)
    )
}

@Composable
private fun SaveButton(onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center
    ) {
        // Has a fixed 120 by 40 dp size and uses the theme's secondary colors, centred by the
        // full-width Row around it.
        Button(
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.secondary,
                contentColor = MaterialTheme.colors.onSecondary,
            ),
            content = { Text("Save") },
            modifier = Modifier
                .width(120.dp)
                .height(40.dp)
        )
    }
}

@Preview(showBackground = true)
@Composable
fun AdvancedSettingsScreenPreviewPixel4() {
    // Wraps the screen in the preview theme, passes no-op callbacks and a progress flag of false,
    // so the spinner state is off and only the static layout is shown.
    PreviewKeeperTheme {
        AdvancedSettingsScreen(
            saveClicked = { },
            iterationsClicked = {},
            showProgress = remember { mutableStateOf(false) },
            uiState = PreviewAdvancedSettingsViewState
        )
    }
}

/**
 * Sample data for the preview. The single value 100000 equals the middle list entry, so that row
 * should show as selected.
 */
internal val PreviewAdvancedSettingsViewState = AdvancedSettingsViewState(
    100000,
    listOf(
        10_000,
        100_000,
        1_000_000
    )
)
