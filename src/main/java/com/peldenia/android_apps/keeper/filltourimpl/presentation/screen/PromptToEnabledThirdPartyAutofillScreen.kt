/*
 * Shows the tour step with the Chrome icon and title, asking the user to allow a third-party
 * autofill app, built on the shared default tour scaffold. It holds no state: the button runs
 * onContinue and onDismiss goes to the scaffold's secondOnClick, so the caller decides where each
 * one leads.
 */
package com.peldenia.android_apps.keeper.filltourimpl.presentation.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.Companion.keeperPadding
import com.peldenia.android_apps.keeper.filltourimpl.R
import com.peldenia.android_apps.keeper.filltourimpl.presentation.tourScreenScaffoldWithDefaults

@Composable
internal fun PromptToEnabledThirdPartyAutofillScreen(
    onDismiss: () -> Unit,
    onContinue: () -> Unit
) {
    tourScreenScaffoldWithDefaults(
        title = stringResource(id = R.string.autofill_changes_in_chrome),
        icon = {
            TourIconSmallPrimary {
                // fillMaxWidth followed by wrapContentWidth makes the image take the whole row but
                // draw at its own width, centered horizontally.
                Image(
                    painter = painterResource(id = R.drawable.ic_chrome2_24),
                    contentDescription = stringResource(id = R.string.autofill_changes_in_chrome),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentWidth(Alignment.CenterHorizontally)
                )
            }
        },
        buttonText = stringResource(id = R.string.Continue),
        onClick = onContinue,
        secondOnClick = onDismiss,
        content = {
            Text(
                text = stringResource(id = R.string.autofill_allow_third_party_app),
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.padding(bottom = MaterialTheme.keeperPadding.medium)
            )
            Text(
                text = stringResource(id = R.string.autofill_allow_third_party_app_description),
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    )
}
