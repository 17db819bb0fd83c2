/*
 * Shows contacts in a RecyclerView, grouped into five titled sections and searchable by display
 * name. The setters only replace one section's list. Nothing on screen changes until refresh runs
 * the filter again with the last search. The filter then builds a flat list of header strings,
 * each followed by its matching contacts, and swaps that list in. Rows are told apart by item
 * class: String items are headers and Contact items are contact rows.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.common.sharing.Contact
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R
import com.peldenia.android_apps.keeper.databinding.RowContactBinding
import com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding.RowContactHeaderBinding

class ContactsRecyclerAdapter(
    private val context: Context,
    private val clickListener: OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    private enum class RowType {
        CONTACT,
        HEADER
    }

    private val TAG = "ContactsRecyclerAdapter"

    private val teamsSection = ContactSection(R.string.sharing_auto_suggest_teams)
    private val groupsSection = ContactSection(R.string.Groups)
    private val familySection = ContactSection(R.string.sharing_auto_suggest_myfamily)
    private val sharedWithMeSection = ContactSection(R.string.sharing_auto_suggest_sharedwithme)
    private val allContactsSection = ContactSection(R.string.sharing_auto_suggest_allcontacts)
    /**
     * The order of this list sets the order of the sections on screen.
     */
    private val sections =
        arrayListOf(teamsSection, groupsSection, familySection, sharedWithMeSection, allContactsSection)

    private val filter = SearchFilter()

    /**
     * Each String in this list is a section header and each Contact is a row. getItemViewType and
     * onBindViewHolder both choose by element class, so the two kinds must stay distinct types.
     */
    private var displayItems = ArrayList<Any>()

    interface OnClickListener {
        fun onClick(contact: Contact)
    }

    private class ContactSection(
        val headerStringRes: Int,
        var contacts: List<Contact> = ArrayList()
    )

    /**
     * None of the setters notify the adapter, so callers must call refresh afterwards for changes
     * to show.
     */
    fun setTeams(teams: List<Contact>) {
        teamsSection.contacts = teams
    }

    fun setContacts(contacts: List<Contact>) {
        allContactsSection.contacts = contacts
    }

    fun setShares(shares: List<Contact>) {
        sharedWithMeSection.contacts = shares
    }

    fun setFamily(family: List<Contact>) {
        familySection.contacts = family
    }

    fun setGroups(groups: List<Contact>) {
        groupsSection.contacts = groups
    }

    /**
     * Runs the filter again with the stored search. Android's Filter runs performFiltering on a
     * worker thread and then publishResults on the main thread, so displayItems changes later, not
     * inside this call.
     */
    fun refresh() {
        filter.filter(filter.search)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType is the RowType ordinal returned by getItemViewType, so values()[viewType] maps
        // it back to the same enum entry.
        return if (RowType.values()[viewType] == RowType.HEADER)
            HeaderViewHolder(RowContactHeaderBinding.inflate(layoutInflater, parent, false))
        else
            ContactsViewHolder(RowContactBinding.inflate(layoutInflater, parent, false))
    }

    override fun getItemCount(): Int {
        return displayItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (displayItems[position] is Contact)
            RowType.CONTACT.ordinal
        else
            RowType.HEADER.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContactsViewHolder) {
            holder.bind(displayItems[position] as Contact)
        } else {
            (holder as HeaderViewHolder).bind(displayItems[position] as String)
        }
    }

    /**
     * Returns the SearchFilter type rather than plain Filter so the current search is readable
     * through it.
     */
    override fun getFilter(): SearchFilter {
        return filter
    }

    inner class ContactsViewHolder(binding: RowContactBinding) : RecyclerView.ViewHolder(binding.root) {
        private val textView = binding.root

        fun bind(contact: Contact) {
            // The listener is set again on every bind because holders are recycled, and it
            // captures the contact bound to this position.
            textView.setOnClickListener {
                clickListener.onClick(contact)
            }
            textView.text = contact.displayName()
            // Contacts whose type() is 2 get the business-center icon, and every other type gets
            // the account-circle icon.
            val iconRes = when (contact.type()) {
                2 -> R.drawable.ic_business_center_black_24dp
                else -> R.drawable.ic_account_circle_black_24dp
            }
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
            // The background is reset to row_selection_off on every bind, so a recycled row does
            // not keep a drawable set for an earlier row.
            textView.background = textView.context.getDrawable(R.drawable.row_selection_off)
        }
    }

    inner class HeaderViewHolder(binding: RowContactHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        private val header = binding.root

        fun bind(titleText: String) {
            header.text = titleText
        }
    }

    inner class SearchFilter : Filter() {
        var search = ""
            private set

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null or blank constraint becomes "", which every display name contains, so all
            // contacts match. With "an", the ignoreCase match keeps both "Anna" and "Dan".
            search = if (constraint.isNullOrBlank()) {
                ""
            } else {
                constraint.toString()
            }
            val result = FilterResults()
            val filteredItems = ArrayList<Any>()
            // A section with no matches is left out, header included. Example: teams match nothing
            // and three contacts in all contacts match, so the list is [all-contacts header, c1,
            // c2, c3] and count is 4.
            sections.forEach { section ->
                val filtered =
                    section.contacts.filter { contact -> contact.displayName().contains(search, ignoreCase = true) }
                if (filtered.isNotEmpty()) {
                    filteredItems.add(context.getString(section.headerStringRes))
                    filteredItems.addAll(filtered)
                }
            }
            result.values = filteredItems
            result.count = filteredItems.size
            return result
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // The whole list is replaced and the full data set is redrawn, since no per-item diff
            // is computed.
            displayItems = results.values as ArrayList<Any>
            notifyDataSetChanged()
        }

    }
}
