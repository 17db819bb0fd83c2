/*
 * Draws the toolbar row above the vault list from the current VaultListOptions: a chip naming the
 * active record type or filter, a list/folder view toggle, and a sort icon. Tapping the chip or
 * the sort icon calls VaultFilterLogic.showViewOptionsDialog with the FILTER_BY or SORT_BY use
 * case. The toggle calls selectViewBy directly. One remembered Boolean is shared by both dialog
 * paths: it is set before a dialog is shown and cleared only by the dismiss callback handed to
 * that dialog, so only one can be opened at a time.
 */
package com.peldenia.android_apps.keeper.vaultimpl.presentation

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.dimensionResource
import com.peldenia.android_apps.keeper.common.vault.VaultListOptions
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.vaultimpl.R
import com.peldenia.android_apps.keeper.vaultimpl.VaultFilterLogic
import com.peldenia.android_apps.keeper.vaultimpl.ViewOptionsDialog

@Composable
fun VaultFilters(
    selectedFilters: Set<ViewOption.Filter>,
    onViewOptionUpdate: () -> Unit,
    optionsState: State<VaultListOptions?>,
    isSelectState: Boolean,
    vaultFilterLogic: VaultFilterLogic,
    launchFolderView: () -> Unit,
    onViewByListOptionSelected: (ViewOption.ViewBy) -> Unit
) {
    // Nothing is drawn while options are null or ask to hide view options. Because this return
    // comes before remember, hiding the row drops the dialog flag, and it starts again as false
    // when the row comes back.
    if (optionsState.value == null || optionsState.value?.hideViewOptions == true) return
    // Tracks only that some options dialog is open, not which one, so the filter and sort taps
    // block each other.
    val dialogOpenState = remember { mutableStateOf(false) }
    // A null viewBy falls back to FOLDER, which shows the folder icon and makes the toggle offer
    // LIST.
    val viewBy = optionsState.value?.viewBy ?: ViewOption.ViewBy.FOLDER
    val recordType = optionsState.value?.recordTypeFilter
    val selectedFilter = optionsState.value?.filter
    // A record-type filter wins over a plain filter, which wins over the AllRecords text. A custom
    // template shows its customName and falls back to the standard template title when that name
    // is null.
    val label = if (recordType != null) {
        if (recordType.type.templateId == RecordTypes.StandardTemplates.CustomTemplate.id) {
            recordType.type.customName ?: stringResource(recordType.type.standardTemplate.titleRes)
        } else stringResource(recordType.type.standardTemplate.titleRes)
    } else selectedFilter?.let {
        stringResource(it.titleRes)
    } ?: stringResource(R.string.AllRecords)

    // Uses the same precedence as the label but may be null, for example when no filter is set or
    // the filter has no iconRes; the leading icon is then skipped.
    @DrawableRes val icon =
        if (optionsState.value?.recordTypeFilter != null) {
            optionsState.value?.recordTypeFilter?.type?.standardTemplate?.iconRes
        } else optionsState.value?.filter?.iconRes
    // True only when both the record-type filter and the plain filter are null; that chip gets
    // padding alone, without the highlighted rounded background.
    val noFilterApplied = optionsState.value?.recordTypeFilter == null && optionsState.value?.filter == null
    val container = if (noFilterApplied) {
        Modifier.padding(KeeperPadding.of(MaterialTheme).contentPadding())
    } else {
        Modifier
            .background(
                KeeperColors.selectedContainer(MaterialTheme.colorScheme),
                RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius))
            )
            .padding(KeeperPadding.of(MaterialTheme).contentPadding())
    }
    val textColor = if (noFilterApplied) {
        MaterialTheme.colorScheme.onSurface
    } else KeeperColors.onSelectedContainer(MaterialTheme.colorScheme)
    // Favorites and two-factor lists only offer the sort action
    val isFavoriteOrTwoFactor = listOf(ViewOption.Filter.FAVORITE, ViewOption.Filter.TWO_FACTOR_CODE)
        .contains(optionsState.value?.filter)
    // Any sort other than NAME highlights the icon. The outer horizontal padding comes before the
    // background so the highlight sits inset, and the inner padding keeps the icon off the
    // highlight's edge.
    val sortContainer = if (optionsState.value?.sortBy == ViewOption.SortBy.NAME) {
        Modifier.padding(horizontal = KeeperPadding.of(MaterialTheme).itemSpacing())
    } else {
        Modifier
            .padding(horizontal = KeeperPadding.of(MaterialTheme).contentPadding())
            .background(
                KeeperColors.selectedContainer(MaterialTheme.colorScheme),
                RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius))
            )
            .padding(KeeperPadding.of(MaterialTheme).contentPadding())
    }
    // Mirrors sortContainer: the default onSurface tint for NAME, the selected-container tint for
    // any other sort.
    val sortTint = if (optionsState.value?.sortBy == ViewOption.SortBy.NAME)
        MaterialTheme.colorScheme.onSurface
    else KeeperColors.onSelectedContainer(MaterialTheme.colorScheme)
    Row(
        modifier = Modifier.padding(
            start = KeeperPadding.of(MaterialTheme).itemSpacing(),
            top = KeeperPadding.of(MaterialTheme).itemSpacing(),
            end = KeeperPadding.of(MaterialTheme).contentPadding(),
            bottom = KeeperPadding.of(MaterialTheme).itemSpacing()
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // For favorites and two-factor lists the chip and view toggle are replaced by a weighted
        // spacer, which keeps the sort icon pushed to the end of the row.
        if (!isFavoriteOrTwoFactor) {
            Row(
                modifier = container
                    .clickable {
                        // Goes through the shared dialog guard, so repeated taps while a dialog is
                        // open do nothing.
                        openFilterDialog(
                            vaultFilterLogic = vaultFilterLogic,
                            options = optionsState,
                            selectedType = selectedFilters,
                            isSelectState = isSelectState,
                            onViewOptionUpdate = onViewOptionUpdate,
                            launchFolderView = launchFolderView,
                            onViewByListOptionSelected = onViewByListOptionSelected,
                            dialogOpenState = dialogOpenState
                        )
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This icon always uses the selected-container tint. It is reached only when a
                // filter supplied an iconRes, so the chip is highlighted in that case.
                if (icon != null) {
                    Icon(
                        painter = painterResource(id = icon),
                        contentDescription = null,
                        modifier = Modifier.padding(
                            end = KeeperPadding.of(MaterialTheme).contentPadding()
                        ),
                        tint = KeeperColors.onSelectedContainer(MaterialTheme.colorScheme)
                    )
                }
                Text(
                    text = label,
                    color = textColor,
                    style = MaterialTheme.typography.bodyMedium
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_drop_down_black_24dp),
                    contentDescription = null,
                    tint = textColor
                )
            }
            // The weighted spacer pushes the view toggle and the sort icon to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            // The icon shows the current mode, and tapping it switches to the other one: the list
            // icon selects FOLDER and the folder icon selects LIST.
            when (viewBy) {
                ViewOption.ViewBy.LIST ->
                    Icon(
                        painter = painterResource(id = R.drawable.ic_list_white_24dp),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable {
                                selectFolderView(
                                    vaultFilterLogic = vaultFilterLogic,
                                    onViewByListOptionSelected = onViewByListOptionSelected
                                )
                            },
                        tint = MaterialTheme.colorScheme.onSurface
                    )

                ViewOption.ViewBy.FOLDER ->
                    Icon(
                        painter = painterResource(id = R.drawable.ic_folder_white_24dp),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable {
                                selectListView(
                                    vaultFilterLogic = vaultFilterLogic,
                                    onViewByListOptionSelected = onViewByListOptionSelected
                                )
                            },
                        tint = MaterialTheme.colorScheme.primary
                    )
            }
            // Fixed gap between the view toggle and the sort icon.
            Spacer(modifier = Modifier.size(KeeperPadding.of(MaterialTheme).itemSpacing()))
        } else Spacer(modifier = Modifier.weight(1f))
        // The sort icon is shown in every visible state, including favorites and two-factor lists.
        Icon(
            painter = painterResource(id = R.drawable.ic_sortby),
            contentDescription = null,
            modifier = sortContainer
                .clickable {
                    openSortDialog(
                        vaultFilterLogic = vaultFilterLogic,
                        selectedType = selectedFilters,
                        options = optionsState,
                        isSelectState = isSelectState,
                        onViewOptionUpdate = onViewOptionUpdate,
                        launchFolderView = launchFolderView,
                        onViewByListOptionSelected = onViewByListOptionSelected,
                        dialogOpenState = dialogOpenState
                    )
                },
            tint = sortTint,
        )
    }
}

/**
 * Reads the shared flag. It is only read inside click handlers, not during composition.
 */
private fun isDialogOpen(state: MutableState<Boolean>) = state.value

private fun setDialogOpen(
    state: MutableState<Boolean>,
    isDialogOpen: Boolean
) {
    state.value = isDialogOpen
}

private fun openFilterDialog(
    vaultFilterLogic: VaultFilterLogic,
    options: State<VaultListOptions?>,
    selectedType: Set<ViewOption.Filter>,
    isSelectState: Boolean,
    onViewOptionUpdate: () -> Unit,
    launchFolderView: () -> Unit,
    onViewByListOptionSelected: (ViewOption.ViewBy) -> Unit,
    dialogOpenState: MutableState<Boolean>,
) {
    // If either the filter or the sort dialog is already open, the tap is ignored, which prevents
    // stacked dialogs from double taps.
    if (isDialogOpen(dialogOpenState)) return
    // The flag is raised before the dialog is requested, so a second tap arriving during that call
    // is already rejected.
    setDialogOpen(dialogOpenState, true)
    // The !! matches the early return in VaultFilters, which only draws this click target when
    // options are non-null. The trailing lambda is the dismiss hook; until it runs, both the
    // filter and sort taps stay blocked.
    vaultFilterLogic.showViewOptionsDialog(
        options.value!!,
        ViewOptionsDialog.ViewOptionUseCase.FILTER_BY,
        selectedType,
        isSelectState,
        onViewOptionUpdate,
        launchFolderView,
        onViewByListOptionSelected
    ) { closeFilterDialog(dialogOpenState) }
}

/**
 * Clears the same shared flag as closeSortDialog; the two differ only in name.
 */
private fun closeFilterDialog(state: MutableState<Boolean>) = setDialogOpen(state, false)

/**
 * Called from the list icon, so choosing FOLDER switches away from LIST; the result is reported
 * through onViewByListOptionSelected via selectViewBy.
 */
private fun selectFolderView(
    vaultFilterLogic: VaultFilterLogic,
    onViewByListOptionSelected: (ViewOption.ViewBy) -> Unit
) = vaultFilterLogic.selectViewBy(
    ViewOption.ViewBy.FOLDER,
    onViewByListOptionSelected = onViewByListOptionSelected
)

/**
 * Called from the folder icon to switch the list into LIST mode.
 */
private fun selectListView(
    vaultFilterLogic: VaultFilterLogic,
    onViewByListOptionSelected: (ViewOption.ViewBy) -> Unit
) = vaultFilterLogic.selectViewBy(
    ViewOption.ViewBy.LIST,
    onViewByListOptionSelected = onViewByListOptionSelected
)

/**
 * Same guard and flag as openFilterDialog; only the SORT_BY use case passed to
 * showViewOptionsDialog differs.
 */
private fun openSortDialog(
    vaultFilterLogic: VaultFilterLogic,
    options: State<VaultListOptions?>,
    selectedType: Set<ViewOption.Filter>,
    isSelectState: Boolean,
    onViewOptionUpdate: () -> Unit,
    launchFolderView: () -> Unit,
    onViewByListOptionSelected: (ViewOption.ViewBy) -> Unit,
    dialogOpenState: MutableState<Boolean>
) {
    // Also returns when the filter dialog is open, because the flag is shared.
    if (isDialogOpen(dialogOpenState)) return
    setDialogOpen(dialogOpenState, true)
    // The !! relies on the composable drawing this icon only while options are non-null.
    vaultFilterLogic.showViewOptionsDialog(
        options.value!!,
        ViewOptionsDialog.ViewOptionUseCase.SORT_BY,
        selectedType,
        isSelectState,
        onViewOptionUpdate,
        launchFolderView,
        onViewByListOptionSelected
    ) { closeSortDialog(dialogOpenState) }
}

/**
 * Lowers the flag when the sort dialog is dismissed, which lets either dialog open again.
 */
private fun closeSortDialog(state: MutableState<Boolean>) = setDialogOpen(state, false)
