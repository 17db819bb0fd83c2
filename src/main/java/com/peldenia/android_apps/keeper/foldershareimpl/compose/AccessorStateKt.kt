/*
 * Renders one entry of an access list for either a user or a team. renderAccessor picks a wrapper
 * by the runtime type of the AccessorState. Each wrapper maps the state's fields onto the shared
 * private scaffold. User rows pass an email and no trailing icon, while team rows omit the email
 * and add a right-arrow icon. The scaffold derives every color from the selected flag and routes
 * both short and long presses into the single onClick callback.
 */
package com.peldenia.android_apps.keeper.foldershareimpl.compose

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.HorizontalSpacerSmall
import com.peldenia.android_apps.keeper.compose.KeeperAvatar
import com.peldenia.android_apps.keeper.compose.KeeperAvatarData
import com.peldenia.android_apps.keeper.compose.sharing.NameAndEmailText
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.keeperPadding
import com.peldenia.android_apps.keeper.foldershareimpl.R

/**
 * User rows leave iconRes at its null default, so no trailing icon is drawn.
 */
@Composable
internal fun renderUserAccessor(
    state: AccessorState.UserState,
    onClick: (Boolean) -> Unit
) {
    renderAccessorScaffold(
        isSelected = state.selected,
        avatarData = state.avatarData,
        name = state.name,
        email = state.email,
        accessType = state.accessType,
        isInherited = state.isInherited,
        onClick = onClick,
    )
}

/**
 * Team rows get no email line because email keeps its null default, and they add a trailing arrow
 * icon.
 */
@Composable
internal fun renderTeamAccessor(
    state: AccessorState.TeamState,
    onClick: (Boolean) -> Unit
) {
    renderAccessorScaffold(
        isSelected = state.selected,
        avatarData = state.avatarData,
        name = state.name,
        accessType = state.accessType,
        isInherited = state.isInherited,
        iconRes = R.drawable.ic_keyboard_arrow_right_black_24dp,
        onClick = onClick,
    )
}

@Composable
fun renderAccessor(
    state: AccessorState,
    onClick: (Boolean) -> Unit
) {
    // Each branch forwards onClick unchanged, so the caller handles user and team clicks with the
    // same callback.
    when (state) {
        is AccessorState.TeamState -> renderTeamAccessor(state, onClick)
        is AccessorState.UserState -> renderUserAccessor(state, onClick)
    }
}

// onClick receives true for a long click and false for a regular click
@Composable
private fun renderAccessorScaffold(
    isSelected: Boolean,
    avatarData: KeeperAvatarData,
    name: String,
    email: String? = null,
    accessType: AccessType,
    isInherited: Boolean = false,
    iconRes: Int? = null,
    onClick: (Boolean) -> Unit
) {
    // Unselected rows use a transparent background, so whatever lies behind the list shows
    // through.
    val background = when {
        isSelected -> KeeperColors.selectedContainerColor(MaterialTheme.colorScheme)
        else -> Color.Transparent
    }
    // When selected, the name color and the secondary content color are the same selected content
    // color; they differ only when unselected (onSurface versus onSurfaceVariant).
    val textColor = when {
        isSelected -> KeeperColors.selectedContentColor(MaterialTheme.colorScheme)
        else -> MaterialTheme.colorScheme.onSurface
    }
    val contentColor = when {
        isSelected -> KeeperColors.selectedContentColor(MaterialTheme.colorScheme)
        else -> MaterialTheme.colorScheme.onSurfaceVariant
    }

    // Padding comes before clip, so the horizontal inset sits outside the rounded shape. Surface's
    // contentColor also becomes the default tint for children such as the trailing icon, which
    // sets none itself.
    Surface(
        color = background,
        contentColor = textColor,
        modifier = Modifier
            .padding(horizontal = MaterialTheme.keeperPadding.standard())
            .clip(MaterialTheme.shapes.medium),
    ) {
        // Owner rows still show the selected colors if isSelected is true, but neither kind of
        // press reaches onClick.
        val clickModifier: Modifier = when {
            // Remove click behavior in the case of a Owner AccessType
            accessType == AccessType.Owner -> Modifier

            else -> Modifier
                .combinedClickable(
                    onLongClick = { onClick(true) },
                    onClick = { onClick(false) }
                )
        }

        // clickModifier is chained before the padding, so the touch and ripple area includes the
        // padded space.
        Row(
            modifier = Modifier
                .then(clickModifier)
                .padding(
                    vertical = MaterialTheme.keeperPadding.small(),
                    horizontal = MaterialTheme.keeperPadding.standard()
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            KeeperAvatar(avatarData)
            HorizontalSpacerSmall()
            // weight(1f) gives the text column all remaining width, pushing the trailing icon to
            // the end edge.
            Column(modifier = Modifier.weight(1f)) {
                NameAndEmailText(
                    name,
                    email,
                    nameStyle = MaterialTheme.typography.bodyLarge,
                    emailStyle = MaterialTheme.typography.bodyMedium,
                    nameColor = textColor,
                    emailColor = contentColor
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(id = accessType.labelRes()),
                        color = contentColor,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // The inherited marker has a null contentDescription, so accessibility
                    // services only hear the access label.
                    if (isInherited) {
                        Icon(
                            painter = painterResource(id = R.drawable.drive_folder_upload),
                            contentDescription = null,
                            modifier = Modifier.padding(start = MaterialTheme.keeperPadding.standard()),
                            tint = contentColor
                        )
                    }
                }
            }
            // Only team rows supply iconRes; this icon has no tint and so uses the Surface's
            // contentColor.
            if (iconRes != null) {
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(MaterialTheme.keeperPadding.small())
                )
            }
        }
    }
}
