/*
 * Shows a Material chip describing the active filter and reports when the user removes it.
 * applyFilter stores the filter and sets the chip's icon and title, then shows the chip only when
 * its text is not blank and the chip is enabled; a null filter clears the text and hides the chip.
 * Tapping the close icon hides the chip and tells the listener which parts of the stored filter
 * were cleared: the view filter, the record-type filter or both. Disabling hides the chip, and
 * enabling shows it again if a title is still set.
 */
package com.peldenia.android_apps.keeper.common.view.toolbar

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import com.google.android.material.chip.Chip

class FilterChipHelper(private val filterChip: Chip) {

    interface Listener {
        fun onFilterCleared()
        fun onRecordTypesFilterCleared()
    }

    data class Filter(
        @StringRes val titleRes: Int,
        val titleString: String? = null,
        @DrawableRes val iconRes: Int,
        val viewFilter: ViewOption.Filter?,
        val recordTypesFilter: ViewOption.RecordTypeFilter?
    )

    var listener: Listener? = null

    private var filter: Filter? = null

    init {
        // The stored filter and chip text are kept after closing, so a later enableFilterChip
        // shows the chip again.
        filterChip.setOnCloseIconClickListener {
            hideFilterChip()
            filter?.let {
                if (it.viewFilter != null) {
                    listener?.onFilterCleared()
                }
                if (it.recordTypesFilter != null) {
                    listener?.onRecordTypesFilterCleared()
                }
            }
        }
    }

    fun applyFilter(filter: Filter?) {
        setFilter(filter)
        if (filter == null) {
            hideFilterChip()
        } else {
            showFilterChip()
        }
    }

    private fun setFilter(filter: Filter?) {
        if (filter == null) {
            clearFilter()
        } else {
            this.filter = filter
            filterChip.chipIcon = ResourceUtils.getTintedDrawable(filterChip.context, filter.iconRes)

            val titleString = filter.titleString
            // A non-blank titleString overrides titleRes; a null or blank one falls back to the
            // resource.
            if (titleString.isNullOrBlank().not()) {
                filterChip.text = titleString
            } else {
                filterChip.setText(filter.titleRes)
            }
        }
    }

    private fun clearFilter() {
        filter = null
        filterChip.text = null
    }

    /**
     * Checks the chip's displayed text rather than the stored filter, so a filter whose title
     * resolves blank stays hidden.
     */
    private fun hasFilter() = filterChip.text.isNullOrBlank().not()

    private fun hideFilterChip() {
        filterChip.visibility = View.GONE
    }

    private fun showFilterChip() {
        if (hasFilter() && filterChip.isEnabled) {
            filterChip.visibility = View.VISIBLE
        }
    }

    fun disableFilterChip() {
        filterChip.isEnabled = false
        hideFilterChip()
    }

    fun enableFilterChip() {
        filterChip.isEnabled = true
        showFilterChip()
    }
}
