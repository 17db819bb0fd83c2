/*
 * Lists security keys with a checkbox per row and tracks the selected ones in a set separate from
 * the list. setSecurityKeyList replaces the whole list but keeps the selection, so an equal item
 * stays selected. Checkbox clicks update the set through the view holder and report the new count
 * and row to the listener, whose inActionMode answer decides whether a click toggles or only adds.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorSecurityKeyItemBinding

class SecurityKeysAdapter(private val listener: ActionModeListener) :
    RecyclerView.Adapter<SecurityKeysAdapter.SecurityKeyViewHolder>() {
    private val securityKeyList = mutableListOf<SecurityKeyUiItem>()
    /**
     * Because SecurityKeyUiItem compares by content, two items with equal fields and uid bytes
     * count as one selection.
     */
    private val selected = mutableSetOf<SecurityKeyUiItem>()

    interface ActionModeListener {
        fun updateContextMode(size: Int, pos: Int)
        fun inActionMode(): Boolean
    }

    /**
     * Exposes the live set, so it reflects later clicks and clears.
     */
    val selectedSecurityKeys: Set<SecurityKeyUiItem>
        get() = selected

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecurityKeyViewHolder {
        val binding = TwoFactorSecurityKeyItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SecurityKeyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SecurityKeyViewHolder, position: Int) {
        val item = securityKeyList[position]
        holder.setChecked(selected.contains(item))
        holder.securityKeyName.text = item.deviceName
        holder.securityKeyDateCreated.text = item.createdOnFormatted
    }

    override fun getItemCount() = securityKeyList.size

    fun setSecurityKeyList(securityKeyList: List<SecurityKeyUiItem>) {
        this.securityKeyList.clear()
        this.securityKeyList.addAll(securityKeyList)
        notifyDataSetChanged()
    }


    inner class SecurityKeyViewHolder(private val binding: TwoFactorSecurityKeyItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val securityKeyName: TextView = binding.securityKeyName
        val securityKeyDateCreated: TextView = binding.securityKeyDateCreated

        init {
            binding.securityKeyCheckbox.setOnClickListener(this)
        }

        fun setChecked(isChecked: Boolean) {
            binding.securityKeyCheckbox.isChecked = isChecked
        }

        override fun onClick(view: View) {
            val adapterPosition = adapterPosition
            // adapterPosition is -1 when the holder no longer maps to a row, for example after
            // removal, so such clicks are ignored.
            if (adapterPosition < 0 || adapterPosition >= securityKeyList.size) {
                return
            }
            val device = securityKeyList[adapterPosition]
            // In action mode a click toggles the item in or out of the set, and both branches
            // report the new size.
            if (listener.inActionMode()) {
                if (selected.contains(device)) {
                    selected.remove(device)
                } else {
                    selected.add(device)
                }
                listener.updateContextMode(selected.size, adapterPosition)
            } else {
                // Not in action mode, only select the device
                if (!selected.contains(device)) {
                    // Only a newly added item notifies the listener; a click on an already
                    // selected item changes nothing.
                    selected.add(device)
                    listener.updateContextMode(selected.size, adapterPosition)
                }
            }
        }
    }

    /**
     * Empties the selection only; rows show the change once they are rebound, for example by
     * setSecurityKeyList.
     */
    fun clearSelectedSecurityKeys() {
        selected.clear()
    }
}
