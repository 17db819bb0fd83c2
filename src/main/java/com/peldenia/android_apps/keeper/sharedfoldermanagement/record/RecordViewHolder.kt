/*
 * Renders one shared-folder record row in a RecyclerView list. bindTo fills in the title, an
 * optional username line, a fixed document icon and a permission label, then connects click and
 * long-click to the adapter's listener. Selection drives the colours: a selected row uses the
 * theme's white for all three text views. Otherwise the title and username take colorOnSurface and
 * the permission label takes colorOnSurfaceVariant. Because holders are recycled, every bind
 * resets visibility, text, colour and listeners instead of relying on earlier state.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.record

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.peldenia.android_apps.keeper.sharedfoldermanagement.R
import com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding.RowSharedFolderRecordBinding
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil

class RecordViewHolder(binding: RowSharedFolderRecordBinding) :
    RecyclerView.ViewHolder(binding.root) {

    val context: Context = binding.root.context

    private val titleTextView: TextView = binding.title
    private val additionalTextTextView: TextView = binding.additionalText
    private val permissionTextView: TextView = binding.permissionTextView
    val icon: ImageView = binding.icon


    /**
     * Each call also replaces both listeners, so a recycled holder never reports a stale row. A
     * null selected counts as unselected.
     */
    fun bindTo(row: Row, listener: SharedFolderRecordsRecyclerAdapter.Listener) {

        updateUsername(row.username)
        updateIcon()

        itemView.isSelected = row.selected ?: false

        titleTextView.text = row.title
        permissionTextView.setText(getPermissionText(row.sharedFolderRecord.canEdit(), row.sharedFolderRecord.canReshare()))

        setTextColorBySelectionState(row, listOf(titleTextView, additionalTextTextView))

        permissionTextView.setTextColor(
            if (row.selected == true) getWhiteColorInt(context) else getOnSurfaceVariantColorInt(context)
        )

        itemView.setOnClickListener { listener.onRowClicked(row, false) }
        // Returning true consumes the long press, so a plain click is not fired after it.
        itemView.setOnLongClickListener {
            listener.onRowClicked(row, true)
            true
        }
    }

    private fun setTextColorBySelectionState(row: Row, textViews: List<TextView>) {
        textViews.forEach {
            it.setTextColor(
                if (row.selected == true) getWhiteColorInt(context) else getOnSurfaceColorInt(context)
            )
        }
    }

    private fun getOnSurfaceColorInt(context: Context): Int {
        return ThemeUtil.getThemeColorInt(context, R.attr.colorOnSurface)
    }

    private fun getOnSurfaceVariantColorInt(context: Context): Int {
        return ThemeUtil.getThemeColorInt(context, R.attr.colorOnSurfaceVariant)
    }

    private fun getWhiteColorInt(context: Context): Int {
        return ThemeUtil.getThemeColorInt(context, R.attr.colorKeeperWhite)
    }

    private fun updateUsername(usernameText: String) {
        // Blank usernames, including whitespace-only ones, hide the line with GONE so it takes no
        // layout space.
        if (usernameText.isNotBlank()) {
            additionalTextTextView.visibility = View.VISIBLE
            additionalTextTextView.text = usernameText
        } else {
            additionalTextTextView.visibility = View.GONE
        }
    }

    private fun updateIcon() {
        // The resolved theme attribute is passed to ContextCompat.getColor as a colour resource
        // id, and the icon is tinted with that colour.
        val ta = ThemeUtil.getThemeAttribute(context, R.attr.colorUserIconPrimary)
        icon.setImageResource(R.drawable.ic_description_black_24dp)
        icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, ta))
    }

    /**
     * Maps the two flags to a string resource. For example, canEdit true and canShare false gives
     * R.string.can_edit, and both true gives R.string.can_edit_share.
     */
    private fun getPermissionText(canEdit: Boolean, canShare: Boolean): Int {
        return when {
            canEdit && canShare -> R.string.can_edit_share
            canEdit -> R.string.can_edit
            canShare -> R.string.can_share
            else -> R.string.read_only
        }
    }
}
