// The compiler's facade takes another name: CreateFolderScreenKt is the screen's object of content slots beside it.
@file:JvmName("CreateFolderScreenFile")

package com.peldenia.android_apps.keeper.foldercreateimpl.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.compose.Progress
import androidx.compose.material3.OutlinedTextField
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.verticalSpacerLarge
import com.peldenia.android_apps.keeper.compose.verticalSpacerStandard
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog

/**
 * Builds the folder-creation screen from one state object: a Scaffold with a top bar that
 * navigates back, a bottom bar holding the create button, and a scrolling body with the name
 * field, the location field and an optional legacy-folder option. Every user action goes upward
 * through a callback, and nothing but scroll position is remembered here, so an edit shows only
 * after the caller passes updated state back in. Progress and both error dialogs are emitted
 * beside the Scaffold whenever their state is set, and do not replace it.
 */
@Composable
private fun AppBar(onNavigateBack: () -> Unit) {
    KeeperTopAppBar(
        title = CreateFolderScreenKt.newFolderTitleContent,
        navigationIcon = { IconButton(onClick = onNavigateBack, content = CreateFolderScreenKt.closeIconContent) }
    )
}

/**
 * Shows the create button with standard spacers above and below it.
 */
@Composable
private fun BottomBar(folderName: String, onCreateFolderClick: () -> Unit) {
    // Pads only the sides and the bottom, leaving out the top edge because this bar sits at the
    // bottom of the screen.
    val safeInsets = WindowInsets.safeDrawing.only(
        WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom
    )
    Column(
        modifier = Modifier.windowInsetsPadding(safeInsets)
    ) {
        verticalSpacerStandard()
        // Enabled only when the name has a non-whitespace character: "" and "   " disable it,
        // while " a " enables it. The click callback receives no name, so the caller reads the
        // name from its own state.
        KeeperButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = KeeperPadding.standardHorizontal),
            enabled = folderName.isNotBlank(),
            onClick = onCreateFolderClick,
            content = CreateFolderScreenKt.createFolderButtonContent
        )
        verticalSpacerStandard()
    }
}

@Composable
private fun Content(
    modifier: Modifier,
    folderName: String,
    folderLocationFieldState: FolderLocationFieldState,
    legacyFolderOptionState: LegacyFolderOptionState?,
    onFolderNameChange: (String) -> Unit,
    onFolderLocationClick: () -> Unit,
    onLegacyFolderCheckedChange: (Boolean) -> Unit,
    onLegacyFolderTypeSelected: (LegacyFolderType) -> Unit
) {
    Column(modifier = modifier) {
        val horizontalPadding = KeeperPadding.standardHorizontal
        // Shared by the name field only. FolderLocationField is called without a modifier.
        val fieldModifier = Modifier
            .padding(horizontal = horizontalPadding)
            .fillMaxWidth()

        // Controlled field: it always shows state.folderName, so typed text appears only after
        // onFolderNameChange leads the caller to recompose with the new value.
        OutlinedTextField(
            value = folderName,
            onValueChange = onFolderNameChange,
            modifier = fieldModifier,
            label = CreateFolderScreenKt.folderNameFieldContent,
            keyboardOptions = KeyboardOptions.Default.copy(
                capitalization = KeyboardCapitalization.Sentences,
                imeAction = ImeAction.Done
            )
        )
        verticalSpacerLarge()
        FolderLocationField(folderLocationFieldState, onFolderLocationClick)
        // The spacer sits inside the branch, so no extra gap is left when there is no legacy
        // option.
        if (legacyFolderOptionState != null) {
            verticalSpacerStandard()
            // Uses the smaller KeeperPadding.small inset rather than the standard horizontal
            // padding of the fields above.
            LegacyFolderOption(
                modifier = Modifier.padding(
                    horizontal = KeeperPadding.small
                ),
                state = legacyFolderOptionState,
                onCheckedChange = onLegacyFolderCheckedChange,
                onTypeSelected = onLegacyFolderTypeSelected
            )
        }
    }
}

/**
 * Stateless entry point. Everything it shows comes from state, and each interaction is forwarded
 * to exactly one of the callbacks.
 */
@Composable
internal fun CreateFolderScreen(
    state: CreateFolderScreenState,
    onFolderNameChange: (String) -> Unit,
    onFolderLocationClick: () -> Unit,
    onLegacyFolderCheckedChange: (Boolean) -> Unit,
    onLegacyFolderTypeSelected: (LegacyFolderType) -> Unit,
    onCreateFolderClick: () -> Unit,
    onErrorDialogDismiss: () -> Unit,
    onUnrecoverableErrorDialogDismiss: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    // Drawn in addition to the form, which stays composed underneath.
    if (state.showProgress) {
        Progress()
    }
    // Recoverable and unrecoverable errors have separate states and separate dismiss callbacks, so
    // the caller can tell them apart. Both dialogs appear if both states are set.
    state.errorDialogState?.let {
        ErrorTypeDialog(state = it, dismiss = onErrorDialogDismiss)
    }
    state.unrecoverableErrorDialogState?.let {
        ErrorTypeDialog(state = it, dismiss = onUnrecoverableErrorDialogDismiss)
    }

    val safeInsets = WindowInsets.safeDrawing
    // The Scaffold turns the safe-drawing insets and the bar heights into paddingValues. Applying
    // that padding and the extra top gap before verticalScroll keeps them outside the scrolling
    // area, so content never slides under the bars or system UI.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            AppBar(onNavigateBack)
        },
        bottomBar = {
            BottomBar(state.folderName, onCreateFolderClick)
        },
        contentWindowInsets = safeInsets
    ) { paddingValues ->
        Content(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(top = KeeperPadding.standard)
                .verticalScroll(rememberScrollState()),
            folderName = state.folderName,
            folderLocationFieldState = state.folderLocationFieldState,
            legacyFolderOptionState = state.legacyFolderOptionState,
            onFolderNameChange = onFolderNameChange,
            onFolderLocationClick = onFolderLocationClick,
            onLegacyFolderCheckedChange = onLegacyFolderCheckedChange,
            onLegacyFolderTypeSelected = onLegacyFolderTypeSelected
        )
    }
}
