/*
 * Draws one row of a record's share list for a team or a user who has access. Accessor picks
 * TeamAccessor or UserAccessor from the state type. Each maps its state fields onto
 * AccessorScaffold, which does all the drawing. The scaffold chooses colors from the selection
 * flag and lays out the avatar, name, optional email, access label, an inherited marker and an
 * optional trailing icon. Clicks go back through the single onChange callback.
 */
package com.peldenia.android_apps.keeper.recordshareimpl.compose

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
import com.peldenia.android_apps.keeper.compose.KeeperAvatar
import com.peldenia.android_apps.keeper.compose.KeeperAvatarData
import com.peldenia.android_apps.keeper.compose.horizontalSpacerStandard
import com.peldenia.android_apps.keeper.compose.sharing.NameAndEmailText
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.recordshareimpl.R

@Composable
fun Accessor(
    state: AccessorState,
    onChange: (Boolean) -> Unit,
) {
    // Both branches forward the same onChange, so the caller handles team and user rows through
    // one callback.
    when (state) {
        is AccessorState.TeamState -> TeamAccessor(state, onChange)
        is AccessorState.UserState -> UserAccessor(state, onChange)
    }
}

/**
 * Teams pass no email, so the scaffold's null default applies. These are the only rows that supply
 * a trailing icon.
 */
@Composable
fun TeamAccessor(
    teamState: AccessorState.TeamState,
    onChange: (Boolean) -> Unit,
) = AccessorScaffold(
    selected = teamState.selected,
    avatarData = teamState.avatarData,
    name = teamState.name,
    accessType = teamState.accessType,
    inherited = teamState.isInherited,
    iconRes = R.drawable.ic_keyboard_arrow_right_black_24dp,
    onChange = onChange,
)

/**
 * User rows pass an email but no iconRes, so nothing is drawn after the text column.
 */
@Composable
fun UserAccessor(
    userState: AccessorState.UserState,
    onChange: (Boolean) -> Unit,
) = AccessorScaffold(
    selected = userState.selected,
    avatarData = userState.avatarData,
    name = userState.name,
    email = userState.email,
    accessType = userState.accessType,
    inherited = userState.isInherited,
    onChange = onChange,
)

@Composable
fun AccessorScaffold(
    selected: Boolean,
    avatarData: KeeperAvatarData,
    name: String,
    email: String? = null,
    accessType: AccessType,
    inherited: Boolean = false,
    iconRes: Int? = null,
    onChange: (Boolean) -> Unit,
) {
    // When selected, primary and secondary get the same color, so the email and the access label
    // lose their muted tone. Unselected rows keep a transparent background with onSurface for the
    // name and onSurfaceVariant for the secondary text.
    val (background, primary, secondary) =
        if (selected) {
            Triple(
                KeeperColors.selectedContainerColor(MaterialTheme.colorScheme),
                KeeperColors.selectedContentColor(MaterialTheme.colorScheme),
                KeeperColors.selectedContentColor(MaterialTheme.colorScheme),
            )
        } else {
            Triple(
                Color.Transparent,
                MaterialTheme.colorScheme.onSurface,
                MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    // Padding comes before clip, so the horizontal margin lies outside the rounded shape and the
    // selected background is inset from the row's edges. contentColor becomes the default color
    // for children that set no color themselves.
    Surface(
        modifier =
            Modifier
                .padding(horizontal = KeeperPadding.standard)
                .clip(MaterialTheme.shapes.medium),
        color = background,
        contentColor = primary,
    ) {
        // Owners are shown without click handling; other rows report a click as false and a long press as true
        val clickModifier =
            if (accessType == AccessType.Owner) {
                Modifier
            } else {
                Modifier.combinedClickable(
                    onLongClick = { onChange(true) },
                    onClick = { onChange(false) },
                )
            }
        // The click modifier comes before the inner padding, so the whole padded area responds to
        // touch, not just the avatar and text.
        Row(
            modifier =
                Modifier
                    .then(clickModifier)
                    .padding(horizontal = KeeperPadding.standard, vertical = KeeperPadding.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            KeeperAvatar(avatarData)
            horizontalSpacerStandard()
            // Weight 1f gives the text column all the leftover width, which pushes any trailing
            // icon to the end edge.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                NameAndEmailText(
                    name = name,
                    email = email,
                    nameStyle = MaterialTheme.typography.bodyLarge,
                    emailStyle = MaterialTheme.typography.bodyMedium,
                    nameColor = primary,
                    emailColor = secondary,
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // accessType.label holds a string resource id that is resolved here.
                    Text(
                        text = stringResource(accessType.label),
                        color = secondary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    if (inherited) {
                        // The inherited marker has a null content description, so screen readers
                        // skip it and announce only the access label.
                        Icon(
                            painter = painterResource(R.drawable.drive_folder_upload),
                            contentDescription = null,
                            modifier = Modifier.padding(start = KeeperPadding.standard),
                            tint = secondary,
                        )
                    }
                }
            }
            if (iconRes != null) {
                // No tint is given, so the icon takes the Surface's contentColor, which is the
                // primary color and follows the selection state.
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.padding(KeeperPadding.small),
                )
            }
        }
    }
}
