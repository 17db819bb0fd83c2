/*
 * Turns a fixed list of HelpItem entries into RecyclerView rows of three kinds. Each kind's layout
 * resource ID doubles as its view type, so getItemViewType and onCreateViewHolder agree without a
 * separate constant table. onCreateViewHolder inflates the matching binding or plain view.
 * onBindViewHolder then hands the item and the click callback to the two holder kinds that show
 * content. The adapter has no method to replace or refresh the list.
 */
package com.peldenia.android_apps.keeper.account.help

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.account.R
import com.peldenia.android_apps.keeper.account.databinding.ItemHelpWithDescriptionBinding
import com.peldenia.android_apps.keeper.account.databinding.ItemHelpWithoutDescriptionBinding
import com.peldenia.android_apps.keeper.account.help.viewholder.HelpItemSpaceViewHolder
import com.peldenia.android_apps.keeper.account.help.viewholder.HelpItemWithDescriptionViewHolder
import com.peldenia.android_apps.keeper.account.help.viewholder.HelpItemWithoutDescriptionViewHolder

class HelpAdapter(private val items: List<HelpItem>,
    private val onItemClick: (HelpItemType) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * The when has no else, so it only compiles while these three subclasses cover every HelpItem;
     * adding a subclass needs a branch here and in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (val item: HelpItem = items[position]) {
        is HelpItem.HelpItemWithoutDescription -> R.layout.item_help_without_description
        is HelpItem.HelpItemWithDescription -> R.layout.item_help_with_description
        is HelpItem.HelpItemSpace -> R.layout.item_help_space
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // A viewType not produced by getItemViewType falls to the else branch and throws
        // IllegalArgumentException.
        return when (viewType) {
            R.layout.item_help_without_description -> HelpItemWithoutDescriptionViewHolder(
                ItemHelpWithoutDescriptionBinding.inflate(inflater, parent, false)
            )
            R.layout.item_help_with_description -> HelpItemWithDescriptionViewHolder(
                ItemHelpWithDescriptionBinding.inflate(inflater, parent, false)
            )
            // The spacer has no binding class and receives the raw inflated View instead.
            R.layout.item_help_space -> HelpItemSpaceViewHolder(
                inflater.inflate(R.layout.item_help_space, parent, false)
            )
            else -> throw IllegalArgumentException("Invalid viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is HelpItemWithoutDescriptionViewHolder) {
            // The cast holds because the holder was created from this same position's item type. A
            // HelpItemSpaceViewHolder matches neither branch and is never bound.
            holder.onBindView(item as HelpItem.HelpItemWithoutDescription, onItemClick)
        } else if (holder is HelpItemWithDescriptionViewHolder) {
            holder.onBindView(item as HelpItem.HelpItemWithDescription, onItemClick)
        }
    }
}
