/*
 * Renders a modal bottom sheet for changing the access of one or more accessors.
 * AccessorUpdateSheet hosts AccessorUpdateSheetContent, which turns the read-only state into a set
 * of ids. It then lays out a header for a single accessor or several, five permission rows, the
 * optional transfer-ownership and remove-access rows, and a permissions-info row. Each row is an
 * ActionItem, and every click sends the same id set and one AccessorUpdateSheetActionItem to
 * onAction. The only selection state is state.selectedPermission: the matching row is highlighted,
 * shows a check mark and does not respond to clicks.
 */
package com.peldenia.android_apps.keeper.compose.sharing

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperAvatar
import com.peldenia.android_apps.keeper.compose.KeeperModalBottomSheet
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.R
import com.peldenia.android_apps.keeper.compose.horizontalSpacerStandard
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

/**
 * Builds the scrollable sheet body and routes every row click to onAction, always with the full
 * set of ids this sheet applies to.
 */
@Composable
fun AccessorUpdateSheetContent(
    state: AccessorUpdateSheetState,
    onAction: (Set<AccessorId>, AccessorUpdateSheetActionItem) -> Unit,
) {
    val accessorsInfoState = state.accessorsInfoState
    // Keyed on accessorsInfoState, so the set is rebuilt only when that state changes. A single
    // accessor is wrapped in a one-element set, so onAction always gets a Set, never a bare id.
    val accessorIds =
        remember(accessorsInfoState) {
            when (accessorsInfoState) {
                is AccessorsInfoState.MultipleAccessorsInfoState -> accessorsInfoState.accessorIds
                is AccessorsInfoState.SingleAccessorInfoState -> setOf(accessorsInfoState.accessorId)
            }
        }

    val padding = KeeperPadding.forTheme(MaterialTheme)

    // Padding comes before verticalScroll, so it sits outside the scrolling area and the rows
    // scroll inside it.
    Column(
        modifier =
            Modifier
                .padding(vertical = padding.small)
                .verticalScroll(rememberScrollState()),
    ) {
        AccessorsInfo(accessorsInfoState)
        KeeperRowDivider()
        // The five permission rows are shown in this fixed order. If state.selectedPermission is
        // null, none of them is marked.
        PermissionActionItem(
            accessorIds = accessorIds,
            AccessorPermission.Viewer,
            selectedPermission = state.selectedPermission,
            onAction = onAction,
        )
        PermissionActionItem(
            accessorIds = accessorIds,
            AccessorPermission.ShareManager,
            selectedPermission = state.selectedPermission,
            onAction = onAction,
        )
        PermissionActionItem(
            accessorIds = accessorIds,
            AccessorPermission.ContentManager,
            selectedPermission = state.selectedPermission,
            onAction = onAction,
        )
        PermissionActionItem(
            accessorIds = accessorIds,
            AccessorPermission.ContentAndShareManager,
            selectedPermission = state.selectedPermission,
            onAction = onAction,
        )
        PermissionActionItem(
            accessorIds = accessorIds,
            AccessorPermission.FullManager,
            selectedPermission = state.selectedPermission,
            onAction = onAction,
        )
        KeeperRowDivider()
        // Transfer ownership is never shown as selected and uses the default text colour.
        if (state.showTransferOwnership) {
            ActionItem(
                state = ActionItemState(titleRes = R.string.transfer_owner, isSelected = false),
                onClick = { onAction(accessorIds, AccessorUpdateSheetActionItem.TransferOwnership) },
            )
        }
        if (state.showRemoveAccess) {
            // The Warning type gives this row's title the theme's error colour.
            ActionItem(
                state =
                    ActionItemState(
                        titleRes = R.string.remove_access,
                        isSelected = false,
                        type = ActionItemType.Warning,
                    ),
                onClick = { onAction(accessorIds, AccessorUpdateSheetActionItem.RemoveAccess) },
            )
        }
        KeeperRowDivider()
        // Unlike the two rows above, this row is always shown. The Info type colours its title
        // with the primary colour.
        ActionItem(
            state = ActionItemState(titleRes = R.string.learn_about_permissions, isSelected = false, type = ActionItemType.Info),
            onClick = { onAction(accessorIds, AccessorUpdateSheetActionItem.LearnAboutPermissions) },
        )
    }
}

/**
 * Hosts the content in a modal sheet. skipPartiallyExpanded = true makes it open straight to full
 * height rather than half height. onDismiss runs when the sheet asks to be dismissed.
 */
@Composable
fun AccessorUpdateSheet(
    state: AccessorUpdateSheetState,
    onAction: (Set<AccessorId>, AccessorUpdateSheetActionItem) -> Unit,
    onDismiss: () -> Unit,
) {
    KeeperModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    ) {
        AccessorUpdateSheetContent(
            state = state,
            onAction = onAction,
        )
    }
}

/**
 * Maps one permission to its title and to the action it reports, using two exhaustive when blocks.
 * A new AccessorPermission value therefore needs a branch in both.
 */
@Composable
fun PermissionActionItem(
    accessorIds: Set<AccessorId>,
    accessorPermission: AccessorPermission,
    selectedPermission: AccessorPermission?,
    onAction: (Set<AccessorId>, AccessorUpdateSheetActionItem) -> Unit,
) {
    val titleRes =
        when (accessorPermission) {
            AccessorPermission.Viewer -> R.string.drive_role_viewer
            AccessorPermission.ShareManager -> R.string.drive_role_shared_manager
            AccessorPermission.ContentManager -> R.string.content_manager
            AccessorPermission.ContentAndShareManager -> R.string.content_and_share_manager
            AccessorPermission.FullManager -> R.string.full_manager
        }
    val actionSheetActionItem =
        when (accessorPermission) {
            AccessorPermission.Viewer -> AccessorUpdateSheetActionItem.Viewer
            AccessorPermission.ShareManager -> AccessorUpdateSheetActionItem.ShareManager
            AccessorPermission.ContentManager -> AccessorUpdateSheetActionItem.ContentManager
            AccessorPermission.ContentAndShareManager -> AccessorUpdateSheetActionItem.ContentAndShareManager
            AccessorPermission.FullManager -> AccessorUpdateSheetActionItem.FullManager
        }
    // A null selectedPermission makes this false for every row.
    val isSelected = selectedPermission == accessorPermission
    ActionItem(
        state = ActionItemState(titleRes = titleRes, isSelected = isSelected),
        onClick = {
            if (!isSelected) {
                onAction(accessorIds, actionSheetActionItem)
            }
        },
    )
}

/**
 * Draws one tappable row. The title colour comes from state.type, and the container and content
 * colours come from state.isSelected.
 */
@Composable
fun ActionItem(
    state: ActionItemState,
    onClick: () -> Unit,
) {
    val color =
        when (state.type) {
            // Unspecified lets Text take its colour from the style or from the Surface's content
            // colour. Warning and Info colours override the selection content colour.
            ActionItemType.Default -> Color.Unspecified
            ActionItemType.Warning -> MaterialTheme.colorScheme.error
            ActionItemType.Info -> MaterialTheme.colorScheme.primary
        }
    val colorScheme = MaterialTheme.colorScheme
    val containerColor =
        if (state.isSelected) KeeperColors.selectedContainerColor(colorScheme) else Color.Transparent
    val contentColor =
        if (state.isSelected) KeeperColors.selectedContentColor(colorScheme) else MaterialTheme.colorScheme.onSurface
    val padding = KeeperPadding.forTheme(MaterialTheme)

    // Only rows that are not selected get a click handler. Because clickable comes before padding,
    // the touch and ripple area includes the padding.
    Box(
        modifier =
            if (state.isSelected) {
                Modifier
            } else {
                Modifier.clickable(onClick = onClick)
            }.then(Modifier.padding(horizontal = padding.small, vertical = padding.large)),
    ) {
        // Clipping to the medium shape gives the selected container colour rounded corners.
        Surface(
            modifier =
                Modifier
                    .clip(MaterialTheme.shapes.medium),
            color = containerColor,
            contentColor = contentColor,
        ) {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(all = padding.small),
            ) {
                // The check icon is always laid out and only hidden with alpha 0 when not
                // selected. This keeps the titles of all rows lined up.
                Icon(
                    painter = painterResource(id = R.drawable.ic_check_black_24dp),
                    contentDescription = null,
                    modifier =
                        Modifier.alpha(if (state.isSelected) 1.0f else 0.0f),
                )
                horizontalSpacerStandard()
                Text(
                    text = stringResource(id = state.titleRes),
                    color = color,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
    }
}

/**
 * Chooses the header layout from the sealed state. Both cases are covered, so there is no fallback
 * branch.
 */
@Composable
fun AccessorsInfo(state: AccessorsInfoState) {
    when (state) {
        is AccessorsInfoState.MultipleAccessorsInfoState -> {
            MultipleAccessorsInfo(state)
        }

        is AccessorsInfoState.SingleAccessorInfoState -> {
            SingleAccessorInfo(state)
        }
    }
}

/**
 * Shows one avatar next to the accessor's name and, if present, a smaller description line.
 */
@Composable
fun SingleAccessorInfo(state: AccessorsInfoState.SingleAccessorInfoState) {
    val padding = KeeperPadding.forTheme(MaterialTheme)
    Row(
        modifier =
            Modifier.padding(
                horizontal = padding.medium,
                vertical = padding.small,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        KeeperAvatar(
            avatar = state.avatarData,
        )
        horizontalSpacerStandard()
        Column {
            Text(
                text = state.name,
                style = MaterialTheme.typography.bodyMedium,
            )
            // With no description, only the name is shown in the column.
            if (state.description != null) {
                Text(
                    text = state.description,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Shows a stack of overlapping avatars with an overflow badge, followed by the user and team
 * counts.
 */
@Composable
fun MultipleAccessorsInfo(state: AccessorsInfoState.MultipleAccessorsInfoState) {
    val padding = KeeperPadding.forTheme(MaterialTheme)
    Row(
        modifier =
            Modifier.padding(
                horizontal = padding.medium,
                vertical = padding.small,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Overlapping avatars
        Row(
            horizontalArrangement = Arrangement.spacedBy(space = -padding.medium),
        ) {
            // The first two avatars are always drawn and the third only when present. The negative
            // spacing above makes each avatar overlap the one before it by padding.medium.
            KeeperAvatar(avatar = state.avatarData1)
            KeeperAvatar(avatar = state.avatarData2)
            state.avatarData3?.let {
                KeeperAvatar(avatar = it)
            }
            // Counts the ids beyond three. For example, 5 ids gives 2 and shows "+2"; 3 or fewer
            // ids shows no badge.
            val moreCount = state.accessorIds.size - 3
            if (moreCount > 0) {
                // The badge is sized to match an avatar and drawn as a surfaceVariant circle, so
                // it lines up with the stacked avatars.
                Box(
                    modifier =
                        Modifier
                            .size(KeeperDimens.forTheme(MaterialTheme).avatarSize)
                            .background(MaterialTheme.colorScheme.surfaceVariant, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "+$moreCount",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
        horizontalSpacerStandard()
        UserAndTeamCount(state.userCount, state.teamCount)
    }
}

/**
 * Chooses a string resource by whether each count is exactly one or more than one, then fills in
 * its XXX and YYY placeholders with plain text replacement.
 */
@Composable
fun UserAndTeamCount(
    userCount: Int,
    teamCount: Int,
) {
    val text =
        when {
            // For example, 3 users and 2 teams puts 3 in place of XXX and 2 in place of YYY.
            userCount > 1 && teamCount > 1 ->
                stringResource(R.string.xxx_users_yyy_teams)
                    .replace("XXX", userCount.toString())
                    .replace("YYY", teamCount.toString())
            userCount > 1 && teamCount == 1 ->
                stringResource(R.string.xxx_users_one_team)
                    .replace("XXX", userCount.toString())
            userCount == 1 && teamCount > 1 ->
                stringResource(R.string.one_user_xxx_teams)
                    .replace("XXX", teamCount.toString())
            userCount == 1 && teamCount == 1 ->
                stringResource(R.string.one_user_one_team)
            // Reached only when userCount is above 1 and teamCount is below 1. Every other
            // combination not matched above, such as 0 users and 4 teams, falls to the else
            // branch, which formats teamCount.
            userCount > 1 ->
                stringResource(R.string.xxx_users).replace("XXX", userCount.toString())
            else ->
                stringResource(R.string.console_xxx_teams)
                    .replace("XXX", teamCount.toString())
        }
    Text(
        text = text,
        style = MaterialTheme.typography.bodyMedium,
    )
}
