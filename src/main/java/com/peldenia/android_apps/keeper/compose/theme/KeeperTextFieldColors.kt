/*
 * Builds the app's text field color sets from Material3 defaults and the current theme. The
 * outlined set keeps icons onSurface and gives disabled fields a surfaceVariant fill. Two variants
 * copy it and replace every disabled color, so a field can be disabled yet look enabled or in
 * error. The search bar set is separate: a filled field on surfaceContainerHigh with no indicator
 * line.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object KeeperTextFieldColors {

    /**
     * Leading and trailing icons use onSurface when focused, unfocused or in error, and disabled
     * text uses plain onSurface.
     */
    val defaultOutlined: TextFieldColors
        @Composable
        get() = OutlinedTextFieldDefaults.colors(
            focusedLeadingIconColor = MaterialTheme.colorScheme.onSurface,
            unfocusedLeadingIconColor = MaterialTheme.colorScheme.onSurface,
            focusedTrailingIconColor = MaterialTheme.colorScheme.onSurface,
            unfocusedTrailingIconColor = MaterialTheme.colorScheme.onSurface,
            disabledContainerColor = MaterialTheme.colorScheme.surfaceVariant,
            disabledTextColor = MaterialTheme.colorScheme.onSurface,
            disabledBorderColor = MaterialTheme.colorScheme.outline,
            errorLeadingIconColor = MaterialTheme.colorScheme.onSurface,
            errorTrailingIconColor = MaterialTheme.colorScheme.onSurface,
        )

    // Disabled fields look like unfocused enabled ones
    val defaultOutlinedAllEnabled: TextFieldColors
        /**
         * Only the disabled slots change, so the focused, unfocused and error states stay as in
         * defaultOutlined; for example, its surfaceVariant disabled fill gives way to the
         * unfocused container color.
         */
        @Composable
        get() = defaultOutlined.copy(
            disabledContainerColor = defaultOutlined.unfocusedContainerColor,
            disabledIndicatorColor = defaultOutlined.unfocusedIndicatorColor,
            disabledTextColor = defaultOutlined.unfocusedTextColor,
            disabledPlaceholderColor = defaultOutlined.unfocusedPlaceholderColor,
            disabledLabelColor = defaultOutlined.unfocusedLabelColor,
            disabledLeadingIconColor = defaultOutlined.unfocusedLeadingIconColor,
            disabledTrailingIconColor = defaultOutlined.unfocusedTrailingIconColor,
            disabledSupportingTextColor = defaultOutlined.unfocusedSupportingTextColor,
            disabledPrefixColor = defaultOutlined.unfocusedPrefixColor,
            disabledSuffixColor = defaultOutlined.unfocusedSuffixColor,
        )

    // Disabled fields take the error colors
    val defaultOutlinedAllEnabledError: TextFieldColors
        /**
         * Every disabled slot copied from defaultOutlinedAllEnabled is overwritten here with the
         * matching error color of defaultOutlined, so only the non-disabled states carry over; the
         * error icons stay onSurface, as set above.
         */
        @Composable
        get() = defaultOutlinedAllEnabled.copy(
            disabledContainerColor = defaultOutlined.errorContainerColor,
            disabledIndicatorColor = defaultOutlined.errorIndicatorColor,
            disabledTextColor = defaultOutlined.errorTextColor,
            disabledPlaceholderColor = defaultOutlined.errorPlaceholderColor,
            disabledLabelColor = defaultOutlined.errorLabelColor,
            disabledLeadingIconColor = defaultOutlined.errorLeadingIconColor,
            disabledTrailingIconColor = defaultOutlined.errorTrailingIconColor,
            disabledSupportingTextColor = defaultOutlined.errorSupportingTextColor,
            disabledPrefixColor = defaultOutlined.errorPrefixColor,
            disabledSuffixColor = defaultOutlined.errorSuffixColor,
        )

    val defaultSearchBar: TextFieldColors
        /**
         * Uses filled TextFieldDefaults rather than outlined ones; container and transparent
         * indicator are the same when focused, unfocused or disabled, so the bar keeps one look
         * with no underline. Error colors stay at the defaults.
         */
        @Composable
        get() = TextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
            unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
            disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
            focusedPlaceholderColor = MaterialTheme.colorScheme.onSurfaceVariant,
            unfocusedPlaceholderColor = MaterialTheme.colorScheme.onSurfaceVariant,
            disabledPlaceholderColor = MaterialTheme.colorScheme.onSurfaceVariant,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            cursorColor = MaterialTheme.colorScheme.secondary,
            focusedTextColor = MaterialTheme.colorScheme.onSurface,
            unfocusedTextColor = MaterialTheme.colorScheme.onSurface,
        )
}
