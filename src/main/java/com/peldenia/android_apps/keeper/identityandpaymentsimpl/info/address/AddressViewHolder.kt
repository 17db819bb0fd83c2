/*
 * Fills one address row with its title and a display-formatted address, and wires the delete
 * button and the whole-row click to the adapter's Listener.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.address

import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentDisplayHelper
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding.RowPersonalInfoEditAddressBinding

internal class AddressViewHolder(private val binding: RowPersonalInfoEditAddressBinding) : RecyclerView.ViewHolder(binding.root) {
    private val displayHelper = IdentityAndPaymentDisplayHelper()

    fun bindTo(address: Address, listener: AddressRecyclerAdapter.Listener) {
        binding.addressTitle.setText(address.title())
        binding.address.setText(displayHelper.formatAddressForDisplay(address))

        // Click handlers are replaced on every bind so they capture the address bound now, not one
        // from the position this recycled holder showed before.
        binding.deleteAddress.setOnClickListener {
            listener.onRowDeleteClicked(address)
        }

        itemView.setOnClickListener {
            listener.onRowClicked(address)
        }
    }
}
