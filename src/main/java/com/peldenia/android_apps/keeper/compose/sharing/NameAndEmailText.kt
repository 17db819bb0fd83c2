package com.peldenia.android_apps.keeper.compose.sharing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Shows contact/user name on one line (bodyLarge) and email on the next (bodySmall, subdued).
 * When name is blank or equals email, only email is shown.
 *
 * @param name Display name (may be null).
 * @param email Email address (may be null).
 * @param modifier Applied to the column.
 * @param nameStyle Style for name line; default [MaterialTheme.typography.bodyLarge].
 * @param emailStyle Style for email line; default [MaterialTheme.typography.bodySmall].
 * @param nameColor Color for name line; default [MaterialTheme.colorScheme.onSurface].
 * @param emailColor Color for email line; default [MaterialTheme.colorScheme.onSurfaceVariant].
 */
@Composable
fun NameAndEmailText(
    name: String?,
    email: String?,
    modifier: Modifier = Modifier,
    nameStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    emailStyle: TextStyle = MaterialTheme.typography.bodySmall,
    nameColor: Color = MaterialTheme.colorScheme.onSurface,
    emailColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
) {
    val display = toDisplay(name, email)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = display.displayName,
            style = nameStyle,
            color = nameColor,
        )
        // Null means either the name line already shows the email or there is no email.
        display.detailEmail?.let { emailValue ->
            Text(
                text = emailValue,
                style = emailStyle,
                color = emailColor,
            )
        }
    }
}

fun toDisplay(name: String?, email: String?): NameAndEmailDisplay {
    val nameTrimmed = name?.trim().orEmpty()
    val emailTrimmed = email?.trim().orEmpty()
    val showNameLine = nameTrimmed.isNotEmpty() && nameTrimmed != emailTrimmed
    val displayName = if (showNameLine) nameTrimmed else emailTrimmed
    val detailEmail = if (showNameLine && emailTrimmed.isNotEmpty()) emailTrimmed else null
    return NameAndEmailDisplay(displayName = displayName, detailEmail = detailEmail)
}
