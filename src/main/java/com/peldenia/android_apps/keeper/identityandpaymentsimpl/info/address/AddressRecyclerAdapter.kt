/*
 * Shows Address rows in a RecyclerView and sends row and delete clicks to a Listener supplied by
 * the caller. List updates are diffed first by uid to match rows, then by equality to decide
 * whether to rebind them. Each row is inflated from its binding and filled by
 * AddressViewHolder.bindTo.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.address

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding.RowPersonalInfoEditAddressBinding

internal class AddressRecyclerAdapter(private val listener: Listener) : ListAdapter<Address, AddressViewHolder>(DIFF_CALLBACK) {

    init {
        setHasStableIds(true)
    }

    interface Listener {
        fun onRowClicked(address: Address)
        fun onRowDeleteClicked(address: Address)
    }

    /**
     * Stable ids require this override; the id is the uid's String hash widened to Long, the same
     * uid that areItemsTheSame compares.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).uid().hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val binding = RowPersonalInfoEditAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AddressViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        holder.bindTo(getItem(position), listener)
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Address> = object : DiffUtil.ItemCallback<Address>() {
            override fun areItemsTheSame(oldItem: Address, newItem: Address): Boolean {
                return oldItem.uid() == newItem.uid()
            }

            // Uses Address.equals, so an item with the same uid but unequal content is rebound in
            // place rather than treated as a new row.
            override fun areContentsTheSame(oldItem: Address, newItem: Address): Boolean {
                return oldItem == newItem
            }
        }
    }
}
