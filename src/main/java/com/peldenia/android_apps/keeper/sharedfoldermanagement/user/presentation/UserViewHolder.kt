/*
 * Binds one shared folder member row to a list item: the display name, a permission label, a user
 * or team icon, and colours that switch to the theme's white when the row is selected. bindTo sets
 * every view state on each call because the holder is reused for other rows. Taps and long presses
 * both go to the adapter listener, with a flag telling them apart.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.peldenia.android_apps.keeper.common.vos.Manageable
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R
import com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding.RowSharedFolderUserBinding
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil

class UserViewHolder(binding: RowSharedFolderUserBinding) : RecyclerView.ViewHolder(binding.root) {

    val context: Context = binding.root.context
    private val nameTextView: TextView = binding.nameTextView
    private val permissionTextView: TextView = binding.permissionTextView
    val icon: ImageView = binding.icon

    fun bindTo(row: Row, listener: SharedFolderUsersRecyclerAdapter.Listener) {
        nameTextView.text = row.manageable.displayName()
        permissionTextView.setText(getPermissionText(row.manageable))
        // A null selection counts as not selected.
        itemView.isSelected = row.selected ?: false

        updateIcon(row, context)
        // When unselected, the name uses the on-surface colour and the permission line the
        // on-surface variant colour, so the two lines only match when the row is selected.
        setTextColorBySelectionState(row, listOf(nameTextView))
        permissionTextView.setTextColor(
            if (row.selected == true) getWhiteColorInt(context) else getOnSurfaceVariantColorInt(context)
        )

        // Listeners are set again on every bind so that they capture the current row, not one from
        // an earlier use of this holder.
        itemView.setOnClickListener {
            listener.onRowClicked(row, false)
        }
        itemView.setOnLongClickListener {
            listener.onRowClicked(row, true)
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            true
        }
    }

    private fun updateIcon(row: Row, context: Context) {
        row.run {
            getIconProperties(this).run {
                icon.setImageResource(imageRes)
                // A null tint attribute would leave the icon untinted. Both enum entries give one,
                // so the icon is white when selected and otherwise takes the theme colour.
                icon.imageTintList = tintColorAttr?.let {
                    ColorStateList.valueOf(
                        if (row.selected == true) getWhiteColorInt(context)
                        else ThemeUtil.getThemeColorInt(itemView.context, it)
                    )
                }
            }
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

    private fun setTextColorBySelectionState(row: Row, textViews: List<TextView>) {
        if(row.selected == true) {
            textViews.forEach {
                it.setTextColor(getWhiteColorInt(context))
            }
        } else {
            textViews.forEach {
                it.setTextColor(getOnSurfaceColorInt(context))
            }
        }
    }

    private fun getIconProperties(row: Row): IconProperties {
        return when (row) {
            is Row.UserRow -> IconProperties.USER
            is Row.TeamRow -> IconProperties.TEAM
        }
    }

    /**
     * The combined case is checked first, so a member who can manage both records and users gets
     * the combined label rather than only the records one.
     */
    private fun getPermissionText(manageable: Manageable) = when {
        manageable.canManageRecords() && manageable.canManageUsers() -> R.string.sf_can_manage_users_and_records
        manageable.canManageRecords() -> R.string.sf_can_manage_records
        manageable.canManageUsers() -> R.string.sf_can_manage_users
        else -> R.string.can_view
    }

    private enum class IconProperties(val tintColorAttr: Int?, @DrawableRes val imageRes: Int) {
        USER(R.attr.colorOnSurfaceVariant, R.drawable.ic_account_circle_black_24dp),
        TEAM(R.attr.colorOnSurfaceVariant, R.drawable.ic_business_center_black_24dp)
    }
}
