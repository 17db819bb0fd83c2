/*
 * Shows contacts as a sectioned, searchable list in a RecyclerView. Each setter replaces one
 * section's contacts but leaves the screen unchanged; refresh() reruns the search filter with the
 * last term, and only publishResults swaps in the new row list and redraws, so call the setters
 * first, then refresh(). The filter walks the sections in fixed order and builds one flat list of
 * header strings and Contact objects, and each row's view type follows from which of the two it
 * holds. Tapping a contact row passes that contact to the OnClickListener.
 */
package com.peldenia.android_apps.keeper.sharing.users

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.sharing.Contact
import com.peldenia.android_apps.keeper.common.theme.ThemeUtil
import com.peldenia.android_apps.keeper.common.util.ResourceUtils

class ContactsRecyclerAdapter(
        private val context: Context,
        private val clickListener: OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    private enum class RowType { CONTACT, HEADER }

    private val TAG = ContactsRecyclerAdapter::class.java.simpleName
    private val teamsSection = ContactSection(R.string.sharing_auto_suggest_teams)
    private val groupsSection = ContactSection(R.string.Groups)
    private val familySection = ContactSection(R.string.sharing_auto_suggest_myfamily)
    private val sharedWithMeSection = ContactSection(R.string.sharing_auto_suggest_sharedwithme)
    private val allContactsSection = ContactSection(R.string.sharing_auto_suggest_allcontacts)
    /**
     * Fixed display order of the sections: teams, groups, family, shared with me, then all
     * contacts.
     */
    private val sections: ArrayList<ContactSection> = arrayListOf(teamsSection, groupsSection, familySection, sharedWithMeSection, allContactsSection)
    private val filter = SearchFilter()

    /**
     * Header titles (String) and Contact rows in display order; empty until the first filter pass
     * publishes.
     */
    private var displayItems: List<Any> = ArrayList()

    interface OnClickListener {
        fun onClick(contact: Contact)
    }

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
     * Needed after any setter, since setters change only the section data and never notify the
     * view.
     */
    fun refresh() {
        filter.filter(filter.search)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_contact, parent, false) as TextView
        // viewType is the RowType ordinal from getItemViewType, so values() maps it back; both row
        // kinds use the same TextView layout.
        return if (RowType.values()[viewType] == RowType.HEADER) {
            HeaderViewHolder(view)
        } else {
            ContactsViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return displayItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (displayItems[position]) {
            is Contact -> RowType.CONTACT
            else -> RowType.HEADER
        }.ordinal
    }

    /**
     * The holder type was chosen from the same item's class, so each cast matches the item at this
     * position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContactsViewHolder) {
            val contact = displayItems[position] as Contact
            holder.bind(contact)
        } else {
            val s = displayItems[position] as String
            (holder as HeaderViewHolder).bind(s)
        }
    }

    override fun getFilter(): SearchFilter {
        return filter
    }

    /**
     * Pairs a header title resource with that section's contacts; the list starts empty.
     */
    private class ContactSection(val headerStringRes: Int, var contacts: List<Contact> = ArrayList())

    inner class SearchFilter : Filter() {

        var search = ""
            private set

        override fun performFiltering(term: CharSequence?): FilterResults {
            // Stored so refresh() can repeat the search; blank input becomes empty, and every name
            // contains the empty string, so then all contacts pass.
            search = if (term == null || term.isBlank()) {
                ""
            } else {
                term.toString()
            }

            val results = FilterResults()
            val list = ArrayList<Any>()
            // Each section with matches adds its header title followed by the matching contacts
            sections.forEach {
                val filtered = it.contacts
                        .filter { it.displayName().contains(search, ignoreCase = true) }

                // Sections without matches are dropped along with their header. Example: term
                // "an", teams [Anna, Bob], groups [Bob] gives [teams title, Anna].
                if (filtered.isNotEmpty()) {
                    list.add(context.getString(it.headerStringRes))
                    list.addAll(filtered)
                }
            }
            results.values = list
            results.count = list.size
            return results
        }

        override fun publishResults(terms: CharSequence?, results: FilterResults) {

            @Suppress("UNCHECKED_CAST")
            displayItems = results.values as ArrayList<Any>
            // The whole list is replaced, so every visible row is rebound.
            notifyDataSetChanged()
        }

    }

    inner class ContactsViewHolder(private val view: TextView) : RecyclerView.ViewHolder(view) {

        init {
            ThemeUtil.applyRippleBackground(context, view, true)
        }

        fun bind(contact: Contact) {
            // Set on every bind because a recycled view may have shown another contact before.
            view.setOnClickListener {
                clickListener.onClick(contact)
            }

            view.text = contact.displayName()

            // Type 2 gets the business icon; every other type gets the account icon.
            val icon = when (contact.type()) {
                2 -> R.drawable.ic_business_center_black_24dp
                else -> R.drawable.ic_account_circle_black_24dp
            }
            val drawable = ResourceUtils.getTintedDrawable(context, icon)
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    inner class HeaderViewHolder(private val view: TextView) : RecyclerView.ViewHolder(view) {

        fun bind(titleText: String) {
            view.text = titleText
        }
    }
}
