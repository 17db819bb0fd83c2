/*
 * Renders one task as an outlined card whose look and clicks follow a TaskCardState. TaskCard
 * picks the card colours, then TaskCardContent lays out a title row and, only while the state is
 * expanded, a description with two buttons. The title row shows the state's start icon, the title
 * and an end icon chosen from the task status. The card keeps no state of its own: it reports
 * clicks through the three callbacks and redraws from whatever state the caller passes next.
 */
package com.peldenia.android_apps.keeper.getstartedimpl.taskcard

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.keeperOutlinedCard
import com.peldenia.android_apps.keeper.compose.KeeperSecondaryButton
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.getstartedimpl.R

/**
 * All three callbacks default to no-ops, so a caller can show a card without handling clicks.
 * onClick fires on the card body, and the other two fire on the buttons of the expanded section.
 */
@Composable
fun TaskCard(
    state: TaskCardState,
    onClick: () -> Unit = {},
    onFirstButtonClick: () -> Unit = {},
    onSecondButtonClick: () -> Unit = {},
) {
    // Colour depends on the runtime type of state, not on its status field. An instance of
    // TaskCardState.Ignored gets the tertiary outlined colours, and every other state gets the
    // surface-container ones.
    val cardColors = if (state is TaskCardState.Ignored) {
        KeeperColors.cardColors(MaterialTheme.colorScheme).tertiaryOutlined
    } else {
        KeeperColors.cardColors(MaterialTheme.colorScheme).surfaceContainerOutlined
    }
    keeperOutlinedCard(
        colors = cardColors,
    ) {
        TaskCardContent(
            state = state,
            onClick = onClick,
            onFirstButtonClick = onFirstButtonClick,
            onSecondButtonClick = onSecondButtonClick,
        )
    }
}

@Composable
private fun TaskCardContent(
    state: TaskCardState,
    onClick: () -> Unit,
    onFirstButtonClick: () -> Unit,
    onSecondButtonClick: () -> Unit,
) {
    // An expanded card ends with buttons, so it gets the large bottom padding. A collapsed card
    // ends at the title row and gets small padding, which is also used on the other three sides.
    val paddingBottom = if (state.expanded) KeeperPadding.padding(MaterialTheme).large else KeeperPadding.padding(MaterialTheme).small

    // Completed tasks are not clickable
    val cardModifier = Modifier.then(
        if (state.status != TaskStatus.Completed) {
            Modifier.clickable(onClick = onClick)
        } else {
            // A bare Modifier adds nothing to the chain, so a completed card has no click handler
            // or ripple.
            Modifier
        }
    ).animateContentSize()

    // animateContentSize comes before the padding, so the animated size includes the padding. When
    // the expanded section appears or disappears, the height change and the switch to the larger
    // bottom padding animate instead of jumping.
    Column(
        modifier = cardModifier.padding(
            start = KeeperPadding.padding(MaterialTheme).small,
            top = KeeperPadding.padding(MaterialTheme).small,
            end = KeeperPadding.padding(MaterialTheme).small,
            bottom = paddingBottom
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleRow(
            state.startIconState,
            state.title,
            state.expanded,
            state.status,
        )
        if (state.expanded) {
            // The expanded section is indented by a fixed 36.dp from the inner start edge,
            // separate from the theme padding used elsewhere.
            ExpandedContent(
                modifier = Modifier.padding(start = 36.dp),
                text = state.description,
                firstButtonText = state.actionButton,
                secondButtonText = state.negativeActionButton,
                onFirstButtonClick = onFirstButtonClick,
                onSecondButtonClick = onSecondButtonClick,
            )
        }
    }
}

@Composable
private fun TitleRow(
    startIconState: TaskCardStartIconState,
    title: String,
    isExpanded: Boolean,
    status: TaskStatus,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        StartIcon(startIconState)
        Spacer(Modifier.width(KeeperPadding.padding(MaterialTheme).small))
        // Weight 1f gives the title all the width left after the icons and spacers. This pins the
        // end icon to the trailing edge and makes a long title wrap instead of pushing the icon
        // off the card.
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.weight(1f)
        )
        Spacer(Modifier.width(KeeperPadding.padding(MaterialTheme).small))
        EndIcon(isExpanded, status)
    }
}

@Composable
private fun StartIcon(
    state: TaskCardStartIconState
) {
    // Color.Unspecified leaves the drawable's own colours unchanged. Only a state with tinted set
    // is recoloured with the primary colour.
    val tint = if (state.tinted) {
        MaterialTheme.colorScheme.primary
    } else {
        Color.Unspecified
    }
    Icon(
        painter = painterResource(id = state.icon),
        contentDescription = null,
        tint = tint,
    )
}

@Composable
private fun EndIcon(isExpanded: Boolean, status: TaskStatus) {
    when (status) {
        TaskStatus.Completed -> {
            Icon(
                painter = painterResource(id = R.drawable.ic_check_circle_black_24dp),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.tertiary,
            )
        }

        TaskStatus.Todo -> {
            val icon = if (isExpanded) R.drawable.outline_keyboard_arrow_up_black_24dp else R.drawable.outline_keyboard_arrow_down_black_24dp
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
            )
        }

        TaskStatus.Ignored -> {
            Icon(
                painter = painterResource(id = R.drawable.outline_pause_circle_black_24dp),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.outline,
            )
        }
    }
}

@Composable
private fun ExpandedContent(
    modifier: Modifier,
    text: String,
    firstButtonText: String,
    secondButtonText: String,
    onFirstButtonClick: () -> Unit,
    onSecondButtonClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface,
        )

        // The first button uses the primary KeeperButton style and the second the secondary style,
        // separated by medium padding. A Row does not wrap, so long labels must fit on a single
        // line.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            KeeperButton(
                onClick = onFirstButtonClick,
                content = {
                    KeeperButtonText(firstButtonText)
                }
            )
            Spacer(Modifier.width(KeeperPadding.padding(MaterialTheme).medium))
            KeeperSecondaryButton(
                onClick = onSecondButtonClick,
                content = {
                    KeeperButtonText(secondButtonText)
                }
            )
        }
    }
}
