/*
 * Draws a folder settings form in Compose that keeps no state of its own: every value comes from
 * FolderSettingsScreenState, and every user action goes up through a callback, so the caller must
 * update the state and recompose for any change to show. The form stacks, in order, the folder
 * name field, a color palette, and, for shared folders only, a permissions header with an info
 * icon and four permission checkboxes. Before a name or permission callback fires, the edit flag
 * is set to true. The info icon asks the caller to show the dialog. The dialog then appears only
 * while the caller keeps alertDialogState non-null.
 */
package com.peldenia.android_apps.keeper.foldersettings.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.KeeperCheckbox
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.keeperGray
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.keeperWhite
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.dimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.compose.util.TextAllCaps
import com.peldenia.android_apps.keeper.dialogs.InformationTypeDialog
import com.peldenia.android_apps.keeper.foldersettings.R

@Composable
fun FolderSettingsScreen(
	uiState: FolderSettingsScreenState,
	updateFolderName: (String) -> Unit,
	updateIsInEditState: (Boolean) -> Unit,
	updateColorSelection: (String) -> Unit,
	updatePermissions: (Permission, Boolean) -> Unit,
	updateAlertDialogShow: () -> Unit,
	updateAlertDialogHide: () -> Unit
) {
	// Sits outside the scrolling Column, so the dialog does not depend on scroll position. It
	// draws nothing while alertDialogState is null.
	PermissionsInfoIconAlertDialog(uiState.alertDialogState, updateAlertDialogHide)
	Column(
		modifier = Modifier
			.verticalScroll(rememberScrollState())
			.fillMaxWidth()
			.padding(top = MaterialTheme.padding.large),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		EditableFolderName(
			folderName = uiState.folderName,
			updateIsInEditState = updateIsInEditState,
			updateFolderName = updateFolderName
		)
		Header(title = stringResource(R.string.folder_color))
		PaletteStrip(
			selectedDot = uiState.selectedDot,
			updateColorSelection = updateColorSelection
		)
		// Permission state is always passed in, but the section and its callbacks only appear for
		// shared folders.
		if (uiState.isSharedFolder) {
			Row(
				verticalAlignment = Alignment.CenterVertically,
				horizontalArrangement = Arrangement.Start
			) {
				Header(title = stringResource(R.string.default_folder_permissions))
				PermissionsInfoIcon(onClickIcon = updateAlertDialogShow)
			}
			// updateIsInEditState is passed by position as the third argument, so every permission
			// toggle also marks the screen as edited.
			PermissionsBoxes(
				state = uiState.permissions,
				onPermissionUpdated = updatePermissions,
				updateIsInEditState
			)
		}
	}
}

/**
 * Renders one preview per state from the provider, with no-op callbacks, so taps in the preview
 * change nothing.
 */
@Preview
@Composable
private fun FolderSettingsScreenPreview(
	@PreviewParameter(FolderSettingsScreenStateProvider::class) state: FolderSettingsScreenState
) {
	PreviewKeeperTheme {
		FolderSettingsScreen(
			uiState = state,
			updateFolderName = {},
			updateIsInEditState = {},
			updateColorSelection = {},
			updatePermissions = { _, _ -> },
			updateAlertDialogShow = {},
			updateAlertDialogHide = {}
		)
	}
}

/**
 * Shows the dialog only while state is non-null. Dismissing it calls onConfirmDialog, which the
 * screen wires to updateAlertDialogHide, so the dialog stays up on every recomposition until the
 * caller sets the state back to null.
 */
@Composable
fun PermissionsInfoIconAlertDialog(
	state: InfoIconDialogState?,
	onConfirmDialog: () -> Unit
) {
	state?.let { dialogState ->
		InformationTypeDialog(
				title = dialogState.title,
				text = dialogState.text,
				dismiss = { onConfirmDialog() }
			)
	}
}

@Composable
private fun EditableFolderName(
	folderName: String,
	updateIsInEditState: (Boolean) -> Unit,
	updateFolderName: (String) -> Unit
) {
	@Composable
	fun Label() {
		Text(text = stringResource(R.string.FolderName))
	}

	Box(
		modifier = Modifier
			.fillMaxWidth()
			.padding(top = KeeperPadding.xSmall),
		contentAlignment = Alignment.TopStart
	) {
		// Asks the keyboard to capitalize the first letter of each word. This is only a keyboard
		// hint, so typed or pasted text can still be lowercase.
		val options = KeyboardOptions(capitalization = KeyboardCapitalization.Words)
		// The field always shows folderName from state. If the caller does not write the new text
		// back, typing appears to do nothing.
		OutlinedTextField(value = folderName,
			onValueChange = {
				updateIsInEditState(true)
				updateFolderName(it)
			},
			modifier = Modifier
				.fillMaxWidth()
				.padding(KeeperPadding.standard),
			label = { Label() },
			keyboardOptions = options
		)
	}
}

@Composable
private fun Header(title: String) {
	TextAllCaps(
		text = title,
		color = MaterialTheme.colorScheme.onSurfaceVariant,
		modifier = Modifier.padding(
			start = KeeperPadding.standard,
			top = KeeperPadding.standard,
			bottom = KeeperPadding.xSmall,
		),
		style = MaterialTheme.typography.bodyMedium
	)
}

/**
 * Draws one dot per color key and reports the tapped key upward. A key is a string such as "blue",
 * not a color value.
 */
@Composable
private fun PaletteStrip(
	selectedDot: String, updateColorSelection: (String) -> Unit
) {
	val modifier = Modifier.fillMaxWidth()
	Row(
		modifier = modifier.padding(
			start = MaterialTheme.padding.standard,
			top = MaterialTheme.padding.small,
			end = MaterialTheme.padding.standard,
			bottom = MaterialTheme.padding.xLarge
		),
		horizontalArrangement = Arrangement.SpaceBetween,
		verticalAlignment = Alignment.Top
	) {
		// Color key to (selected, unselected) drawable
		val colorMap = mapOf(
			"none" to Pair(R.drawable.no_color_selected, R.drawable.no_color_unselected),
			"red" to Pair(R.drawable.red_selected, R.drawable.red_unselected),
			"green" to Pair(R.drawable.green_selected, R.drawable.green_unselected),
			"blue" to Pair(R.drawable.blue_selected, R.drawable.blue_unselected),
			"orange" to Pair(R.drawable.orange_selected, R.drawable.orange_unselected),
			"yellow" to Pair(R.drawable.yellow_selected, R.drawable.yellow_unselected),
			"gray" to Pair(R.drawable.gray_selected, R.drawable.gray_unselected)
		)

		// Selection is plain string equality. For selectedDot "blue", only the blue entry uses
		// blue_selected and the other six use their unselected drawables. A value that matches no
		// key leaves every dot unselected.
		for (colorDot in colorMap) {
			ColorDot(
				isSelected = selectedDot == colorDot.key,
				vectorIdSelected = colorDot.value.first,
				vectorIdNotSelected = colorDot.value.second,
				updateColorSelection = { updateColorSelection(colorDot.key) })
		}
	}
}

/**
 * Declared on RowScope, so it can only be called inside a Row such as the palette strip. It swaps
 * between its two drawables rather than drawing a selection overlay.
 */
@Composable
private fun RowScope.ColorDot(
	isSelected: Boolean,
	vectorIdSelected: Int,
	vectorIdNotSelected: Int,
	updateColorSelection: () -> Unit
) {
	val modifier = Modifier.clickable(onClick = updateColorSelection)
	Box(
		modifier = modifier,
		contentAlignment = Alignment.TopStart
	) {
		// Background and border share the same rounded shape, so the white fill and the 1 dp gray
		// outline follow the same corners.
		Image(
			painter = painterResource(if (isSelected) vectorIdSelected else vectorIdNotSelected),
			contentDescription = null,
			modifier = Modifier
				.background(
					MaterialTheme.colorScheme.keeperWhite,
					shape = RoundedCornerShape(MaterialTheme.dimens.cornerRadius)
				)
				.border(
					width = 1.dp,
					color = MaterialTheme.colorScheme.keeperGray,
					shape = RoundedCornerShape(MaterialTheme.dimens.cornerRadius)
				)
		)
	}
}

@Composable
private fun PermissionsInfoIcon(onClickIcon: () -> Unit) {
	// These paddings match Header's top of standard and bottom of xSmall, so the icon lines up
	// with the header text in the centered row. End is 0 because nothing follows the icon.
	val modifier = Modifier.padding(
		start = MaterialTheme.padding.xSmall,
		top = MaterialTheme.padding.standard,
		end = 0.dp,
		bottom = MaterialTheme.padding.xSmall
	)
	Icon(
		imageVector = ImageVector.vectorResource(R.drawable.ic_info_outline_black_24dp),
		contentDescription = null,
		modifier = modifier.clickable(onClick = onClickIcon),
		tint = MaterialTheme.colorScheme.onSurfaceVariant
	)
}

/**
 * Lays out four permission rows in a fixed order. Each row tags its new value with its own
 * Permission constant before passing it to onPermissionUpdated.
 */
@Composable
private fun PermissionsBoxes(
	state: FolderPermissionsState,
	onPermissionUpdated: (Permission, Boolean) -> Unit,
	updateIsInEditState: (Boolean) -> Unit
) {
	Column(
		modifier = Modifier.padding(start = MaterialTheme.padding.standard),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		FolderScreenPermission(
			stringResource(R.string.sf_can_manage_users),
			state.canManageUsers,
			updateIsInEditState = updateIsInEditState,
			updatePermission = {
				onPermissionUpdated(Permission.CAN_MANAGE_USERS, it)
			}
		)
		FolderScreenPermission(
			stringResource(R.string.sf_can_manage_records),
			state.canManageRecords,
			updateIsInEditState = updateIsInEditState,
			updatePermission = {
				onPermissionUpdated(Permission.CAN_MANAGE_RECORDS, it)
			}
		)
		FolderScreenPermission(
			stringResource(R.string.sf_can_edit_record),
			state.canEditRecord,
			updateIsInEditState = updateIsInEditState,
			updatePermission = {
				onPermissionUpdated(Permission.CAN_EDIT_RECORDS, it)
			}
		)
		FolderScreenPermission(
			stringResource(R.string.sf_can_share_record),
			state.canShareRecord,
			updateIsInEditState = updateIsInEditState,
			updatePermission = {
				onPermissionUpdated(Permission.CAN_SHARE_RECORDS, it)
			}
		)
	}
}

/**
 * One permission row, where the label and the checkbox both change the same permission. Each first
 * sets the edit flag and then reports a new value. condition comes from state, so the checkbox
 * only shows a change after the caller updates that state.
 */
@Composable
private fun FolderScreenPermission(
	displayName: String,
	condition: Boolean,
	updateIsInEditState: (Boolean) -> Unit,
	updatePermission: (Boolean) -> Unit
) {
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.padding(top = MaterialTheme.padding.standard),
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.CenterVertically,
	) {
		// weight(1f) makes the label fill the leftover width, which pushes the checkbox to the end
		// of the row.
		ClickableText(
			text = AnnotatedString(
				displayName,
				SpanStyle(
					color = MaterialTheme.colorScheme.onSurface
				)
			),
			modifier = Modifier.weight(1f),
			style = MaterialTheme.typography.bodyLarge,
		) {
			// Tapping the label toggles the permission
			updateIsInEditState(true)
			// Sends the opposite of the current state value. If condition is false, a tap sends
			// true.
			updatePermission(!condition)
		}
		// Here the checkbox supplies the new checked value itself instead of negating condition.
		KeeperCheckbox(
			checked = condition,
			onCheckedChange = {
				updateIsInEditState(true)
				updatePermission(it)
			},
		)
	}
}
