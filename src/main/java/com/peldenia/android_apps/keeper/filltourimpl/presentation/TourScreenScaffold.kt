/*
 * Builds the shared layout for tour step screens: a top bar with a close icon, a scrolling column
 * of caller content, and a bottom block with a primary button and an optional secondary text
 * button. The first TourScreenScaffold does the layout. The second overload wraps its content as a
 * before block, spacing, an optional centred title and an after block, then hands it to the first.
 * The lowercase helpers and TourScreenWithDefaults only rename arguments and forward them. The
 * close icon and the secondary button share one callback, so closing the screen and tapping the
 * secondary button run the same action.
 */
package com.peldenia.android_apps.keeper.filltourimpl.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.KeeperTextButton
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.filltourimpl.R

/**
 * The secondLabel default reads the Cancel string resource during composition. Passing null hides
 * the secondary button but not the close icon. onSecondClick is wired to both of them.
 */
@Composable
fun TourScreenScaffold(
    firstLabel: String,
    onFirstClick: () -> Unit,
    secondLabel: String? = stringResource(R.string.Cancel),
    onSecondClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // The scaffold's inner padding and the theme's screen-edge padding come after verticalScroll
    // in the modifier chain, so they pad the scrolled content rather than the viewport.
    Scaffold(
        topBar = { AppBar(onSecondClick) }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(padding)
                .padding(KeeperPadding.forTheme(MaterialTheme).screenEdge),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            content()
            Spacer(modifier = Modifier.weight(1f))
            // The buttons are the last children of the scrolling column, so they always follow the
            // caller's content.
            BottomButtons(
                firstLabel,
                secondLabel,
                onFirstClick,
                onSecondClick
            )
        }
    }
}

/**
 * The title is an empty Text, so the bar shows only the close icon. The icon has a null content
 * description and calls onNavigateBack, which the scaffold fills with its secondary callback.
 */
@Composable
fun AppBar(onNavigateBack: () -> Unit) {
    KeeperTopAppBar(
        title = {
            Text("")
        },
        navigationIcon = {
            IconButton(
                onClick = onNavigateBack,
                content = { Icon(Icons.Default.Close, null) }
            )
        }
    )
}

@Composable
fun BottomButtons(
    firstLabel: String,
    secondLabel: String?,
    onFirstClick: () -> Unit,
    onSecondClick: () -> Unit
) {
    Column {
        // The primary button is always shown at full width, whatever the secondary label is.
        KeeperButton(
            onClick = onFirstClick,
            modifier = Modifier.fillMaxWidth(),
            content = {
                KeeperButtonText(firstLabel)
            }
        )
        // A null label drops both the spacer and the text button, so no gap is left under the
        // primary button.
        if (secondLabel != null) {
            Spacer(modifier = Modifier.height(KeeperPadding.forTheme(MaterialTheme).itemSpacing))
            KeeperTextButton(
                onClick = onSecondClick,
                modifier = Modifier.fillMaxWidth(),
                content = {
                    KeeperButtonText(secondLabel)
                }
            )
        }
    }
}

/**
 * Content order is: before, a contentSpacing gap, the title with an itemSpacing gap, then after. A
 * null title removes the title and its gap, but the contentSpacing gap stays. For example,
 * tourScreenScaffoldWithDefaults passes an icon as before, which gives icon, gap, centred
 * headline, gap, content.
 */
@Composable
fun TourScreenScaffold(
    title: String? = null,
    before: @Composable (ColumnScope.() -> Unit),
    primaryLabel: String,
    onPrimaryClick: () -> Unit,
    secondaryLabel: String? = stringResource(R.string.Cancel),
    onSecondaryClick: () -> Unit,
    after: @Composable (ColumnScope.() -> Unit)
) {
    // The argument names firstLabel, onFirstClick and content match only the first overload, so
    // this call goes to the layout version rather than back into this one.
    TourScreenScaffold(
        firstLabel = primaryLabel,
        onFirstClick = onPrimaryClick,
        secondLabel = secondaryLabel,
        onSecondClick = onSecondaryClick,
        content = {
            before()
            Spacer(modifier = Modifier.height(KeeperPadding.forTheme(MaterialTheme).contentSpacing))
            if (title != null) {
                // The title is centred and uses the theme's headlineSmall style.
                Text(
                    text = title,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineSmall
                )
                Spacer(modifier = Modifier.height(KeeperPadding.forTheme(MaterialTheme).itemSpacing))
            }
            after()
        }
    )
}

/**
 * The tour step form with an icon: icon, title, then content, above the action button. The close
 * icon and the secondary button call [secondOnClick].
 */
@Composable
fun tourScreenScaffoldWithDefaults(
    title: String,
    icon: @Composable ColumnScope.() -> Unit,
    buttonText: String,
    onClick: () -> Unit,
    secondOnClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) = TourScreenScaffold(
    title = title,
    before = icon,
    primaryLabel = buttonText,
    onPrimaryClick = onClick,
    onSecondaryClick = secondOnClick,
    after = content
)

/**
 * The tour step form without a title. A null [secondButtonText] leaves out the secondary button;
 * the close icon still calls [secondOnClick].
 */
@Composable
fun tourScreenScaffold(
    buttonText: String,
    onClick: () -> Unit,
    secondButtonText: String?,
    secondOnClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) = TourScreenScaffold(
    firstLabel = buttonText,
    onFirstClick = onClick,
    secondLabel = secondButtonText,
    onSecondClick = secondOnClick,
    content = content
)

/**
 * The tour step form with a title block and a description block; the secondary button skips.
 */
@Composable
fun TourScreenWithDefaults(
    titleContent: @Composable ColumnScope.() -> Unit,
    primaryButtonLabel: String,
    primaryButtonClick: () -> Unit,
    skipButtonClick: () -> Unit,
    descriptionContent: @Composable ColumnScope.() -> Unit
) = TourScreenScaffold(
    before = titleContent,
    primaryLabel = primaryButtonLabel,
    onPrimaryClick = primaryButtonClick,
    onSecondaryClick = skipButtonClick,
    after = descriptionContent
)
