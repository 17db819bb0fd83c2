/*
 * Shows each theme as a gradient thumbnail in a RecyclerView grid, puts a checkmark on the item
 * equal to the theme given at construction, and passes taps to an optional listener.
 * onBindViewHolder stores the bound theme on the holder, and the click handler reads it from
 * there, so a tap reports the theme the recycled view shows at that moment. Because selectedTheme
 * is a fixed constructor value, moving the checkmark means building a new adapter with the new
 * selection.
 */
package com.peldenia.android_apps.keeper.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.databinding.ThemeGridItemBinding
import com.peldenia.android_apps.keeper.utilsui.theme.Theme

class SettingsThemeAdapter(private val themeList: List<Theme>, private val selectedTheme: Theme) :
    RecyclerView.Adapter<SettingsThemeAdapter.SettingsThemeViewHolder>() {

    /**
     * Optional, so taps do nothing until a listener is set.
     */
    var themeSelectionListener: ThemeSelectionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsThemeViewHolder {
        val themeGridItemBinding = ThemeGridItemBinding.inflate(LayoutInflater.from(parent.context))

        return SettingsThemeViewHolder(themeGridItemBinding)
    }

    override fun getItemCount(): Int = themeList.size

    override fun onBindViewHolder(holder: SettingsThemeViewHolder, position: Int) {
        val context = holder.itemView.context
        val theme = themeList[position]
        holder.theme = theme

        // The handler reads holder.theme when the tap happens rather than capturing the bound
        // value, and it returns early without calling the listener if no theme is stored.
        holder.itemView.setOnClickListener {
            val theme = holder.theme
            themeSelectionListener?.onThemeSelected(theme ?: return@setOnClickListener)
        }

        // A recycled holder still carries the previous theme's image, description and checkmark,
        // so they are reset before the new values are applied.
        clearHolderViews(holder)
        holder.themeImage.contentDescription = theme.name
        val size = context.resources.getDimension(R.dimen.theme_thumbnail_size)

        holder.themeImage.setImageDrawable(theme.getGradientBackground(context, size, size))
        // Uses Theme's equals, so the checkmark shows on every list entry equal to selectedTheme.
        holder.checkmarkImage.visibility = if (theme == selectedTheme) View.VISIBLE else View.INVISIBLE
    }

    private fun clearHolderViews(holder: SettingsThemeViewHolder) {
        holder.themeImage.contentDescription = ""
        holder.themeImage.setImageBitmap(null)
        holder.checkmarkImage.visibility = View.INVISIBLE
    }

    inner class SettingsThemeViewHolder(binding: ThemeGridItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val themeImage = binding.themeImage
        val checkmarkImage = binding.checkmarkImage
        var theme: Theme? = null
    }

    interface ThemeSelectionListener {
        fun onThemeSelected(theme: Theme)
    }
}
