/*
 * Builds a bottom-sheet dialog of view options for a vault screen and forwards any tapped option
 * to the caller's listener. show picks the sections from type, and each create method turns a
 * fixed or derived list of options into rows. Each section marks its current choice by an index
 * into the same ordered list used to build its rows. The class keeps only its constructor values
 * and sends every row tap through createSectionItem to optionClickListener.
 */
package com.peldenia.android_apps.keeper.vault

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.dialogs.SelectionBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes

class ViewOptionsDialog(
        private val type: ViewOptionType,
        private val sortBySelected: ViewOption.SortBy,
        private val viewBySelected: ViewOption.ViewBy,
        private val filterSelected: ViewOption.Filter?,
        private val recordTypeFilterSelected: ViewOption.RecordTypeFilter?,
        private val recordTemplates: List<RecordTemplate>?,
        private val recordTypeEnforcementHelper: RecordTypeEnforcementHelper,
        private val optionClickListener: OptionClickListener
) {
    /**
     * Chooses which sections show offers: VAULT gets all four sections, while FAVORITES and
     * TWO_FACTOR_CODES get only the sort section.
     */
    enum class ViewOptionType {
        VAULT, FAVORITES, TWO_FACTOR_CODES
    }

    interface OptionClickListener {
        /**
         * Gets the dialog fragment along with the option, so the listener can act on the open
         * dialog, such as closing it.
         */
        fun onOptionClicked(option: ViewOption, dialogFragment: SelectionBottomSheetDialogFragment)
    }

    fun show(fragmentManager: FragmentManager) {
        val sections = when (type) {
            ViewOptionType.VAULT -> {
                // The section order here sets the order in which the sections appear in the sheet.
                listOf(createSortBySection(), createViewBySection(), createFiltersSection(), createRecordTypeFiltersSection())
            }
            ViewOptionType.FAVORITES -> {
                listOf(createSortBySection())
            }
            else -> {
                // TWO_FACTOR_CODES takes this branch, so it gets the same sort-only sheet as
                // FAVORITES.
                listOf(createSortBySection())
            }
        }
        SelectionBottomSheetDialogFragment(sections).show(fragmentManager, SelectionBottomSheetDialogFragment.TAG)
    }

    private fun createSortBySection(): SelectionBottomSheetDialogFragment.Section {
        val sortByItemList = listOf(ViewOption.SortBy.NAME, ViewOption.SortBy.DATE, ViewOption.SortBy.RECORD_TYPES)
                .map {
                    createSectionItem(
                            option = it,
                            titleRes = it.titleRes,
                            iconRes = it.iconRes
                    )
                }

        // This list must keep the same order as the one mapped above, so the index lines up with
        // its row; for example, DATE gives index 1, the second row.
        return SelectionBottomSheetDialogFragment.Section(R.string.sort_by, sortByItemList, listOf(ViewOption.SortBy.NAME, ViewOption.SortBy.DATE, ViewOption.SortBy.RECORD_TYPES).indexOf(sortBySelected))
    }

    private fun createViewBySection(): SelectionBottomSheetDialogFragment.Section {
        val viewByOptions = if (RecordTypeStatus.instance.isRecordTypesEnabled) {
            listOf(ViewOption.ViewBy.LIST, ViewOption.ViewBy.FOLDER)
        } else {
            listOf(ViewOption.ViewBy.LIST, ViewOption.ViewBy.FOLDER)
        }

        val viewByItems = viewByOptions
                .map {
                    createSectionItem(
                            option = it,
                            titleRes = it.titleRes,
                            iconRes = it.iconRes
                    )
                }

        // Kotlin's indexOf returns -1 if viewBySelected is not in viewByOptions.
        return SelectionBottomSheetDialogFragment.Section(R.string.view_by, viewByItems, viewByOptions.indexOf(viewBySelected))
    }

    private fun createFiltersSection(): SelectionBottomSheetDialogFragment.Section {
        val filterItemList = listOf(ViewOption.Filter.FAVORITE, ViewOption.Filter.SHARED, ViewOption.Filter.PASSKEYS, ViewOption.Filter.FILE, ViewOption.Filter.TWO_FACTOR_CODE, ViewOption.Filter.WATCH_FAVORITE)
                .map {
                    createSectionItem(
                            option = it,
                            titleRes = it.titleRes,
                            iconRes = it.iconRes
                    )
                }
        // filterSelected is nullable, so no active filter gives indexOf(null), which is -1; with
        // WATCH_FAVORITE selected the index is 5, the last row.
        return SelectionBottomSheetDialogFragment.Section(R.string.filters, filterItemList, listOf(ViewOption.Filter.FAVORITE, ViewOption.Filter.SHARED, ViewOption.Filter.PASSKEYS, ViewOption.Filter.FILE, ViewOption.Filter.TWO_FACTOR_CODE, ViewOption.Filter.WATCH_FAVORITE).indexOf(filterSelected))
    }

    private fun createRecordTypeFiltersSection(): SelectionBottomSheetDialogFragment.Section {
        // Only the template types returned by the enforcement helper become rows, so the rows
        // depend on the passed recordTemplates and that helper.
        val enforcedRecordTypes = recordTypeEnforcementHelper.getEnforcedTemplateTypes(recordTemplates)

        val recordTypes = enforcedRecordTypes.map { ViewOption.RecordTypeFilter(it) }
        val recordTypeFilterItemList = recordTypes
                .map {
                    // The row gets both the template's label resource and its customLabel, so a
                    // custom template can show its own name.
                    createSectionItem(
                            option = it,
                            titleRes = it.recordTemplate.template.label,
                            titleString = it.recordTemplate.customLabel,
                            iconRes = it.recordTemplate.icon
                    )
                }

        // Custom templates share one template type, so they are told apart by their custom label
        var index = recordTypes
                .indexOfFirst {
                    // A null recordTypeFilterSelected makes the right side null, so a row matches
                    // only if its template is null. With custom templates labelled "A" then "B"
                    // and "B" selected, only the second passes the label check, which gives index
                    // 1.
                    it.recordTemplate.template == recordTypeFilterSelected?.recordTemplate?.template &&
                            (it.recordTemplate.template != RecordTypes.StandardTemplates.CustomTemplate || it.recordTemplate.customLabel == recordTypeFilterSelected?.recordTemplate?.customLabel)
                }

        return SelectionBottomSheetDialogFragment.Section(R.string.record_types, recordTypeFilterItemList, index)
    }

    /**
     * Wraps one option in a row whose click listener captures that option, so every section's taps
     * reach optionClickListener the same way.
     */
    private fun createSectionItem(option: ViewOption, @StringRes titleRes: Int, titleString: String? = null, iconRes: Int): SelectionBottomSheetDialogFragment.Section.Item {
        return SelectionBottomSheetDialogFragment.Section.Item(
                titleRes = titleRes,
                titleString = titleString,
                iconRes = iconRes,
                clickListener = object : SelectionBottomSheetDialogFragment.RowClickListener {
                    override fun onClick(dialogFragment: SelectionBottomSheetDialogFragment) {
                        optionClickListener.onOptionClicked(option, dialogFragment)
                    }
                }
        )
    }
}
