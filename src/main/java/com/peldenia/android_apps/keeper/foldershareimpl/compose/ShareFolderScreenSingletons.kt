package com.peldenia.android_apps.keeper.foldershareimpl.compose

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.label
import com.peldenia.android_apps.keeper.foldershareimpl.R

/*
 * Stable singleton composable lambdas.
 *
 * Each lambda captures no outer state that could change between recompositions,
 * so Compose can compare them by reference and skip unchanged recompositions.
 */

/** Back navigation icon. */
internal val topBarBackIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_arrow_back_white_24dp),
        contentDescription = stringResource(id = R.string.back)
    )
}

/** Identical back icon content for a second navigation icon slot. */
internal val topBarBackIconLambdaAlt: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_arrow_back_white_24dp),
        contentDescription = stringResource(id = R.string.back)
    )
}

/** Permissions action icon. */
internal val permissionsIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_action_can_manage_users),
        contentDescription = stringResource(id = R.string.Permissions)
    )
}

/** Add-circle icon for adding a user. */
internal val addUserCircleIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_baseline_add_circle_24),
        contentDescription = stringResource(id = R.string.add_user),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

/** Add-user icon. */
internal val addUserIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_action_person_add_black),
        contentDescription = stringResource(id = R.string.add_user),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

/** Website features label text. */
internal val websiteFeaturesTextLambda: @Composable () -> Unit = {
    label(stringResource(id = R.string.website_features_aos_0010))
}

/** Preview content for the loading state, with no-op callbacks. */
internal val shareFolderPreviewTrue: @Composable () -> Unit = {
    ShareFolderScreen(
        shareFolderState = previewState(isLoading = true),
        onSearchQueryChanged = {},
        onNewFolderNameChanged = {},
        onSearchQueryChangedShare = {},
        onToggleAccess = {},
        onAccessChanged = { _, _ -> },
        onAccessorActionSelected = { _, _ -> },
        onOpenPermissions = {},
        onOpenAbout = {},
        onOpenAddUser = {},
        onSearchQueryChangedRemove = {},
        onBackClick = {},
        onCloseClick = {},
        onEditClick = {},
        onRemoveClick = {},
        onSaveClick = {},
        onAddAccessorClick = {},
        onConfirmClick = {},
        onDoneClick = {},
        onLeaveClick = {}
    )
}

/** Preview content for the loaded state, with no-op callbacks. */
internal val shareFolderPreviewFalse: @Composable () -> Unit = {
    ShareFolderScreen(
        shareFolderState = previewState(isLoading = false),
        onSearchQueryChanged = {},
        onNewFolderNameChanged = {},
        onSearchQueryChangedShare = {},
        onToggleAccess = {},
        onAccessChanged = { _, _ -> },
        onAccessorActionSelected = { _, _ -> },
        onOpenPermissions = {},
        onOpenAbout = {},
        onOpenAddUser = {},
        onSearchQueryChangedRemove = {},
        onBackClick = {},
        onCloseClick = {},
        onEditClick = {},
        onRemoveClick = {},
        onSaveClick = {},
        onAddAccessorClick = {},
        onConfirmClick = {},
        onDoneClick = {},
        onLeaveClick = {}
    )
}
