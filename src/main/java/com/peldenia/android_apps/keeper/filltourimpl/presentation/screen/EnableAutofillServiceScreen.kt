/*
 * Shows the tour step that asks the user to pick this app as the device's autofill service, built
 * on the shared default tour scaffold with a title, a small icon, one paragraph and a button. The
 * screen keeps no state: the button runs onOpenSettings, and onDismiss is passed on as the
 * scaffold's secondOnClick.
 */
package com.peldenia.android_apps.keeper.filltourimpl.presentation.screen

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.filltourimpl.R
import com.peldenia.android_apps.keeper.filltourimpl.presentation.tourScreenScaffoldWithDefaults

@Composable
internal fun EnableAutofillServiceScreen(
    onDismiss: () -> Unit,
    onOpenSettings: () -> Unit
) {
    tourScreenScaffoldWithDefaults(
        title = stringResource(id = R.string.select_autofill_service),
        icon = {
            TourIconSmallPrimary {
                // The icon reuses the title string as its content description, so screen readers
                // announce the same text as the heading.
                Icon(
                    painter = painterResource(id = R.drawable.keeper_icon_round),
                    contentDescription = stringResource(id = R.string.select_autofill_service)
                )
            }
        },
        buttonText = stringResource(id = R.string.open_autofill_settings),
        onClick = onOpenSettings,
        secondOnClick = onDismiss,
        content = {
            Text(
                text = stringResource(id = R.string.select_autofill_service_select_keeper),
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    )
}
