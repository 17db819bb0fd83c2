/*
 * Draws the help screen as a scrolling list built from a caller-supplied list of HelpItem values,
 * and reports taps through one click handler that receives the tapped row's HelpItemType. HelpView
 * chooses a row shape for each item kind and hands rows to HelpItemView; items without a
 * description pass 0 as their description id so only the title is drawn. When the screen state
 * flags that a connection is required, an error dialog is composed alongside the list, and its
 * dismissal is passed back to the caller. A preview renders a sample list with a gap between two
 * groups.
 */
package com.peldenia.android_apps.keeper.account.help.helpselection

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.peldenia.android_apps.keeper.account.R
import com.peldenia.android_apps.keeper.account.help.HelpScreenState
import com.peldenia.android_apps.keeper.account.help.defaultUiState
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.dimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState

/**
 * Blank gap one standard padding tall that separates groups of rows; HelpView draws no divider
 * after it.
 */
@Composable
internal fun HelpSpaceView() {
    Spacer(modifier = Modifier.height(MaterialTheme.padding.standard))
}

@Composable
internal fun HelpItemView(
    iconResId: Int,
    titleResId: Int,
    descriptionResId: Int,
    helpItemType: HelpItemType,
    clickHandler: ((HelpItemType) -> Unit)? = null
) {
    Row(
        Modifier
            .fillMaxWidth()
            .clickable { clickHandler?.invoke(helpItemType) }
            .padding(MaterialTheme.padding.standard),
        Arrangement.Start,
        Alignment.Top
    ) {
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = "",
            modifier = Modifier.size(MaterialTheme.dimens.iconSize)
        )

        // The start padding keeps the text one standard padding away from the icon.
        Column(
            Modifier.padding(start = MaterialTheme.padding.standard),
            Arrangement.Top,
            Alignment.Start
        ) {
            Text(
                text = stringResource(id = titleResId),
                style = MaterialTheme.typography.bodyLarge
            )
            // A description id of 0 means the item has no description
            if (descriptionResId != 0) {
                Text(
                    text = stringResource(id = descriptionResId),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

@Composable
internal fun HelpView(
    uiState: HelpScreenState,
    helpItems: List<HelpItem>,
    clickHandler: (HelpItemType) -> Unit,
    onShowInternetRequiredDialogConfirmed: () -> Unit
) {
    // The dialog is not cleared here: it stays composed until the caller resets
    // showInternetRequiredDialog, typically from onShowInternetRequiredDialogConfirmed.
    if (uiState.showInternetRequiredDialog) {
        InternetRequiredDialog(
            onShowInternetRequiredDialogConfirmed
        )
    }

    LazyColumn(Modifier.fillMaxWidth()) {
        // Each item maps to one row kind: items with a description get two text lines, those
        // without get one, and a space item becomes a gap.
        items(helpItems) { item ->
            when (item) {
                is HelpItem.HelpItemWithDescription -> HelpItemView(
                    item.iconID,
                    item.titleId,
                    item.descriptionId,
                    item.helpItemType,
                    clickHandler
                )

                is HelpItem.HelpItemWithoutDescription -> HelpItemView(
                    item.iconID,
                    item.titleId,
                    0,
                    item.helpItemType,
                    clickHandler
                )

                is HelpItem.HelpItemSpace -> HelpSpaceView()
            }

            // Dividers follow every icon row but never a gap; in the preview list the fourth row
            // ends in a divider, then the gap, then the last two rows each end in their own
            // divider.
            if (item !is HelpItem.HelpItemSpace) {
                KeeperRowDivider()
            }
        }
    }
}

@Preview("Helpview", showBackground = true)
@Composable
private fun PreviewHelpView() {

    val allHelpItems = listOf(
        HelpItem.HelpItemWithDescription(
            R.drawable.ic_info_outline_black_24dp,
            R.string.PwdVC_Alert2_title,
            R.string.LearnAboutKeeper,
            HelpItemType.UserGuide
        ),
        HelpItem.HelpItemWithDescription(
            R.drawable.ic_gift_icon_new_black_24dp,
            R.string.AboutView_tell,
            R.string.help_screen_tell_friend,
            HelpItemType.TellAFriendAboutKeeper
        ),
        HelpItem.HelpItemWithDescription(
            R.drawable.ic_help_outline_black_24dp,
            R.string.Email_Button_Text,
            R.string.EmailSupport,
            HelpItemType.HaveQuestions
        ),
        HelpItem.HelpItemWithDescription(
            R.drawable.ic_mood_black_24dp,
            R.string.AboutView_post,
            R.string.AboutView_postDetail,
            HelpItemType.PostAReviewOnPlayStore
        ),
        HelpItem.HelpItemSpace,
        HelpItem.HelpItemWithoutDescription(
            R.drawable.ic_description_black_24dp,
            R.string.terms,
            HelpItemType.TermsOfUse
        ),
        HelpItem.HelpItemWithoutDescription(
            R.drawable.ic_action_visibility_black,
            R.string.privacy,
            HelpItemType.PrivacyPolicy
        )
    )

    // Both callbacks are no-ops and defaultUiState is used, so the preview shows the list only,
    // without the dialog unless that state sets the flag.
    PreviewKeeperTheme { HelpView(defaultUiState, allHelpItems, {},{}) }
}

/**
 * Shows a fixed error dialog with a title, a connection-required message and a single OK button;
 * the given callback is passed to ErrorTypeDialog as its dismiss action.
 */
@Composable
fun InternetRequiredDialog(
    onShowInternetRequiredDialogConfirmed: () -> Unit
) {
    ErrorTypeDialog(
        state = ErrorTypeDialogState(
            title = stringResource(id = R.string.Error),
            text = stringResource(id = R.string.Connection_required_error),
            actionButton = stringResource(id = R.string.OK)
        ),
        dismiss = onShowInternetRequiredDialogConfirmed)
}
