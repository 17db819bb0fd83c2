/*
 * Renders a stateless Compose screen telling the user that Duo enrollment is required. It shows a
 * logo, a title, a caller-supplied message, a centered Enroll button and an error line. The caller
 * owns all state: it passes in the message and error text and receives clicks through
 * enrollOnClick. Two previews render the screen, one with an empty error and one with a sample
 * failure text.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.duo

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.twofactorimpl.R

@Composable
internal fun DuoEnrollmentRequiredScreen(enrollOnClick: () -> Unit, message: String, errorMsg: String) {
    // Spacing values come from the theme-aware padding set, so the standard and xLarge gaps follow
    // the active theme.
    val padding = KeeperPadding.getPadding(MaterialTheme)

    // Children stack from the top and align to the start edge by default, and only the button
    // overrides this for itself.
    Column(Modifier
        .padding(padding.standard)
        .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The logo is drawn in a fixed 80 by 30 dp box, and the string resource gives screen
        // readers a label.
        Image(
            painter = painterResource(id = R.drawable.duo_logo),
            contentDescription = stringResource(id = R.string.duo_security),
            modifier = Modifier
                .width(80.dp)
                .height(30.dp)
        )

        Spacer(modifier = Modifier.height(padding.standard))

        Text(
            text = stringResource(id = R.string.duo_enrollment_required),
            style = MaterialTheme.typography.titleLarge
        )

        Spacer(modifier = Modifier.height(padding.xLarge))

        // The message is shown exactly as the caller passes it, with no formatting applied here.
        Text(
            text = message,
            style = MaterialTheme.typography.bodyMedium
        )

        Spacer(modifier = Modifier.height(padding.xLarge))

        // The align call acts only on this child inside the Column, so the button is centered
        // while the text stays start-aligned.
        KeeperButton(
            onClick = enrollOnClick,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            content = { Text("Enroll") }
        )

        // This spacer and the error Text are always laid out. With an empty errorMsg the Text
        // draws nothing, but the xLarge gap above it still takes space.
        Spacer(modifier = Modifier.height(padding.xLarge))

        Text(
            text = errorMsg,
            color = MaterialTheme.colorScheme.error
        )
    }
}

@Composable
@Preview
internal fun DuoEnrollmentRequiredPreview() {
    PreviewKeeperTheme {
        // The message is built from a format string resource with a sample address as its
        // argument.
        DuoEnrollmentRequiredScreen(
            message = stringResource(id = R.string.duo_enrollment_required_msg, "test@company.example"),
            enrollOnClick = {},
            errorMsg = "",
        )
    }
}

@Composable
@Preview
internal fun DuoEnrollmentRequiredPreviewWithError() {
    PreviewKeeperTheme {
        DuoEnrollmentRequiredScreen(
            message = stringResource(id = R.string.duo_enrollment_required_msg, "test@company.example"),
            enrollOnClick = {},
            errorMsg = "Failed to enroll user in DUO",
        )
    }
}
