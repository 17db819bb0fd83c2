/*
 * Renders a file reference field in two modes, read-only detail and editable, inside a multi-field
 * scaffold. Each path maps every file entry's state into the display state of a per-file
 * composable. The detail path turns taps into click params through toClickParams. The edit path
 * wires the scaffold's action button, its tooltip and each file's four events back to the caller's
 * callbacks. Callbacks receive the caller's own state objects, or params built from them, and
 * nothing is remembered here, so each recomposition rebuilds the display states.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.Companion.padding
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailFileFieldState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailFileField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailMultiFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditFieldActionButtonState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditFileField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditFileFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditMultiFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditMultiFieldScaffoldState

@Composable
fun FileRefDetailField(state: FileRefDetailFieldState, onClick: (RecordDetailFieldClickParams) -> Unit) =
	RecordDetailMultiFieldScaffold { FileRefDetailFieldContent(state, onClick) }

@Composable
private fun ColumnScope.FileRefDetailFieldContent(
	state: FileRefDetailFieldState,
	onClick: (RecordDetailFieldClickParams) -> Unit
) {
	// filterIsInstance drops any entry that is not a FileDetailFieldState, and the index counts
	// only the kept entries, so the outer title sits on the first rendered file: with entries A
	// (other type), B, C, only B shows it.
	state.fileFieldStates.filterIsInstance<FileDetailFieldState>().forEachIndexed { index, fileState ->
		val fileDetailFieldState = RecordDetailFileFieldState(
			outerTitle = if (index == 0) state.outerTitle else null,
			title = fileState.title,
			size = fileState.fileSize,
			downloaded = fileState.downloaded,
			fileExt = fileState.fileExt,
			thumbnailFetcherData = fileState.thumbnailFetcherData
		)

		// A tap is forwarded with the original FileDetailFieldState, not the derived display
		// state, so the handler receives the source entry.
		RecordDetailFileField(fileDetailFieldState) {
			// The detail view always reports selected as false.
			notifyFileDetailSelected(onClick, fileState, false)
		}
	}
}

/**
 * Builds click params from the entry with the given selected flag and hands them to the caller.
 */
private fun notifyFileDetailSelected(
	onClick: (RecordDetailFieldClickParams) -> Unit,
	state: FileDetailFieldState,
	selected: Boolean
) = onClick(state.toClickParams(selected))

@Composable
fun FileRefEditField(
	state: FileRefEditFieldState,
	onFileNameChange: (FileEditFieldState, String) -> Unit,
	onFileEdit: (FileEditFieldState) -> Unit,
	onFileRemove: (FileEditFieldState) -> Unit,
	onAttachFiles: (FileRefEditFieldState) -> Unit,
	onFileRefEdit: (FileRefEditFieldState) -> Unit,
	onFileFlagChange: (FileEditFieldState, Boolean) -> Unit
) {
	// The error goes on the attach-files button rather than on a single file, so it belongs to the
	// field as a whole.
	val fileState = RecordEditMultiFieldScaffoldState(
		outerTitle = state.outerTitle,
		actionButtonState = RecordEditFieldActionButtonState(
			text = stringResource(id = R.string.attach_files_photos_and_videos),
			startIcon = R.drawable.ic_add_files,
			error = state.error
		),
		tooltipState = state.tooltipState,
	)

	// Both scaffold clicks pass the whole field state: the action button asks to attach files and
	// the tooltip click reports a file reference edit.
	RecordEditMultiFieldScaffold(
		state = fileState,
		onActionButtonClick = { onAttachFilesClick(onAttachFiles, state) },
		onTooltipClick = { onFileRefEditClick(onFileRefEdit, state) }
	) {
		FileRefEditFieldContent(state, onFileNameChange, onFileEdit, onFileRemove, onFileFlagChange)
	}
}

@Composable
private fun ColumnScope.FileRefEditFieldContent(
	state: FileRefEditFieldState,
	onFileNameChange: (FileEditFieldState, String) -> Unit,
	onFileEdit: (FileEditFieldState) -> Unit,
	onFileRemove: (FileEditFieldState) -> Unit,
	onFileFlagChange: (FileEditFieldState, Boolean) -> Unit
) {
	// Unlike the detail path, every entry is rendered with no type filter, and the outer title is
	// left to the scaffold instead of the first file.
	state.fileFieldStates.forEach { fileState ->
		val fileEditFieldState = RecordEditFileFieldState(
			title = fileState.title,
			size = fileState.fileSize,
			fileExt = fileState.fileExt,
			uploading = fileState.uploading,
			editTitleAllowed = fileState.editTitleAllowed,
			thumbnailFetcherData = fileState.thumbnailFetcherData
		)

		// The first action edits the file and the second removes it. Each lambda captures this
		// entry's fileState, so the caller learns which file the event is for.
		RecordEditFileField(
			state = fileEditFieldState,
			onTextChange = { onFileNameChanged(onFileNameChange, fileState, it) },
			onFirstAction = { onFileEditClick(onFileEdit, fileState) },
			onSecondAction = { onFileRemoveClick(onFileRemove, fileState) },
			onFocusChanged = { onFileFlagChanged(onFileFlagChange, fileState, it) }
		)
	}
}

/**
 * This and the wrappers below only forward their arguments to the matching callback, in the order
 * the caller declared.
 */
private fun onAttachFilesClick(onAttachFiles: (FileRefEditFieldState) -> Unit, state: FileRefEditFieldState) =
	onAttachFiles(state)

private fun onFileRefEditClick(onFileRefEdit: (FileRefEditFieldState) -> Unit, state: FileRefEditFieldState) =
	onFileRefEdit(state)

private fun onFileNameChanged(
	onNameChange: (FileEditFieldState, String) -> Unit,
	fileState: FileEditFieldState,
	name: String
) = onNameChange(fileState, name)

private fun onFileEditClick(onEdit: (FileEditFieldState) -> Unit, fileState: FileEditFieldState) =
	onEdit(fileState)

private fun onFileRemoveClick(onRemove: (FileEditFieldState) -> Unit, fileState: FileEditFieldState) =
	onRemove(fileState)

/**
 * The flag is whatever Boolean RecordEditFileField reports through onFocusChanged.
 */
private fun onFileFlagChanged(
	onFlagChange: (FileEditFieldState, Boolean) -> Unit,
	fileState: FileEditFieldState,
	flag: Boolean
) = onFlagChange(fileState, flag)
