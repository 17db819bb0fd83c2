/*
 * Supplies fixed composable content blocks (text labels, icons, a dropdown menu and three complete
 * share-record screens), each stored as a val on a singleton object. Kotlin initializes the object
 * once, so every caller that passes one of these blocks as slot content gets the same lambda
 * instance. Each block looks up its strings and drawables with stringResource and painterResource
 * when it is composed, so the text follows the current configuration. The three screen blocks
 * render shareRecordScreen with sample state and empty callbacks. Nothing here holds mutable
 * state, so the blocks can be used in any order.
 */
package com.peldenia.android_apps.keeper.recordshareimpl.compose

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenu
import com.peldenia.android_apps.keeper.compose.label
import com.peldenia.android_apps.keeper.compose.sharing.AccessorUpdateSheetActionItem
import com.peldenia.android_apps.keeper.recordshareimpl.R

/**
 * Holder object for ComposableSingleton lambdas.
 * These lambdas cache composable content for use in content slots
 * of the share record screen.
 */
internal object ComposableSingletons {
    /**
     * Shows only the share string, so its style comes from Text defaults and the enclosing theme.
     */
    val shareTextLambda: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.share))
    }

    /**
     * Has the same drawable and description as backIconTopBarLambda, so the two render identically
     * even though they are separate instances.
     */
    val backIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_back_white_24dp),
            contentDescription = stringResource(id = R.string.back)
        )
    }

    val backIconTopBarLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_back_white_24dp),
            contentDescription = stringResource(id = R.string.back)
        )
    }

    /**
     * Sets no tint, so the Material3 Icon falls back to the current LocalContentColor, as the back
     * and overflow icons do.
     */
    val permissionsIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_action_can_manage_users),
            contentDescription = stringResource(id = R.string.Permissions)
        )
    }

    val usersTabLambda: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.sf_users_tab))
    }

    val sharedFoldersTabLambda: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.sf_shared_folders))
    }

    /**
     * This icon and addUserIconLambda are the only ones with an explicit onSurface tint. Both use
     * the add_user description, so screen readers announce the two drawables the same way.
     */
    val addCircleIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_baseline_add_circle_24),
            contentDescription = stringResource(id = R.string.add_user),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    val addUserIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_person_add_white_24dp),
            contentDescription = stringResource(id = R.string.add_user),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * Goes through the project's label helper instead of Text, so its appearance depends on that
     * helper.
     */
    val websiteFeaturesTextLambda: @Composable () -> Unit = {
        label(stringResource(R.string.website_features_aos_0010))
    }

    val moreOptionsIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_more_vert_white_24dp),
            contentDescription = stringResource(id = R.string.more_options)
        )
    }

    /**
     * Takes its items from removeFromFolderMenuItem(). The selection callback discards the chosen
     * value, so picking an item triggers no action from this block.
     */
    val dropdownMenuLambda: @Composable () -> Unit = {
        KeeperDropdownMenu(
            items = removeFromFolderMenuItem(),
            onItemSelected = { _: String -> /* No-op */ }
        )
    }

    /**
     * Passes advancedShareV3 = false and initial tab 0. sampleShareRecordState is called again on
     * each composition of this block. Every callback is empty, so taps and edits do not change the
     * state that is passed in.
     */
    val shareRecordScreenLambda: @Composable () -> Unit = {
        shareRecordScreen(
            state = sampleShareRecordState(advancedShareV3 = false),
            screenInitialTab = 0,
            onUserNameChanged = {},
            onFolderNameChanged = {},
            onToggleChanged = { _: Boolean, _: String -> },
            onShareAllClick = {},
            onAccessorSelected = { _: Set<String>, _: AccessorUpdateSheetActionItem -> },
            onAddUserClick = {},
            onStopShareClick = {},
            onRevokeClick = {},
            onDoneClick = {},
            onConfirmClick = {},
            onDismissSheet = {},
            onDismissMenu = {},
            onShareUserSelected = {},
            onShareFolderSelected = {},
            onBackClick = {},
            onShareClick = {},
            onCancelClick = {},
            onEditClick = {},
            onSaveClick = {},
            onPermissionsClick = {},
            onDeleteClick = {}
        )
    }

    /**
     * Differs from shareRecordScreenLambda only in advancedShareV3 = true. It is the only one of
     * the three screen blocks that sets the flag.
     */
    val shareRecordScreenFalseLambda: @Composable () -> Unit = {
        shareRecordScreen(
            state = sampleShareRecordState(advancedShareV3 = true),
            screenInitialTab = 0,
            onUserNameChanged = {},
            onFolderNameChanged = {},
            onToggleChanged = { _: Boolean, _: String -> },
            onShareAllClick = {},
            onAccessorSelected = { _: Set<String>, _: AccessorUpdateSheetActionItem -> },
            onAddUserClick = {},
            onStopShareClick = {},
            onRevokeClick = {},
            onDoneClick = {},
            onConfirmClick = {},
            onDismissSheet = {},
            onDismissMenu = {},
            onShareUserSelected = {},
            onShareFolderSelected = {},
            onBackClick = {},
            onShareClick = {},
            onCancelClick = {},
            onEditClick = {},
            onSaveClick = {},
            onPermissionsClick = {},
            onDeleteClick = {}
        )
    }

    /**
     * Uses the same false flag as shareRecordScreenLambda but opens on tab index 1 instead of 0.
     */
    val shareRecordScreenTrueLambda: @Composable () -> Unit = {
        shareRecordScreen(
            state = sampleShareRecordState(advancedShareV3 = false),
            screenInitialTab = 1,
            onUserNameChanged = {},
            onFolderNameChanged = {},
            onToggleChanged = { _: Boolean, _: String -> },
            onShareAllClick = {},
            onAccessorSelected = { _: Set<String>, _: AccessorUpdateSheetActionItem -> },
            onAddUserClick = {},
            onStopShareClick = {},
            onRevokeClick = {},
            onDoneClick = {},
            onConfirmClick = {},
            onDismissSheet = {},
            onDismissMenu = {},
            onShareUserSelected = {},
            onShareFolderSelected = {},
            onBackClick = {},
            onShareClick = {},
            onCancelClick = {},
            onEditClick = {},
            onSaveClick = {},
            onPermissionsClick = {},
            onDeleteClick = {}
        )
    }
}
