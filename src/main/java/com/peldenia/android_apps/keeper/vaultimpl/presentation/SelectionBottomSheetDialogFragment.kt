/*
 * Shows a bottom sheet of rows grouped under section titles, built from the constructor's
 * sections. onCreateView flattens the sections with buildRows, resolves theme colors with
 * selectionColors, and hands both to SelectionAdapter, which picks a layout for each row and
 * styles the selected one. A tap on a row reaches that item's RowClickListener, with the fragment,
 * 300 ms later. onViewCreated then sizes the sheet from the laid-out root view through
 * updateSheetHeight. onDismiss runs the caller's dismiss action after the base dismiss handling.
 */
package com.peldenia.android_apps.keeper.vaultimpl.presentation

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.peldenia.android_apps.keeper.vaultimpl.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import errors.ErrorReporter
import java.util.Objects

/**
 * Bottom sheet dialog fragment listing selectable items grouped into titled sections. A sheet that
 * the system recreates goes through the no-argument constructor and shows no rows.
 */
internal class SelectionBottomSheetDialogFragment(
    private val sections: List<Section> = emptyList(),
    private val onDismissAction: () -> Unit = {}
) : BottomSheetDialogFragment() {

    // Assigned in onCreateView; reading it before then throws
    // UninitializedPropertyAccessException.
    private lateinit var recyclerView: RecyclerView

    // selectedItemPosition is an index into items. buildRows compares it with each index, so a
    // value outside the indices, such as -1, leaves no row selected.
    class Section(
        @StringRes val titleRes: Int,
        val items: List<Item>,
        val selectedItemPosition: Int) {

        /**
         * When titleString has text it is shown instead of titleRes. An iconTintAttr of 0 makes
         * bindItem fall back to colorOnSurface.
         */
        class Item(
            @StringRes val titleRes: Int,
            val titleString: String?,
            @DrawableRes val iconRes: Int,
            @AttrRes val iconTintAttr: Int,
            val clickListener: RowClickListener)
    }

    // The listener receives the fragment, so the handler can dismiss or query the sheet that was
    // tapped.
    interface RowClickListener {
        fun onRowClick(dialogFragment: SelectionBottomSheetDialogFragment)
    }

    // Two sections with 2 and 3 items give 2 title rows plus 5 item rows, 7 adapter rows in all.
    // configureDialog is called here and again in onViewCreated.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dialog: Dialog? = dialog
        DisplayUtils.configureDialog(dialog)
        val layoutRes = R.layout.bottom_sheet_selection
        val view: View = inflater.inflate(layoutRes, container, false)
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)

        val rowItems: List<SelectionAdapter.RowItem> = buildRows(sections)
        val adapter = SelectionAdapter(
                rowItems,
                selectionColors(requireContext()),
                this)
        recyclerView.adapter = adapter
        return view
    }

    // The caller's action runs after the base class has handled the dismissal. A sheet built by
    // the no-argument constructor runs the default empty lambda.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissAction()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog: Dialog? = dialog
        DisplayUtils.configureDialog(dialog)
        updateSheetHeight(view)
    }

    // Being sealed lets the when in onBindViewHolder cover both holders without an else branch.
    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class ItemViewHolder(view: View) : ViewHolder(view) {
            val titleView: TextView
            val iconView: ImageView
            /**
             * Captured once from the freshly inflated row, before any selected styling.
             * applySelectedStyle overwrites the text color, so applyUnselectedStyle needs this
             * stored value to restore a recycled holder.
             */
            val normalTextColor: Int

            init {
                titleView = view.findViewById<View>(R.id.title) as TextView
                iconView = view.findViewById<View>(R.id.icon) as ImageView
                normalTextColor = titleView.currentTextColor
            }
        }

        class TitleViewHolder(view: View) : ViewHolder(view) {
            val titleView: TextView

            init {
                titleView = view.findViewById<View>(R.id.title) as TextView
            }
        }
    }

    // selectedColors is (background, foreground), in the order selectionColors returns them.
    class SelectionAdapter(
        private val rowItems: List<RowItem>,
        private val selectedColors: Pair<Int, Int>,
        private val dialogFragment: SelectionBottomSheetDialogFragment):
            RecyclerView.Adapter<ViewHolder>() {
        sealed class RowItem {
            class Title(
                @StringRes val titleRes: Int) : RowItem()

            class Item(
                @StringRes val titleRes: Int,
                val titleString: String?,
                @DrawableRes val iconRes: Int,
                @AttrRes val iconTintAttr: Int,
                val selected: Boolean,
                val clickListener: RowClickListener) : RowItem()
        }

        /**
         * viewType is a layout id from getItemViewType, so it is inflated directly. Any other
         * value is reported and throws IllegalArgumentException.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view: View = inflater.inflate(viewType, parent, false)

            val result: ViewHolder
            when (viewType) {
                R.layout.bottom_sheet_selection_item_row -> {
                    result = ViewHolder.ItemViewHolder(Objects.requireNonNull(view))
                }

                R.layout.bottom_sheet_selection_title_row -> {
                    result = ViewHolder.TitleViewHolder(Objects.requireNonNull(view))
                }

                else -> {
                    ErrorReporter.report("onCreateViewHolder: unknown viewType: ", viewType)
                    throw IllegalArgumentException("onCreateViewHolder: unknown viewType: $viewType")
                }
            }
            return result
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The casts below rely on getItemViewType mapping Item to the item-row layout and
            // Title to the title-row layout. Any other pairing would throw ClassCastException.
            val rowItem: RowItem = rowItems[position]
            when (holder) {
                is ViewHolder.ItemViewHolder -> bindItem(rowItem as RowItem.Item, holder)
                is ViewHolder.TitleViewHolder -> {
                    rowItem as RowItem.Title
                    holder.titleView.setText(rowItem.titleRes)
                }
            }
        }

        override fun getItemCount(): Int = rowItems.size

        /**
         * Returns the layout id itself as the view type, so onCreateViewHolder can inflate it
         * without a lookup table.
         */
        override fun getItemViewType(position: Int): Int {
            @LayoutRes val viewType: Int = when (rowItems[position]) {
                is RowItem.Item -> R.layout.bottom_sheet_selection_item_row
                is RowItem.Title -> R.layout.bottom_sheet_selection_title_row
            }
            return viewType
        }

        /**
         * Every visual property is set on each bind, because recycled holders keep whatever the
         * previous row set.
         */
        private fun bindItem(item: RowItem.Item, viewHolder: ViewHolder.ItemViewHolder) {
            if (StringUtil.hasText(item.titleString)) {
                viewHolder.titleView.text = item.titleString
            } else {
                viewHolder.titleView.setText(item.titleRes)
            }
            // Selection wins over the item's own tint. A selected row with a custom iconTintAttr
            // still gets colorKeeperWhite. An unselected row with iconTintAttr 0 gets
            // colorOnSurface.
            val iconTint: Int = when {
                item.selected -> R.attr.colorKeeperWhite
                item.iconTintAttr != 0 -> item.iconTintAttr
                else -> R.attr.colorOnSurface
            }
            val iconTintColor = ThemeUtil.getThemeColor(viewHolder.itemView.context, iconTint)
            viewHolder.iconView.setImageResource(item.iconRes)
            viewHolder.iconView.setColorFilter(iconTintColor)

            // The listener is replaced on each bind and captures the item, not the position.
            // Handler() with no Looper binds to the calling thread, which here is the main thread
            // that delivers clicks.
            viewHolder.itemView.setOnClickListener {
                // Dispatch the click after a 300 ms delay.
                Handler().postDelayed({ dispatchItemClick(item, this) }, 300)
            }

            if (item.selected) {
                applySelectedStyle(viewHolder)
            } else {
                applyUnselectedStyle(viewHolder)
            }
        }

        /**
         * Sets rounded_corners as the background, then tints it with the selected background
         * color. The white text matches the white icon tint chosen in bindItem.
         */
        private fun applySelectedStyle(viewHolder: ViewHolder.ItemViewHolder) {
            val selectedBackgroundColor = selectedColors.first
            val selectedForegroundColor = selectedColors.second
            viewHolder.titleView.setTextColor(selectedForegroundColor)
            viewHolder.itemView.setBackgroundResource(R.drawable.rounded_corners)
            ResourceUtils.tintDrawable(viewHolder.itemView.background,
                    selectedBackgroundColor)
        }

        /**
         * Undoes applySelectedStyle for a recycled holder. adjustDrawable runs on the background
         * still in place, before that background is swapped for the theme's
         * selectableItemBackground.
         */
        private fun applyUnselectedStyle(viewHolder: ViewHolder.ItemViewHolder) {
            viewHolder.titleView.setTextColor(viewHolder.normalTextColor)
            viewHolder.titleView.setTypeface(viewHolder.titleView.typeface, Typeface.NORMAL)
            ResourceUtils.adjustDrawable(viewHolder.itemView.background, 100)
            viewHolder.itemView.setBackgroundResource(
                    ThemeUtil.getThemeResourceId(viewHolder.itemView.context, android.R.attr.selectableItemBackground))
        }

        companion object {

            /**
             * Takes the adapter so it can reach its private dialogFragment and hand it to the
             * listener.
             */
            private fun dispatchItemClick(item: RowItem.Item, adapter: SelectionAdapter) {
                item.clickListener.onRowClick(adapter.dialogFragment)
            }
        }
    }

    // Resolved from the given context's theme. The pair order, background then foreground, must
    // match how applySelectedStyle reads first and second.
    fun selectionColors(context: Context): Pair<Int, Int> {
        val selectedBackgroundColor = ThemeUtil.getThemeColor(context, R.attr.colorKeeperBlue)
        val selectedForegroundColor = ThemeUtil.getThemeColor(context, R.attr.colorKeeperWhite)
        return Pair(selectedBackgroundColor, selectedForegroundColor)
    }

    // Each section emits its Title, then its items in order, so a section with no items still
    // produces a title row. For example, selectedItemPosition 1 over three items gives selected
    // flags false, true, false.
    fun buildRows(sections: List<Section>): List<SelectionAdapter.RowItem> {
        val result = ArrayList<SelectionAdapter.RowItem>()
        for (section in sections) {
            val title: SelectionAdapter.RowItem.Title =
                    SelectionAdapter.RowItem.Title(section.titleRes)
            val items: MutableList<SelectionAdapter.RowItem> =
                    ArrayList<SelectionAdapter.RowItem>()
            for (i in section.items.indices) {
                val item: Section.Item = section.items[i]
                items.add(SelectionAdapter.RowItem.Item(
                        item.titleRes,
                        item.titleString,
                        item.iconRes,
                        item.iconTintAttr,
                        i == section.selectedItemPosition,
                        item.clickListener))
            }
            result.add(title)
            result.addAll(items)
        }

        return result
    }

    // If the view is already laid out with no pending layout, its height is used at once.
    // Otherwise a one-shot listener waits for the next layout. getDialog() is wrapped in
    // requireNonNull, so calling this on a fragment with no dialog throws NullPointerException.
    fun updateSheetHeight(view: View) {
        // Passes the view height to the sheet behavior, waiting for layout when it is not done yet.
        if (view.isLaidOut && !view.isLayoutRequested) {
            (Objects.requireNonNull<Dialog>(getDialog()) as BottomSheetDialog)
                    .n().X0(view.height)
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes it act only once, so later layout passes
                    // do not call X0 again.
                    view!!.removeOnLayoutChangeListener(this)
                    (Objects.requireNonNull<Dialog>(getDialog()) as BottomSheetDialog)
                            .n().X0(view!!.height)
                }
            })
        }
    }

    companion object {
        /**
         * The simple class name, usable as the tag when showing or finding this fragment.
         */
        val TAG =
                SelectionBottomSheetDialogFragment::class.java.getSimpleName()
    }
}
