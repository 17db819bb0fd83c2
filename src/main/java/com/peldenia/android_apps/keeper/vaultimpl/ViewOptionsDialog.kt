/*
 * Builds and shows a bottom sheet of option sections for sorting, view mode, filters and record
 * types. Each row is made with a click listener that reports the chosen option, or the "All
 * Records" row, to the OptionClickListener. The dialog is built from the current selections so
 * that each section can mark its selected row. show2 picks which sections to show from the screen
 * type and use case, then shows the sheet on the given FragmentManager.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import androidx.fragment.app.FragmentManager
import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import com.peldenia.android_apps.keeper.vaultimpl.presentation.SelectionBottomSheetDialogFragment

/**
 * The *Selected values are the current choices and are only used to work out each section's
 * selected index; recordTemplates is passed through the enforcement helper before it becomes rows.
 */
class ViewOptionsDialog(
    private val useCase: ViewOptionUseCase,
    private val type: ViewOptionType,
    private val sortBySelected: ViewOption.SortBy,
    private val viewBySelected: ViewOption.ViewBy,
    private val filterSelected: ViewOption.Filter?,
    private val recordTypeFilterSelected: ViewOption.RecordTypeFilter?,
    private val recordTemplates: List<EnforcedRecordTemplate>?,
    private val recordTypeEnforcementHelper: RecordTypeEnforcementHelper,
    private val optionClickListener: OptionClickListener
) {

    enum class ViewOptionType {
        VAULT,
        FAVORITES,
        TWO_FACTOR_CODES
    }

    enum class ViewOptionUseCase {
        ALL,
        FILTER_BY,
        VIEW_BY,
        SORT_BY
    }

    /**
     * onAllRecordsClick fires only for the "All Records" row of the filter section; every other
     * row calls onOptionClick with its own option. Both also receive the sheet that was clicked.
     */
    interface OptionClickListener {
        fun onAllRecordsClick(dialogFragment: SelectionBottomSheetDialogFragment?)

        fun onOptionClick(option: ViewOption?, dialogFragment: SelectionBottomSheetDialogFragment?)
    }

    private fun buildSortSection(): SelectionBottomSheetDialogFragment.Section {
        val options = listOf(
            ViewOption.SortBy.NAME,
            ViewOption.SortBy.DATE,
            ViewOption.SortBy.RECORD_TYPES
        )
        val items = options.map { option ->
            createItem(
                option,
                option.titleRes,
                iconRes = option.iconRes,
            )
        }

        // indexOf gives -1 when sortBySelected is not one of the three listed options.
        return SelectionBottomSheetDialogFragment.Section(R.string.sort_by, items, options.indexOf(sortBySelected))
    }

    private fun buildViewBySection(): SelectionBottomSheetDialogFragment.Section {
        val options = if (RecordTypeStatus.instance.isRecordTypesEnabled()) {
            listOf(ViewOption.ViewBy.LIST, ViewOption.ViewBy.FOLDER)

        } else {
            listOf(ViewOption.ViewBy.LIST, ViewOption.ViewBy.FOLDER)
        }
        val items = options.map { option ->
            createItem(
                option,
                option.titleRes,
                iconRes = option.iconRes,
            )
        }

        return SelectionBottomSheetDialogFragment.Section(R.string.view_by, items, options.indexOf(viewBySelected))
    }

    private fun buildFilterSection(): SelectionBottomSheetDialogFragment.Section {
        // FILTER_BY leaves out FAVORITE and TWO_FACTOR_CODE, and VIEW_BY or SORT_BY give no filter
        // rows.
        val options = when (useCase) {
            ViewOptionUseCase.ALL -> listOf(
                ViewOption.Filter.FAVORITE,
                ViewOption.Filter.SHARED,
                ViewOption.Filter.PASSKEYS,
                ViewOption.Filter.FILE,
                ViewOption.Filter.TWO_FACTOR_CODE,
                ViewOption.Filter.WATCH_FAVORITE
            )

            ViewOptionUseCase.FILTER_BY -> listOf(
                ViewOption.Filter.SHARED,
                ViewOption.Filter.PASSKEYS,
                ViewOption.Filter.FILE,
                ViewOption.Filter.WATCH_FAVORITE
            )
            else -> listOf()
        }
        val items = options.map { option ->
            createItem(
                option,
                option.titleRes,
                iconRes = option.iconRes,
            )
        }

        val selectedFilterItem = listOf(
            SelectionBottomSheetDialogFragment.Section.Item(R.string.AllRecords, null, R.drawable.keeper_coin_material,
                R.attr.colorOnSurface,
                object : SelectionBottomSheetDialogFragment.RowClickListener {
                    override fun onRowClick(dialogFragment: SelectionBottomSheetDialogFragment) {
                        optionClickListener.onAllRecordsClick(dialogFragment)
                    }
                }
            )
        )

        // The "All Records" row sits at position 0, ahead of the option rows.
        val filterSectionItems = selectedFilterItem + items

        // "All Records" comes first, so filter positions are shifted by one
        var selectedIndex = 0
        // Example under FILTER_BY: SHARED is at index 0, so its row is 1. FAVORITE is not in that
        // list, so indexOf gives -1, the sum is 0, and the "All Records" row is marked.
        if (filterSelected != null) {
            selectedIndex = options.indexOf(filterSelected).plus(1)
        } else if (recordTypeFilterSelected != null) {
            // A record-type filter is selected in the record-type section, so -1, the same value
            // as an indexOf miss, is passed here.
            selectedIndex = -1
        }

        return SelectionBottomSheetDialogFragment.Section(R.string.filters, filterSectionItems, selectedIndex)
    }

    private fun buildRecordTypeSection(): SelectionBottomSheetDialogFragment.Section {
        // Only the templates the enforcement helper returns become rows, each wrapped as a
        // RecordTypeFilter.
        val options = recordTypeEnforcementHelper.getEnforcedTemplates(recordTemplates).map {
            ViewOption.RecordTypeFilter(it)
        }
        // Record-type rows pass both a title resource and the template's own title string, and use
        // colorPrimary instead of the default tint.
        val items = options.map { option ->
            createItem(
                option,
                option.template.standardTemplate.titleRes,
                option.template.title,
                option.template.iconRes,
                R.attr.colorPrimary
            )
        }

        // A row matches when its standard template equals the selected one. For CustomTemplate the
        // titles must also match, so different custom templates that share that standard template
        // are told apart. The result is -1 when no row matches.
        val selectedIndex = options.indexOfFirst {
            val templates = it.template.standardTemplate
            val templates1 = recordTypeFilterSelected?.template?.standardTemplate
            templates == templates1 &&
            (
                if (it.template.standardTemplate == RecordTypes.StandardTemplates.CustomTemplate) {
                    val s1 = it.template.title
                    val s = recordTypeFilterSelected?.template?.title
                    s1 == s
                } else {
                    true
                }
            )
        }

        return SelectionBottomSheetDialogFragment.Section(R.string.record_types, items, selectedIndex)
    }

    /**
     * Shared row factory: titleString is optional, and the tint defaults to colorOnSurface unless
     * the caller overrides it.
     */
    private fun createItem(
        option: ViewOption,
        titleRes: Int,
        titleString: String? = null,
        iconRes: Int,
        iconTintAttr: Int = R.attr.colorOnSurface,
    ): SelectionBottomSheetDialogFragment.Section.Item {
        return SelectionBottomSheetDialogFragment.Section.Item(titleRes, titleString, iconRes, iconTintAttr,
            object : SelectionBottomSheetDialogFragment.RowClickListener {
                override fun onRowClick(dialogFragment: SelectionBottomSheetDialogFragment) {
                    optionClickListener.onOptionClick(option, dialogFragment)
                }
            }
        )
    }

    fun show2(fragmentManager: FragmentManager, onDismissed: () -> Unit) {
        // Only VAULT honours the use case. FAVORITES and TWO_FACTOR_CODES always get the sort
        // section alone.
        val sections = if (type == ViewOptionType.VAULT) {
            when (useCase) {
                ViewOptionUseCase.ALL -> {
                    // The record-type section is built first so it can be left out when the helper
                    // yields no templates, keeping an empty section off the sheet.
                    val recordTypeSection = buildRecordTypeSection()
                    if (recordTypeSection.items.isNotEmpty()) {
                        listOf(buildSortSection(), buildViewBySection(), buildFilterSection(), recordTypeSection)
                    } else {
                        listOf(buildSortSection(), buildViewBySection(), buildFilterSection())
                    }
                }
                ViewOptionUseCase.FILTER_BY -> {
                    val recordTypeSection = buildRecordTypeSection()
                    if (recordTypeSection.items.isNotEmpty()) {
                        listOf(buildFilterSection(), recordTypeSection)
                    } else {
                        listOf(buildFilterSection())
                    }
                }
                ViewOptionUseCase.VIEW_BY -> listOf(buildViewBySection())
                ViewOptionUseCase.SORT_BY -> listOf(buildSortSection())
            }
        } else {
            listOf(buildSortSection())
        }

        // onDismissed is called from the sheet's dismiss callback, and the sheet is shown under
        // its class TAG.
        SelectionBottomSheetDialogFragment(sections) { onDismissed() }.show(fragmentManager,
            SelectionBottomSheetDialogFragment.TAG)
    }
}
