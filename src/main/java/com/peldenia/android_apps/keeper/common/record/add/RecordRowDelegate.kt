/*
 * Shows vault nodes that resolve to a Record as RecyclerView rows with the record title, an
 * optional login line and a tinted document icon. Subclasses choose the node type and implement
 * getRecord. onCreateViewHolder inflates the row binding into a RecordViewHolder. onBindViewHolder
 * passes the resolved record and the selection flag to bindTo, which sets the text, visibility and
 * theme colors.
 */
package com.peldenia.android_apps.keeper.common.record.add

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.databinding.RowAddRecordsBinding
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.layout.ViewHolderDelegate
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil

abstract class RecordRowDelegate<T : VaultNode> : ViewHolderDelegate<T> {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = RowAddRecordsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecordViewHolder(binding, parent.context)
    }

    override fun onBindViewHolder(
        item: T,
        position: Int,
        inSelectionMode: Boolean,
        selected: Boolean,
        holder: RecyclerView.ViewHolder
    ) {
        // Holders of any other type are skipped rather than cast, so binding a foreign holder does
        // nothing.
        if (holder !is RecordViewHolder) return
        holder.bindTo(getRecord(item), selected)
    }

    class RecordViewHolder(binding: RowAddRecordsBinding, val context: Context) :
        RecyclerView.ViewHolder(binding.root) {

        val title: TextView = binding.title
        val additionalText: TextView = binding.additionalText
        val icon: ImageView = binding.icon

        /**
         * Every view is set on each call, so a recycled holder keeps nothing from the record it
         * showed before. When selected, both text lines switch to the white theme color.
         */
        fun bindTo(record: Record, selected: Boolean) {
            updateUsername(record.login)
            itemView.isSelected = selected
            updateIcon()
            title.text = record.title
            title.setTextColor(
                ThemeUtil.getThemeColorInt(
                    context,
                    if (selected) R.attr.colorKeeperWhite else R.attr.colorOnSurface
                )
            )
            additionalText.setTextColor(
                ThemeUtil.getThemeColorInt(
                    context,
                    if (selected) R.attr.colorKeeperWhite else R.attr.colorOnSurfaceVariant
                )
            )
        }

        private fun updateUsername(usernameText: String?) {
            // A null, empty or whitespace-only login hides the line with GONE, so it takes no
            // space. VISIBLE is set again in the else branch because a reused holder may have been
            // hidden.
            if (usernameText.isNullOrBlank()) {
                additionalText.visibility = View.GONE
            } else {
                additionalText.visibility = View.VISIBLE
                additionalText.text = usernameText
            }
        }

        private fun updateIcon() {
            // The looked-up attribute value is used as a color resource id, and
            // ContextCompat.getColor turns it into the tint's color int.
            val tint = ThemeUtil.getThemeAttribute(context, R.attr.colorUserIconPrimary)
            val drawable = R.drawable.ic_description_black_24dp

            icon.setImageResource(drawable)
            icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, tint))
        }
    }

    /**
     * Maps a node of the subclass's type to the Record that the row displays.
     */
    abstract fun getRecord(node: T): Record
}
