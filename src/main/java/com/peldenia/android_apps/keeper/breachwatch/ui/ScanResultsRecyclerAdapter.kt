/*
 * Supplies a RecyclerView with BreachWatch scan results in two sections, high-risk first and
 * resolved second, with optional header rows, search filtering and multi-selection. setScanResults
 * splits and sorts the results into the sections, then refresh reruns SearchFilter with the last
 * search text. The filter flattens the sections into one mixed list of Section and ScanResult
 * objects, and publishResults swaps that list in. Selection is a set of record uids that the
 * caller sets and reads back by reference, and any non-empty set puts every result row into
 * selection mode. Clicks and long clicks go to the callback with the row's bound position.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.breachwatch.R
import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult
import com.peldenia.android_apps.keeper.databinding.RowBreachWatchScanResultBinding
import com.peldenia.android_apps.keeper.databinding.RowBreachWatchScanResultTitleBinding
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import java.text.DateFormat

class ScanResultsRecyclerAdapter(
    private val activity: FragmentActivity,
    private val scanResultClickedCallback: (ScanResult, Boolean, Int) -> Unit,
    private val recordSearchDelegate: RecordSearchDelegate
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {

    private val TAG = "ScanResultsRecyclerAdapter"

    private val resolvedSection = Section(activity.getString(R.string.resolved_history))
    private val highRiskSection = Section(activity.getString(R.string.high_risk), true)
    /**
     * The order of this list is the display order, so high-risk rows always come before resolved
     * ones.
     */
    private val sections = listOf(highRiskSection, resolvedSection)

    private val filter = SearchFilter()
    /**
     * Resolved and ignored dates are shown with a long date and a short time in the user's locale.
     */
    private val resolvedDateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT,
        UserLocale.INSTANCE.locale)

    /**
     * Holds Section objects for header rows and ScanResult objects for result rows. It is replaced
     * only in publishResults.
     */
    private var displayedItems: MutableList<Any> = mutableListOf()
    private var showHeaders: Boolean = true
    /**
     * Holds record uids. An empty set means selection mode is off.
     */
    private var selectedResults: HashSet<String> = HashSet()

    /**
     * Keeps the caller's set itself, so later toggles change that same set. The refresh then
     * rebinds every row.
     */
    fun setSelectedResults(selectedResults: HashSet<String>) {
        this.selectedResults = selectedResults
        refresh()
    }

    fun getSelectedResults(): HashSet<String> {
        return selectedResults
    }

    fun setScanResults(scanResults: List<ScanResult>, showHeaders: Boolean = true) {
        this.showHeaders = showHeaders
        // Every result that is not HighRisk lands in the resolved section, with the most recent
        // resolution first.
        resolvedSection.results =
            scanResults.filter { scanResult -> scanResult !is ScanResult.HighRisk }
                .sortedByDescending { scanResult -> scanResult.resolvedDate() }
        // High-risk rows are sorted by title without regard to case, using the user's locale.
        highRiskSection.results =
            scanResults.filter { scanResult -> scanResult is ScanResult.HighRisk }.sortedBy { scanResult -> scanResult.record.title.lowercase(
                UserLocale.INSTANCE.locale) }
        refresh()
    }

    fun toggleSelection(position: Int) {
        // Positions that hold a header row are ignored.
        val scanResult = displayedItems[position] as? ScanResult ?: return
        // A result whose record has a null uid throws here.
        val scanResultUid = scanResult.record.uid!!
        val oldCount = selectedResults.size

        // remove returns false when the uid was absent, so one call both deselects and, failing
        // that, selects.
        if (!selectedResults.remove(scanResultUid)) {
            selectedResults.add(scanResultUid)
        }

        // Going from 0 to 1 selected, or from 1 to 0, shows or hides the selection icons on every
        // row, so all rows rebind. A change from 2 to 3, for example, only needs this row redrawn.
        if ((selectedResults.size <= 0 && oldCount > 0)
            || selectedResults.size > 0 && oldCount <= 0) {
            notifyDataSetChanged()
            return
        }

        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return displayedItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (displayedItems[position]) {
            is ScanResult -> RowType.SCAN_RESULT.ordinal
            else -> RowType.SECTION_HEADER.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The view type is the RowType ordinal from getItemViewType, mapped back to the enum here.
        return if (RowType.values()[viewType] == RowType.SCAN_RESULT) {
            val binding = RowBreachWatchScanResultBinding.inflate(inflater, parent, false)
            ScanResultViewHolder(binding)
        } else {
            val binding = RowBreachWatchScanResultTitleBinding.inflate(inflater, parent, false)
            HeaderViewHolder(binding)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is HeaderViewHolder) {
            val item = displayedItems[position] as Section
            viewHolder.binding.title.text = item.header
            viewHolder.binding.infoIcon.setOnClickListener {
                headerInfoIconClicked(item)
            }
            viewHolder.binding.infoIcon.visibility = if (item.showHeaderInfoIcon) View.VISIBLE else View.GONE

            // Section has no equals override, so this compares by reference. Only the high-risk
            // header shows the explanatory text.
            if (item == highRiskSection) {
                viewHolder.binding.description.visibility = View.VISIBLE
                viewHolder.binding.description.text = activity.getString(R.string.high_risk_cell_message)
            } else {
                viewHolder.binding.description.visibility = View.GONE
            }
        } else if (viewHolder is ScanResultViewHolder) {
            val item = displayedItems[position] as ScanResult
            viewHolder.binding.icon.setImageDrawable(getIcon(item))
            viewHolder.binding.title.text = item.record.title
            val description = getDescription(item)
            viewHolder.binding.description.text = description
            viewHolder.binding.description.visibility = if (description.isNotBlank()) View.VISIBLE else View.GONE

            // Any selection shows the checkbox area on all result rows, not just on selected ones.
            val inSelectionMode = selectedResults.size > 0
            val isItemSelected = selectedResults.contains(item.record.uid)

            viewHolder.binding.selectedIconLayout.visibility = if (inSelectionMode) View.VISIBLE else View.GONE
            viewHolder.binding.selectedIcon.visibility = if (isItemSelected) View.VISIBLE else View.GONE
            viewHolder.binding.unselectedIcon.visibility = if (isItemSelected) View.GONE else View.VISIBLE
            viewHolder.itemView.isSelected = isItemSelected

            // The position is captured at bind time. It is the one passed to the callback until
            // the row is bound again.
            viewHolder.itemView.setOnClickListener {
                scanResultClickedCallback(item, false, position)
            }
            viewHolder.itemView.setOnLongClickListener {
                scanResultClickedCallback(item, true, position)
                true
            }
        }
    }

    private fun headerInfoIconClicked(section: Section) {
        // Only the high-risk header opens a dialog. The icon on other headers does nothing, and it
        // is hidden unless showHeaderInfoIcon is set.
        when(section) {
            highRiskSection -> showHighRiskInfoDialog()
        }
    }
    private fun showHighRiskInfoDialog() {
        KeeperDialogFragment.Builder()
            .iconId(R.drawable.ic_warning_red_24dp)
            .title(activity.getString(R.string.high_risk_password))
            .message(activity.getString(R.string.high_risk_message))
            .positiveButtonText(activity.getString(R.string.OK))
            .show(activity.supportFragmentManager)
    }

    private fun getIcon(scanResult: ScanResult): Drawable? {
        return when (scanResult) {
            is ScanResult.ResolvedChanged -> ResourceUtils.getTintedDrawable(activity, R.drawable.ic_check_circle_black_24dp, R.color.keeper_green)
            is ScanResult.ResolvedIgnored -> ResourceUtils.getTintedDrawable(activity, R.drawable.ic_check_circle_black_24dp, R.color.selected_gray)
            is ScanResult.HighRisk -> ContextCompat.getDrawable(activity, R.drawable.ic_warning_red_24dp)
        }
    }

    /**
     * For changed results the date goes in place of the XXX placeholder in the string. For
     * high-risk results the record's login is shown instead of a date.
     */
    private fun getDescription(scanResult: ScanResult): String {
        return when (scanResult) {
            is ScanResult.ResolvedChanged -> activity.getString(R.string.resolved_xxx).replace("XXX", resolvedDateFormat.format(scanResult.date))
            is ScanResult.ResolvedIgnored -> activity.getString(R.string.ignored) + ": " + resolvedDateFormat.format(scanResult.date)
            is ScanResult.HighRisk -> scanResult.record.login
        }
    }

    inner class ScanResultViewHolder(val binding: RowBreachWatchScanResultBinding) : RecyclerView.ViewHolder(binding.root)

    inner class HeaderViewHolder(val binding: RowBreachWatchScanResultTitleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getFilter(): Filter {
        return filter
    }

    private fun refresh() {
        // Reapplies the current query so that new results or a new selection still respect the
        // active search. Android's Filter runs performFiltering off the main thread and
        // publishResults on it.
        filter.filter(filter.getSearch())
    }

    inner class SearchFilter : Filter() {
        private var search = ""

        fun getSearch() = search

        override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
            // Null or blank input becomes an empty search. The stored value is what refresh
            // reuses.
            search = if (constraint?.isNotBlank() == true) constraint.toString() else ""

            val filteredResults = ArrayList<Any>()
            val tokens = TargetSearchTokens(search)
            sections.forEach { section ->
                val filteredSectionScanResults = section.results.filter { recordSearchDelegate.containsSearchString(it.record, tokens, false, null) }
                if (filteredSectionScanResults.isNotEmpty()) {
                    // When headers are off, the list holds only ScanResult rows.
                    if (showHeaders) {
                        filteredResults.add(section)
                    }
                    filteredResults.addAll(filteredSectionScanResults)
                }
            }

            return FilterResults().apply {
                values = filteredResults
                count = filteredResults.size
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Replaces the list wholesale, so the full rebind that follows is needed.
            displayedItems = results.values as ArrayList<Any>
            notifyDataSetChanged()
        }
    }

    /**
     * Ordinals serve as view types in both getItemViewType and onCreateViewHolder.
     */
    private enum class RowType {
        SCAN_RESULT,
        SECTION_HEADER
    }

    /**
     * The results are reassigned by setScanResults and read by the filter.
     */
    private class Section(
        val header: String,
        val showHeaderInfoIcon: Boolean = false,
        var results: List<ScanResult> = ArrayList()
    )
}
