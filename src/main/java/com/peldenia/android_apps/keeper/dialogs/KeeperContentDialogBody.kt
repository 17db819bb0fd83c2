/*
 * A dialog body laid out top to bottom: a title with an icon, the message text, content supplied
 * by the caller, and then a row with the dismiss and confirm buttons. The class stores all of its
 * inputs as constructor fields and draws them when the instance is invoked inside a composable
 * scope. The callbacks go straight to the buttons, and the class keeps no state of its own.
 */
package com.peldenia.android_apps.keeper.dialogs

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding

private class KeeperContentDialogBody(
    private val titleText: String,
    @DrawableRes private val iconRes: Int,
    private val iconColor: Color,
    private val messageText: String,
    private val composableContent: @Composable () -> Unit,
    private val dismissButtonText: String,
    private val onDismiss: () -> Unit,
    private val confirmButtonText: String,
    private val onConfirm: () -> Unit,
    private val isConfirmedButtonEnabled: Boolean,
    private val confirmButtonColors: ButtonColors
) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(KeeperPadding.standard),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            KeeperDialogTitle(titleText, iconRes, iconColor)

            // Spacers of equal height separate each section; with the standard padding as the unit
            // there are three gaps in all.
            Spacer(modifier = Modifier.height(MaterialTheme.padding.standard))

            Text(text = messageText, style = MaterialTheme.typography.bodyMedium)

            Spacer(modifier = Modifier.height(MaterialTheme.padding.standard))

            // If the caller passes an empty lambda, the two spacers around it add up, so the
            // message and the buttons end up two standard paddings apart.
            composableContent.invoke()

            Spacer(modifier = Modifier.height(MaterialTheme.padding.standard))

            // Arrangement.End pushes both buttons to the right edge, with dismiss first and
            // confirm last.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                KeeperDialogDismissButton(dismissButtonText, Color.Unspecified, onClick = onDismiss)

                // Only the confirm button receives an enabled flag and custom colors here, so it
                // can be disabled while the dismiss button stays as it is.
                KeeperDialogButton(
                    text = confirmButtonText,
                    onClick = onConfirm,
                    isButtonEnabled = isConfirmedButtonEnabled,
                    buttonColors = confirmButtonColors,
                )
            }
        }
    }
}
