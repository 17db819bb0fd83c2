/*
 * First page of the autofill tour, built on the shared TourScreenWithDefaults layout with a
 * localized title and description. Its primary Set up button calls onSetUpClick, and skip calls
 * onSkipClick.
 */
package com.peldenia.android_apps.keeper.filltourimpl.presentation.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.filltourimpl.R
import com.peldenia.android_apps.keeper.filltourimpl.presentation.TourScreenWithDefaults

@Composable
fun WelcomeScreen(
    onSkipClick: () -> Unit,
    onSetUpClick: () -> Unit,
) {
    // The labels and texts are resolved with stringResource during composition, so they follow the
    // current locale and configuration.
    TourScreenWithDefaults(
        titleContent = {
            Text(stringResource(R.string.autofill_tour_welcome_screen_title))
        },
        primaryButtonLabel = stringResource(R.string.set_up),
        primaryButtonClick = onSetUpClick,
        skipButtonClick = onSkipClick,
        descriptionContent = {
            Text(stringResource(R.string.autofill_tour_welcome_screen_desc))
        }
    )
}
