/*
 * Builds and shows the view options bottom sheet from the current list options, then routes the
 * user's choices back through caller-supplied callbacks. showViewOptionsDialog picks the dialog
 * mode from the active filter and narrows record templates to the typed record types. It also
 * wires a listener whose option clicks pass through applyFilterOption, where the caller's return
 * value decides whether the sheet closes.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper
import com.peldenia.android_apps.keeper.common.vault.VaultListOptions
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper
import com.peldenia.android_apps.keeper.vaultimpl.presentation.SelectionBottomSheetDialogFragment

/**
 * Manages vault filter and view options logic.
 *
 * Responsible for showing the view options dialog and applying user-selected filters.
 */
class VaultFilterLogic(
    context: Context,
    private val fragmentManager: FragmentManager
) {
    /**
     * Only the application context is kept, and it is used later to create the EnforcementHelper.
     */
    private val context = context.applicationContext

    fun applyFilterOption(
        option: ViewOption,
        dialog: SelectionBottomSheetDialogFragment? = null,
        filterOptionClicked: (ViewOption) -> Boolean
    ) {
        // The callback applies the option and returns true when the sheet should close; false
        // leaves it open, and a null dialog makes the dismiss a no-op.
        val shouldCloseDialog = filterOptionClicked.invoke(option)
        if (shouldCloseDialog) {
            dialog?.dismiss()
        }
    }

    fun showViewOptionsDialog(
        vaultListOptions: VaultListOptions,
        useCase: ViewOptionsDialog.ViewOptionUseCase,
        typedRecordTypes: Set<String>,
        showDriveAndLegacyFilters: Boolean,
        getRecordTemplates: () -> List<RecordTemplate>?,
        onCancelled: () -> Unit,
        filterOptionClicked: (ViewOption) -> Boolean,
        onDismissed: () -> Unit
    ) {
        val filter = vaultListOptions.filter
        // The favorite and two-factor code filters each get their own dialog mode, and every other
        // filter value falls back to VAULT.
        val viewOptionType = when (filter) {
            ViewOption.Filter.FAVORITE -> ViewOptionsDialog.ViewOptionType.FAVORITES
            ViewOption.Filter.TWO_FACTOR_CODE -> ViewOptionsDialog.ViewOptionType.TWO_FACTOR_CODES
            else -> ViewOptionsDialog.ViewOptionType.VAULT
        }
        val sortBy = vaultListOptions.sortBy
        val viewBy = vaultListOptions.viewBy
        val activeFilter = vaultListOptions.filter
        val recordTypeFilter = vaultListOptions.recordTypeFilter

        // A null template list stays null; otherwise only templates whose recordType is in
        // typedRecordTypes are kept, so an empty set gives an empty list.
        val recordTemplates = getRecordTemplates()
            ?.filter { template -> typedRecordTypes.contains(template.recordType) }

        val recordTypeEnforcementHelper = RecordTypeEnforcementHelper(
            RecordTemplateProcessor(), EnforcementHelper.create(context)
        )
        val optionsDialog = ViewOptionsDialog(
            useCase = useCase,
            viewOptionType = viewOptionType,
            sortBy = sortBy,
            viewBy = viewBy,
            activeFilter = activeFilter,
            activeRecordType = recordTypeFilter,
            recordTemplates = recordTemplates,
            recordTypeEnforcementHelper = recordTypeEnforcementHelper,
            showDriveAndLegacyFilters = showDriveAndLegacyFilters,
            listener = object : ViewOptionsDialog.OptionClickListener {
                override fun onOptionClicked(option: ViewOption, dialogFragment: SelectionBottomSheetDialogFragment) {
                    applyFilterOption(option, dialogFragment, filterOptionClicked)
                }

                // Cancel runs the caller's hook first and then always dismisses, with no option
                // callback involved.
                override fun onCancelClicked(dialogFragment: SelectionBottomSheetDialogFragment) {
                    onCancelled.invoke()
                    dialogFragment.dismiss()
                }
            }
        )
        optionsDialog.show(fragmentManager, onDismissed)
    }
}
