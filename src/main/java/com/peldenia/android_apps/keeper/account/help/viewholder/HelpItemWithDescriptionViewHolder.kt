/*
 * Fills a described help row from its resource ids and forwards clicks as the row's HelpItemType.
 */
package com.peldenia.android_apps.keeper.account.help.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.peldenia.android_apps.keeper.account.databinding.ItemHelpWithDescriptionBinding
import com.peldenia.android_apps.keeper.account.help.HelpItem
import com.peldenia.android_apps.keeper.account.help.HelpItemType

class HelpItemWithDescriptionViewHolder(
    val binding: ItemHelpWithDescriptionBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun onBindView(item: HelpItem.HelpItemWithDescription, onItemClick: (HelpItemType) -> Unit) {
        binding.icon.setImageResource(item.iconID)
        binding.title.text = itemView.context.getString(item.titleId)
        binding.description.text = itemView.context.getString(item.descriptionId)
        // Setting the listener on each bind replaces the one from the item this recycled view
        // showed before, so a click reports the current item's type.
        itemView.setOnClickListener { onItemClick(item.helpItemType) }
    }
}
