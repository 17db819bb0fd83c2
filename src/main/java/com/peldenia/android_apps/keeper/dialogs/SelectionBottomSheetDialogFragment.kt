package com.peldenia.android_apps.keeper.dialogs

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Displays a RecyclerView in a bottom sheet. This view can display any number of titles and
 * selectable rows. The [sections] parameter defines the rows that
 * will be displayed and any selection made. A sheet that the system recreates (rotation, process
 * restore) goes through the no-argument constructor and shows no rows.
 */

class SelectionBottomSheetDialogFragment(private val sections: List<Section> = emptyList()) :
        BottomSheetDialogFragment() {
    companion object {
        @JvmField
        val TAG: String = SelectionBottomSheetDialogFragment::class.java.simpleName
    }

    private lateinit var recyclerView: RecyclerView

    interface RowClickListener {
        fun onClick(dialogFragment: SelectionBottomSheetDialogFragment)
    }

    /**
     * Represents a group of selectable rows [Item], along with a title for that group.
     * Note: Many of the listed attributes are passed in as integer ids of resources like strings
     * [R.string] and drawables [R.drawable].
     *
     * @param titleRes The string id for the Title
     * @param items The group of rows to display under the title
     * @param selectedItemPosition The row to apply selected styling (0-based)
     */
    class Section(
            val titleRes: Int,
            val items: List<Item>,
            val selectedItemPosition: Int) {

        class Item(
                val titleRes: Int,
                val titleString: String?,
                val iconRes: Int,
                val clickListener: RowClickListener)
    }

    private class SelectionAdapter(
            private val rowItems: List<RowItem>,
            private val selectedColors: Pair<Int, Int>,
            private val dialogFragment: SelectionBottomSheetDialogFragment
    ) :
            RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount(): Int {
            return rowItems.size
        }

        /**
         * The layout id doubles as the view type, so onCreateViewHolder inflates viewType
         * directly. A new RowItem subclass needs a matching branch there, or it throws.
         */
        override fun getItemViewType(position: Int): Int = when (rowItems[position]) {
            is RowItem.Item -> R.layout.bottom_sheet_selection_item_row
            is RowItem.Title -> R.layout.bottom_sheet_selection_title_row
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(viewType, parent, false)

            return when (viewType) {
                R.layout.bottom_sheet_selection_item_row -> ViewHolder.ItemViewHolder(view)
                R.layout.bottom_sheet_selection_title_row -> ViewHolder.TitleViewHolder(view)
                else -> throw IllegalStateException("onCreateViewHolder: unknown viewType: $viewType")
            }
        }

        /**
         * Binds the row item at [position] to [holder]. We are relying on [onCreateViewHolder]
         * to create the ViewHolder type that matches the row item.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The holder was created from this position's view type, so the casts below match the
            // row item.
            val item: RowItem = rowItems[position]

            if (holder is ViewHolder.ItemViewHolder)
                bindItem(item as RowItem.Item, holder)
            else if (holder is ViewHolder.TitleViewHolder) {
                val titleItem = item as RowItem.Title
                holder.title.setText(titleItem.titleRes)
            }
        }

        /**
         * Binds an [RowItem.Item] to the view provided by the ViewHolder. This is responsible for updating the View
         * with its intended behavior, such as a click listener, and applying the row styling.
         */
        private fun bindItem(item: RowItem.Item, viewHolder: ViewHolder.ItemViewHolder) {
            // A non-blank titleString takes precedence over titleRes.
            if (StringUtil.notBlank(item.titleString))
                viewHolder.title.text = item.titleString
            else
                viewHolder.title.setText(item.titleRes)

            viewHolder.icon.setImageResource(item.iconRes)

            //Add the click listener.
            viewHolder.itemView.setOnClickListener {
                //Delay the row's click listener by 300 ms.
                Handler().postDelayed({
                    item.clickListener.onClick(dialogFragment = dialogFragment)
                }, 300)
            }

            // Rows are recycled, so both styles set every property the other changes. Otherwise a
            // reused row would keep the selected colors.
            if (item.selected)
                applySelectedRowStyle(viewHolder)
            else
                applyRowStyle(viewHolder)
        }

        private fun applyRowStyle(viewHolder: ViewHolder.ItemViewHolder) {
            viewHolder.title.setTextColor(viewHolder.defaultTextColor)
            viewHolder.title.setTypeface(viewHolder.title.typeface, Typeface.NORMAL)
            ResourceUtils.tintDrawable(viewHolder.icon.context, viewHolder.icon.drawable)

            //reset the background drawable alpha to 100%
            ResourceUtils.setDrawableAlphaPercentage(viewHolder.itemView.background, 100)
            viewHolder.itemView.setBackgroundResource(
                    ThemeUtil.getThemeAttribute(viewHolder.itemView.context, android.R.attr.selectableItemBackground)
            )
        }

        private fun applySelectedRowStyle(viewHolder: ViewHolder.ItemViewHolder) {
            val (primaryColorInt, accentColorInt) = selectedColors
            viewHolder.title.setTextColor(accentColorInt)
            ResourceUtils.tintDrawable(viewHolder.icon.drawable, accentColorInt)
            // The background is set before tinting because the tint applies to
            // itemView.background.
            viewHolder.itemView.setBackgroundResource(R.drawable.rounded_corners)
            ResourceUtils.tintDrawable(viewHolder.itemView.background, primaryColorInt)
        }

        sealed class RowItem {
            class Item(
                    val titleRes: Int,
                    val titleString: String? = null,
                    val iconRes: Int,
                    val selected: Boolean,
                    val clickListener: RowClickListener) : RowItem()

            class Title(val titleRes: Int) : RowItem()
        }
    }

    private sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class TitleViewHolder(view: View) : ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.title)
        }

        class ItemViewHolder(view: View) : ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.title)
            val icon: ImageView = view.findViewById(R.id.icon)
            /**
             * Read at creation, before any styling, so that applyRowStyle can restore it on a
             * recycled row.
             */
            val defaultTextColor: Int = this.title.currentTextColor
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bottom_sheet_selection, container, false)
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Rows are built once per view creation; later changes to sections are not picked up.
        val rows = convertSectionsToRowItems(sections)
        val selectedColors = getSelectedColors(requireContext())
        recyclerView.adapter = SelectionAdapter(rows, selectedColors, this)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        DisplayUtils.setScreenPreferences(dialog)
        setPeekHeight(view)
    }

    /**
     * Sets the peek height of the bottom sheet to the height of the view, once the view
     * has been laid out.
     */
    private fun setPeekHeight(view: View) {
        // If the view is already laid out, its height is final and is used now. Otherwise the
        // height is read after the next layout.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            val bottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetDialog.behavior.peekHeight = view.height
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int) {
                    // Removed first, so only the first layout sets the peek height.
                    view.removeOnLayoutChangeListener(this)
                    val bottomSheetDialog = dialog as BottomSheetDialog
                    bottomSheetDialog.behavior.peekHeight = view.height
                }
            })
        }
    }

    /**
     * Parses a List of [Section] and transforms it into a List of [SelectionAdapter.RowItem].
     * This method also determines which item is selected, using the [Section.selectedItemPosition] attribute.
     */
    private fun convertSectionsToRowItems(sections: List<Section>): List<SelectionAdapter.RowItem> {
        val rowItems = mutableListOf<SelectionAdapter.RowItem>()

        sections.forEach { section: Section ->
            val headerItem = SelectionAdapter.RowItem.Title(section.titleRes)
            // Only the row whose index equals selectedItemPosition is selected. An out-of-range
            // value such as -1 selects none. For example, three items with selectedItemPosition 1
            // give Title, Item, Item (selected), Item.
            val bodyItems = section.items.mapIndexed { index, item ->
                val itemIsSelected = index == section.selectedItemPosition
                SelectionAdapter.RowItem.Item(
                        titleRes = item.titleRes,
                        titleString = item.titleString,
                        iconRes = item.iconRes,
                        selected = itemIsSelected,
                        clickListener = item.clickListener)
            }

            // The title row always precedes its items, so a section with no items still shows its
            // title.
            rowItems.add(headerItem)
            rowItems.addAll(bodyItems)
        }

        return rowItems
    }

    /**
     * Get the colors that should be applied for selected rows, as a Pair object.
     *
     * @param context The context from which to load the color data
     * @return A pair where the first value is the row background color int, and the second is the
     * text and icon color int.
     */
    private fun getSelectedColors(context: Context): Pair<Int, Int> {
        // The first value is the selected row background and the second is the text and icon
        // color. This is the order applySelectedRowStyle destructures.
        val colorPrimaryInt = ThemeUtil.getThemeColorInt(context, R.attr.colorKeeperBlue)
        val colorAccentInt = ThemeUtil.getThemeColorInt(context, R.attr.colorKeeperWhite)

        return Pair(colorPrimaryInt, colorAccentInt)
    }
}
