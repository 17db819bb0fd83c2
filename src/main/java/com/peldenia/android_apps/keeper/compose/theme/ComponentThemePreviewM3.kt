/*
 * Renders a catalogue of the app's Compose components in fixed states, one private function marked
 * with ComponentPreviews per group. Every group hands its content to PreviewTheme, which applies
 * PreviewKeeperTheme and stacks the children in a padded Column with small gaps between them.
 * Button groups go through small helpers that draw the same colors twice, once enabled and once
 * disabled, so each color set shows both looks side by side. Radio buttons, switches and
 * checkboxes go through WidgetRowWithText, which puts the control beside a label built from its
 * flags. All click and change callbacks are empty, so nothing here holds or changes state.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.RowScope

import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperButtonSmall
import com.peldenia.android_apps.keeper.compose.KeeperButtonSmallText
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.KeeperCheckbox
import com.peldenia.android_apps.keeper.compose.KeeperOutlinedButton
import com.peldenia.android_apps.keeper.compose.KeeperOutlinedButtonSmall
import com.peldenia.android_apps.keeper.compose.KeeperTextButton
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme

@ComponentPreviews
@Composable
private fun Text() {
    // Each text composable is called with no arguments, so this group relies entirely on their
    // defaults; they appear one under another in call order.
    PreviewTheme {
        KeeperText()
        KeeperTextPrimary()
        KeeperTextFakeLink()
        KeeperTextBody1()
        KeeperTextBody1Bold()
        KeeperTextSubheading()
        KeeperTextSubheadingBold()
        KeeperTextBodySmall()
        KeeperTextBodySmallBold()
        KeeperTextError()
        KeeperTextWarning()
    }
}

@ComponentPreviews
@Composable
private fun TextFields() {
    PreviewTheme {
        // Material3 text fields are shown with the preview theme, in enabled and disabled states.
        TextField(value = "text field", onValueChange = {})
        TextField(value = "text field disabled", onValueChange = {}, enabled = false)
    }
}

@ComponentPreviews
@Composable
private fun AppBar() {
    PreviewTheme {
        // The first bar fills the title slot and the second passes nothing, so its parameters keep
        // their defaults.
        KeeperTopAppBar(title = { Text("Title") })
        KeeperTopAppBar()
    }
}

@ComponentPreviews
@Composable
private fun FilledButtons() {
    PreviewTheme {
        // Warning, error and inverse presets come first, then a custom set built from the
        // secondary container roles of MaterialTheme.colorScheme, read inside the PreviewTheme
        // content; each set is shown enabled and disabled by the helper.
        FilledButtonStates(text = "button", colors = KeeperFilledButtonWarningColors())
        FilledButtonStates(text = "button", colors = KeeperFilledButtonErrorColors())
        FilledButtonStates(text = "button", colors = KeeperFilledButtonInverseColors())
        FilledButtonStates(
            text = "button",
            colors = KeeperFilledButtonColors(
                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                disabledContainerColor = MaterialTheme.colorScheme.surfaceDisabled,
                disabledContentColor = MaterialTheme.colorScheme.onSurfaceDisabled,
            ),
        )
        // Small buttons have their own color factories and their own helper, which swaps in the
        // small button and small text composables.
        FilledSmallButtonStates(text = "button", colors = KeeperSmallFilledButtonWarningColors())
        FilledSmallButtonStates(text = "button", colors = KeeperSmallFilledButtonErrorColors())
        FilledSmallButtonStates(text = "button", colors = KeeperSmallFilledButtonInverseColors())
        FilledSmallButtonStates(
            text = "button",
            colors = KeeperSmallFilledButtonColors(
                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                disabledContainerColor = MaterialTheme.colorScheme.surfaceDisabled,
                disabledContentColor = MaterialTheme.colorScheme.onSurfaceDisabled,
            ),
        )
    }
}

/**
 * Draws two KeeperButtons with one ButtonColors, the second disabled, so both halves of the color
 * set can be compared; for text "button" the labels read "button" and "button disabled".
 */
@Composable
private fun FilledButtonStates(colors: ButtonColors, text: String) {
    KeeperButton(
        onClick = {},
        colors = colors
    ) {
        KeeperButtonText(text)
    }
    KeeperButton(
        onClick = {},
        enabled = false,
        colors = colors
    ) {
        KeeperButtonText("$text disabled")
    }
}

/**
 * Same pairing as FilledButtonStates, built from KeeperButtonSmall and KeeperButtonSmallText.
 */
@Composable
private fun FilledSmallButtonStates(colors: ButtonColors, text: String) {
    KeeperButtonSmall(
        onClick = {},
        colors = colors
    ) {
        KeeperButtonSmallText(text)
    }
    KeeperButtonSmall(
        onClick = {},
        enabled = false,
        colors = colors
    ) {
        KeeperButtonSmallText("$text disabled")
    }
}

@ComponentPreviews
@Composable
private fun OutlinedButtons() {
    PreviewTheme {
        OutlinedButtonStates(text = "button", colors = KeeperOutlinedButtonWarningColors())
        OutlinedButtonStates(text = "button", colors = KeeperOutlinedButtonErrorColors())
        OutlinedButtonStates(text = "button", colors = KeeperOutlinedButtonInverseColors())
        OutlinedButtonStates(
            text = "button",
            colors = KeeperOutlinedButtonColors(
                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                disabledContainerColor = MaterialTheme.colorScheme.surfaceDisabled,
                disabledContentColor = MaterialTheme.colorScheme.onSurfaceDisabled,
            ),
        )
        OutlinedSmallButtonStates(text = "button", colors = KeeperSmallOutlinedButtonWarningColors())
        OutlinedSmallButtonStates(text = "button", colors = KeeperSmallOutlinedButtonErrorColors())
        OutlinedSmallButtonStates(text = "button", colors = KeeperSmallOutlinedButtonInverseColors())
        OutlinedSmallButtonStates(
            text = "button",
            colors = KeeperSmallOutlinedButtonColors(
                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                disabledContainerColor = MaterialTheme.colorScheme.surfaceDisabled,
                disabledContentColor = MaterialTheme.colorScheme.onSurfaceDisabled,
            ),
        )
    }
}

/**
 * Takes KeeperOutlinedButtonColorsData instead of ButtonColors, since that is what the outlined
 * color factories passed in produce; this is why outlined buttons need helpers of their own rather
 * than FilledButtonStates.
 */
@Composable
private fun OutlinedButtonStates(colors: KeeperOutlinedButtonColorsData, text: String) {
    KeeperOutlinedButton(
        onClick = {},
        colors = colors
    ) {
        KeeperButtonText(text)
    }
    KeeperOutlinedButton(
        onClick = {},
        enabled = false,
        colors = colors
    ) {
        KeeperButtonText("$text disabled")
    }
}

/**
 * Small outlined variant, labelled with KeeperButtonSmallText like the small filled helper.
 */
@Composable
private fun OutlinedSmallButtonStates(colors: KeeperOutlinedButtonColorsData, text: String) {
    KeeperOutlinedButtonSmall(
        onClick = {},
        colors = colors
    ) {
        KeeperButtonSmallText(text)
    }
    KeeperOutlinedButtonSmall(
        onClick = {},
        enabled = false,
        colors = colors
    ) {
        KeeperButtonSmallText("$text disabled")
    }
}

@ComponentPreviews
@Composable
private fun ElevatedButtons() {
    PreviewTheme {
        // Elevated buttons take no colors argument and label themselves with plain Material3 Text
        // instead of KeeperButtonText, so only the enabled flag differs between the two.
        KeeperElevatedButton(
            onClick = {},
            enabled = true
        ) {
            Text(text = "text")
        }
        KeeperElevatedButton(
            onClick = {},
            enabled = false
        ) {
            Text(text = "text disabled")
        }
    }
}

@ComponentPreviews
@Composable
private fun TextButtons() {
    PreviewTheme {
        TextButtonStates(text = "text button", colors = KeeperTextButtonWarningColors())
        TextButtonStates(text = "text button", colors = KeeperTextButtonErrorColors())
        TextButtonStates(text = "text button", colors = KeeperTextButtonInverseColors())
        // Only the content and disabled content colors are passed; every other parameter of
        // KeeperTextButtonColors keeps its default.
        TextButtonStates(
            text = "text button",
            colors = KeeperTextButtonColors(
                disabledContentColor = MaterialTheme.colorScheme.surfaceDisabled,
                contentColor = MaterialTheme.colorScheme.secondaryContainer,
            ),
        )
    }
}

/**
 * Takes ButtonColors like the filled helper, so text buttons and filled buttons share a color type
 * while outlined buttons do not.
 */
@Composable
private fun TextButtonStates(colors: ButtonColors, text: String) {
    KeeperTextButton(
        onClick = {},
        colors = colors
    ) {
        KeeperButtonText(text)
    }
    KeeperTextButton(
        onClick = {},
        enabled = false,
        colors = colors
    ) {
        KeeperButtonText("$text disabled")
    }
}

@ComponentPreviews
@Composable
private fun RadioButtons() {
    PreviewTheme {
        // Plain Text headings split the groups; the last group shows the unselected radio in both
        // enabled states.
        Text("Radio enabled")
        PreviewRadioButton(selected = true, enabled = true)

        Text("Radio disabled")
        PreviewRadioButton(selected = true, enabled = false)

        Text("Radio enabled and disabled")
        PreviewRadioButton(selected = false, enabled = true)
        PreviewRadioButton(selected = false, enabled = false)
    }
}

/**
 * The label is derived from both flags, so selected = false and enabled = true gives "Radio NOT
 * selected, enabled".
 */
@Composable
private fun PreviewRadioButton(selected: Boolean, enabled: Boolean) = WidgetRowWithText(
    widget = {
        RadioButton(
            selected = selected,
            onClick = {},
            enabled = enabled
        )
    },
    text = "Radio ${if (selected) "selected" else "NOT selected"}, ${if (enabled) "enabled" else "disabled"}"
)

@ComponentPreviews
@Composable
private fun Switches() {
    PreviewTheme {
        // Each heading is followed by the checked and unchecked switch for that enabled state, so
        // all four combinations appear in two pairs.
        Text("Switch enabled")
        PreviewSwitch(checked = true, enabled = true)
        PreviewSwitch(checked = false, enabled = true)

        Text("Switch disabled")
        PreviewSwitch(checked = true, enabled = false)
        PreviewSwitch(checked = false, enabled = false)
    }
}

/**
 * Labelled like the radio rows; checked = true and enabled = false gives "Switch checked,
 * disabled".
 */
@Composable
private fun PreviewSwitch(checked: Boolean, enabled: Boolean) = WidgetRowWithText(
    widget = {
        Switch(
            checked = checked,
            onCheckedChange = {},
            enabled = enabled
        )
    },
    text = "Switch ${if (checked) "checked" else "NOT checked"}, ${if (enabled) "enabled" else "disabled"}"
)

@ComponentPreviews
@Composable
private fun Checkboxes() {
    // Same layout as Switches: two enabled rows under one heading, two disabled rows under the
    // next.
    PreviewTheme {
        Text("Checkbox enabled")
        PreviewCheckbox(checked = true, enabled = true)
        PreviewCheckbox(checked = false, enabled = true)

        Text("Checkbox disabled")
        PreviewCheckbox(checked = true, enabled = false)
        PreviewCheckbox(checked = false, enabled = false)
    }
}

/**
 * Uses the app's KeeperCheckbox rather than a Material3 checkbox, labelled the same way; checked =
 * false and enabled = false gives "Checkbox NOT checked, disabled".
 */
@Composable
private fun PreviewCheckbox(checked: Boolean, enabled: Boolean) = WidgetRowWithText(
    widget = {
        KeeperCheckbox(
            checked = checked,
            onCheckedChange = {},
            enabled = enabled
        )
    },
    text = "Checkbox ${if (checked) "checked" else "NOT checked"}, ${if (enabled) "enabled" else "disabled"}"
)

/**
 * Shared row for the radio, switch and checkbox previews; the widget lambda has a RowScope
 * receiver, so a caller could give its control row-only modifiers.
 */
@Composable
private fun WidgetRowWithText(widget: @Composable (RowScope.() -> Unit), text: String) {
    // Vertical centring keeps the label level with controls of different heights, and Start
    // arrangement keeps every row flush left inside the Column.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        widget()
        // MaterialTheme.padding resolves through the KeeperPadding import, while Modifier.padding
        // is the layout modifier; the standard start gap separates the label from its control.
        Text(
            text = text,
            modifier = Modifier.padding(
                start = MaterialTheme.padding.standard
            )
        )
    }
}

/**
 * Wrapper used by every preview group, so spacing and theme are set in one place for the whole
 * catalogue.
 */
@Composable
private fun PreviewTheme(content: @Composable () -> Unit) {
    PreviewKeeperTheme {
        // The Column pads its edges by the standard amount and puts the small amount between
        // children, so the several composables each group passes in one lambda are stacked
        // vertically with even gaps.
        Column(
            modifier = Modifier.padding(
                MaterialTheme.padding.standard
            ),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.padding.small),
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
    }
}
