/*
 * Fills a title-only help row from its icon and title resource ids and reports clicks through the
 * given callback.
 */
package com.peldenia.android_apps.keeper.account.help.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.peldenia.android_apps.keeper.account.databinding.ItemHelpWithoutDescriptionBinding
import com.peldenia.android_apps.keeper.account.help.HelpItem
import com.peldenia.android_apps.keeper.account.help.HelpItemType

class HelpItemWithoutDescriptionViewHolder(
    val binding: ItemHelpWithoutDescriptionBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun onBindView(item: HelpItem.HelpItemWithoutDescription, onItemClick: (HelpItemType) -> Unit) {
        binding.icon.setImageResource(item.iconID)
        binding.title.text = itemView.context.getString(item.titleId)
        // Rebinding overwrites the previous listener, so a recycled view never reports a stale
        // item's type.
        itemView.setOnClickListener { onItemClick(item.helpItemType) }
    }
}
