package com.peldenia.android_apps.keeper.common.row

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.databinding.RowVaultDefaultBinding
import com.peldenia.android_apps.keeper.common.vault.VaultNodeRowViewType
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.layout.ViewHolderDelegate

/**
 * Plain list rows, one per kind of vault node: the kind's icon and the node's title. A long click
 * reports the row to the overflow listener, when there is one.
 */
class DefaultRow {

    abstract class NodeRow<T : VaultNode>(
        private val viewType: VaultNodeRowViewType,
        @DrawableRes private val iconResId: Int,
        private val overflowClickListener: OverflowClickListener<T>? = null
    ) : ViewHolderDelegate<T> {
        override fun getItemViewType(): Int = viewType.value

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            NodeViewHolder(RowVaultDefaultBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(item: T, position: Int, inSelectionMode: Boolean, selected: Boolean,
                                      holder: RecyclerView.ViewHolder) {
            val binding = (holder as NodeViewHolder).binding
            binding.title.text = item.title
            binding.icon.setImageResource(iconResId)
            // Holders are recycled, so the selection and the listener are set on every bind.
            holder.itemView.isSelected = selected
            holder.itemView.setOnLongClickListener(overflowClickListener?.let { listener ->
                View.OnLongClickListener { view -> listener.onOverflowClicked(view, item, position); true }
            })
        }
    }

    class NodeViewHolder(val binding: RowVaultDefaultBinding) : RecyclerView.ViewHolder(binding.root)

    class RecordRow @JvmOverloads constructor(context: Context, listener: OverflowClickListener<RecordNode>? = null) :
        NodeRow<RecordNode>(VaultNodeRowViewType.DEFAULT_RECORD_ROW, R.drawable.ic_description_black_24dp, listener)

    class UserFolderRow @JvmOverloads constructor(context: Context, listener: OverflowClickListener<UserFolderNode>? = null) :
        NodeRow<UserFolderNode>(VaultNodeRowViewType.DEFAULT_USER_FOLDER_ROW, R.drawable.ic_folder_white_24dp, listener)

    class SharedFolderRow @JvmOverloads constructor(context: Context, listener: OverflowClickListener<SharedFolderNode>? = null) :
        NodeRow<SharedFolderNode>(VaultNodeRowViewType.DEFAULT_SHARED_FOLDER_ROW, R.drawable.ic_shared_folder_black_24dp, listener)

    class SharedFolderRecordRow @JvmOverloads constructor(context: Context, listener: OverflowClickListener<SharedFolderRecordNode>? = null) :
        NodeRow<SharedFolderRecordNode>(VaultNodeRowViewType.DEFAULT_SHARED_FOLDER_RECORD_ROW, R.drawable.ic_description_black_24dp, listener)

    class SharedFolderFolderRow @JvmOverloads constructor(context: Context, listener: OverflowClickListener<SharedFolderFolderNode>? = null) :
        NodeRow<SharedFolderFolderNode>(VaultNodeRowViewType.DEFAULT_SHARED_FOLDER_FOLDER_ROW, R.drawable.ic_folder_white_24dp, listener)

    /** The row shown for an empty list: an empty view. */
    class EmptyRow(context: Context?) : ViewHolderDelegate<Any> {
        override fun getItemViewType(): Int = VaultNodeRowViewType.DEFAULT_EMPTY_ROW.value

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(View(parent.context)) {}

        override fun onBindViewHolder(item: Any, position: Int, inSelectionMode: Boolean, selected: Boolean,
                                      holder: RecyclerView.ViewHolder) = Unit
    }
}
