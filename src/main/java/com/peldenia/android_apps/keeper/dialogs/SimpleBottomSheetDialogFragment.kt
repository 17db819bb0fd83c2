/*
 * Shows a bottom sheet of tappable rows laid out as a list, a grid or an extended list, configured
 * through chained setters before the sheet is shown. Setters on the fragment store the title,
 * add-row text and listeners, and forward items to the one inner adapter, which keeps three lists:
 * visible items, overflow items revealed by a more row, and items pinned to the bottom. On view
 * creation the fragment inflates the layout chosen by the display type and calls the adapter's
 * init, which appends the pinned items and the more row. It then attaches the adapter and fills
 * the title and add row. Tapping a row runs its listener after a short delay and then dismisses
 * the sheet, except the more row, which expands the list in place. The layout choice and init read
 * the configuration only at view creation, so all of it has to be set before then.
 */
package com.peldenia.android_apps.keeper.dialogs

import android.content.DialogInterface
import android.content.DialogInterface.OnCancelListener
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.peldenia.android_apps.keeper.dialogs.databinding.BottomSheetExtendedListBinding
import com.peldenia.android_apps.keeper.dialogs.databinding.BottomSheetExtendedListRowBinding
import com.peldenia.android_apps.keeper.dialogs.databinding.BottomSheetGridBinding
import com.peldenia.android_apps.keeper.dialogs.databinding.BottomSheetGridRowBinding
import com.peldenia.android_apps.keeper.dialogs.databinding.BottomSheetListBinding
import com.peldenia.android_apps.keeper.dialogs.databinding.BottomSheetListRowBinding
import com.peldenia.android_apps.keeper.layout.view.KeeperTapTarget
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText

class SimpleBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Created together with the fragment, so items added through the setters before the sheet is
     * shown land here. It is an inner class, so its rows can call dismiss and read the fragment's
     * context and dialog.
     */
    private val adapter: SimpleBottomSheetAdapter = SimpleBottomSheetAdapter()
    /**
     * Filled by the bindFields overload that matches the inflated layout. List and grid layouts
     * set titleView, and the extended layout sets addTitle, addLayout and addText. Views the
     * chosen layout lacks stay null, and onViewCreated checks for that.
     */
    private var recyclerView: RecyclerView? = null
    private var titleView: TextView? = null
    private var addTitle: TextInputEditText? = null
    private var addLayout: RelativeLayout? = null
    private var addText: TextView? = null
    /**
     * Read once in onViewCreated, so changing it after the view exists does not update a shown
     * sheet.
     */
    private var title: String? = null
    private var newText: String? = null
    /**
     * Also forwarded to the adapter through setDisplayType, so the row layout matches the sheet
     * layout.
     */
    private var displayType: DisplayType? = null
    private var cancelListener: DialogInterface.OnCancelListener? = null
    private var addListener: OnClickListener? = null

    /**
     * Ordinals double as adapter view types: LIST is 0, GRID is 1 and EXTENDED_LIST is 2.
     * Reordering the constants changes which row layout each type inflates.
     */
    enum class DisplayType {
        LIST,
        GRID,
        EXTENDED_LIST
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet recreated from saved state has lost its items and listeners, so it is dismissed.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        var rootView: View

        // Any value other than LIST or EXTENDED_LIST, null included, inflates the grid layout.
        if (displayType === DisplayType.LIST) {
            val binding = BottomSheetListBinding.inflate(inflater, container, false)
            rootView = binding.root
            bindFields(binding)
        } else if (displayType === DisplayType.EXTENDED_LIST) {
            val binding = BottomSheetExtendedListBinding.inflate(inflater, container, false)
            rootView = binding.root
            bindFields(binding)
        } else {
            val binding = BottomSheetGridBinding.inflate(inflater, container, false)
            rootView = binding.root
            bindFields(binding)
        }

        return rootView
    }

    /**
     * Each overload copies the views of one layout. The list and grid layouts have a plain title,
     * and the extended layout has an editable title field plus an add row.
     */
    private fun bindFields(binding: BottomSheetListBinding) {
        recyclerView = binding.recyclerView
        titleView = binding.title
    }

    private fun bindFields(binding: BottomSheetExtendedListBinding) {
        recyclerView = binding.recyclerView
        addTitle = binding.titleField
        addLayout = binding.addLayout
        addText = binding.addText
    }

    private fun bindFields(binding: BottomSheetGridBinding) {
        recyclerView = binding.recyclerView
        titleView = binding.title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the adapter is attached and appends the pinned items and then the more row,
        // so both end up last in the visible list. Each call appends them again.
        adapter.init()

        if (recyclerView != null) {
            recyclerView!!.adapter = adapter
        }

        // List and grid sheets show the title in a TextView, and extended sheets in an editable
        // field. Either one is hidden when the title is blank or null.
        if (titleView != null) {
            titleView!!.setVisibility(if (StringUtil.isBlank(title)) View.GONE else View.VISIBLE)
            titleView!!.text = title
        } else if (addTitle != null) {
            val settingsField = addTitle
            settingsField!!.visibility = if (StringUtil.isBlank(title)) View.GONE else View.VISIBLE
            settingsField.setText(title)
        }

        // Only the extended layout has the add row. A tap waits 200 ms, then runs the listener
        // given to onNew and closes the sheet.
        if (addLayout != null && addText != null) {
            addLayout!!.setOnClickListener { v: View? ->
                val handler = Handler()
                handler.postDelayed({
                    addListener!!.onClick(v)
                    dismiss()
                }, 200)
            }
            addText!!.text = newText
        }

        DisplayUtils.setScreenPreferences(dialog)
    }

    /**
     * Setters return the fragment so calls can be chained, e.g.
     * setTitle(t).setDisplayType(LIST).addItem(a).
     */
    fun setTitle(title: String?): SimpleBottomSheetDialogFragment {
        this.title = title
        return this
    }

    /**
     * Call it before the view is created, since onCreateView and the adapter's view types read the
     * type only then.
     */
    fun setDisplayType(displayType: DisplayType): SimpleBottomSheetDialogFragment {
        this.displayType = displayType
        adapter.setDisplayType(displayType)
        return this
    }

    fun addItem(item: SimpleBottomSheetItem): SimpleBottomSheetDialogFragment {
        adapter.addItem(item)
        return this
    }

    fun addItems(items: List<SimpleBottomSheetItem>?): SimpleBottomSheetDialogFragment {
        adapter.addItems(items)
        return this
    }

    fun selectedItem(item: SimpleBottomSheetItem?): SimpleBottomSheetDialogFragment {
        adapter.selectedItem(item)
        return this
    }

    /**
     * Overflow items stay hidden behind a more row until that row is tapped. init adds the row
     * only if at least one overflow item exists when the view is created.
     */
    fun addMoreItem(item: SimpleBottomSheetItem): SimpleBottomSheetDialogFragment {
        adapter.addMoreItem(item)
        return this
    }

    fun addMoreItems(items: List<SimpleBottomSheetItem>?): SimpleBottomSheetDialogFragment {
        adapter.addMoreItems(items)
        return this
    }

    /**
     * Pinned items are placed after the regular items. Once the more row is tapped, they move back
     * to the end, after the overflow items.
     */
    fun addBottomPinnedItem(item: SimpleBottomSheetItem): SimpleBottomSheetDialogFragment {
        adapter.addBottomPinnedItem(item)
        return this
    }

    /**
     * Overloads the framework onCancel by parameter type. This one only stores the listener for
     * the override below.
     */
    fun onCancel(cancelListener: OnCancelListener?): SimpleBottomSheetDialogFragment {
        this.cancelListener = cancelListener
        return this
    }

    fun onNew(addListener: OnClickListener?): SimpleBottomSheetDialogFragment {
        this.addListener = addListener
        return this
    }

    fun setNewText(newText: String?): SimpleBottomSheetDialogFragment {
        this.newText = newText
        return this
    }

    /**
     * Runs when the dialog is cancelled, for example by back or an outside tap. Item clicks close
     * the sheet with dismiss, which does not reach this listener.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (cancelListener != null) {
            cancelListener!!.onCancel(dialog)
        }
    }

    /**
     * Each item carries either a string resource title or a literal title. The resource
     * constructors set title to null, and the string constructors set titleRes to 0. Binding
     * prefers a non-blank title string.
     */
    open class SimpleBottomSheetItem {
        @StringRes
        val titleRes: Int

        val title: String?

        @DrawableRes
        val drawableRes: Int

        val tintDrawable: Boolean

        val isEllipsize: Boolean

        val longClickListener: OnClickListener?

        val clickListener: OnClickListener

        /**
         * The shorter constructors chain toward the full one and fill in defaults: no icon (0), a
         * tinted icon, no ellipsizing and no long-click listener.
         */
        constructor(@StringRes titleRes: Int, clickListener: OnClickListener) : this(
            titleRes,
            0,
            clickListener
        )

        constructor(@StringRes titleRes: Int, @DrawableRes drawableRes: Int, clickListener: OnClickListener) : this(
            titleRes,
            drawableRes,
            true,
            clickListener
        )

        constructor(
            @StringRes titleRes: Int,
            @DrawableRes drawableRes: Int,
            tintDrawable: Boolean,
            clickListener: OnClickListener
        ) : this(
            titleRes,
            drawableRes,
            tintDrawable,
            false,
            clickListener
        )

        constructor(
            @StringRes titleRes: Int,
            @DrawableRes drawableRes: Int,
            tintDrawable: Boolean,
            isEllipsize: Boolean,
            clickListener: OnClickListener
        ) : this(
            titleRes,
            drawableRes,
            tintDrawable,
            isEllipsize,
            null,
            clickListener
        )

        constructor(
            @StringRes titleRes: Int,
            @DrawableRes drawableRes: Int,
            tintDrawable: Boolean,
            isEllipsize: Boolean,
            longClickListener: OnClickListener?,
            clickListener: OnClickListener
        ) {
            this.titleRes = titleRes
            title = null
            this.drawableRes = drawableRes
            this.tintDrawable = tintDrawable
            this.isEllipsize = isEllipsize
            this.longClickListener = longClickListener
            this.clickListener = clickListener
        }

        /**
         * String-titled constructors mirror the resource ones and use the same defaults.
         */
        constructor(title: String, clickListener: OnClickListener) : this(title, 0, clickListener)

        constructor(title: String, @DrawableRes drawableRes: Int, clickListener: OnClickListener) : this(
            title,
            drawableRes,
            true,
            clickListener
        )

        constructor(
            title: String,
            @DrawableRes drawableRes: Int,
            tintDrawable: Boolean,
            clickListener: OnClickListener
        ) : this(
            title,
            drawableRes,
            tintDrawable,
            false,
            clickListener
        )

        constructor(
            title: String,
            @DrawableRes drawableRes: Int,
            tintDrawable: Boolean,
            isEllipsize: Boolean,
            clickListener: OnClickListener
        ) : this(
            title,
            drawableRes,
            tintDrawable,
            isEllipsize,
            null,
            clickListener
        )

        constructor(
            title: String,
            @DrawableRes drawableRes: Int,
            tintDrawable: Boolean,
            isEllipsize: Boolean,
            longClickListener: OnClickListener?,
            clickListener: OnClickListener
        ) {
            titleRes = 0
            this.title = title
            this.drawableRes = drawableRes
            this.tintDrawable = tintDrawable
            this.isEllipsize = isEllipsize
            this.longClickListener = longClickListener
            this.clickListener = clickListener
        }
    }

    /**
     * Adds tap-target text resources, a delay and a tap-target listener. The adapter shows a
     * KeeperTapTarget for the row each time the row is bound.
     */
    class ToolTipBottomSheetItem(
        @StringRes title: Int,
        @DrawableRes drawableRes: Int,
        listener: OnClickListener,
        val tooltipTitle: Int,
        val tooltipDescription: Int,
        val tooltipDelay: Long,
        val tapTargetListener: KeeperTapTarget.Listener
    ) : SimpleBottomSheetItem(title, drawableRes, listener)

    /**
     * The base title and icon are not used for extended rows, so 0 is passed for both. The chosen
     * base constructor leaves tintDrawable true, so the start and end icons get tinted.
     */
    class ExtendedBottomSheetItem(
        val fieldTitle: String,
        val field: String,
        @DrawableRes val startIcon: Int = 0,
        @DrawableRes val endIcon: Int = 0,
        clickListener: OnClickListener
    ) : SimpleBottomSheetItem(0, 0, clickListener)

    /**
     * items holds the rows actually shown. moreItems and bottomPinnedItems are staging lists that
     * init and the more row merge into items.
     */
    inner class SimpleBottomSheetAdapter : RecyclerView.Adapter<ViewHolder>() {
        private val items: MutableList<SimpleBottomSheetItem> = ArrayList()
        private val moreItems: MutableList<SimpleBottomSheetItem> = ArrayList()
        private val bottomPinnedItems: MutableList<SimpleBottomSheetItem> = ArrayList()
        /**
         * Tapping the more row expands the list in place. Example: items [A, B], pinned [P] and
         * overflow [X, Y]. init gives [A, B, P, more]. The tap removes the last entry (the more
         * row) and appends X and Y, giving [A, B, P, X, Y]. It then removes P and appends it
         * again, giving [A, B, X, Y, P].
         */
        private val moreItem = SimpleBottomSheetItem(
            R.string.fastfill_more,
            R.drawable.ic_more_horiz_black_24dp,
            { v: View? ->
                items.removeAt(items.size - 1)
                items.addAll(moreItems)
                // removeAll compares with equals, which the item classes do not override, so only
                // the same pinned instances are moved.
                items.removeAll(bottomPinnedItems)
                items.addAll(bottomPinnedItems)
                // With the overflow list empty, a later init call does not add the more row again.
                moreItems.clear()
                // Positions shift, so every row is rebound. Rebinding also replaces the click
                // listeners that captured the old positions.
                notifyDataSetChanged()
            }
        )
        private var displayType: DisplayType? = null
        /**
         * Compared with each item at bind time to mark the selected row. Set through the
         * fragment's selectedItem.
         */
        private var selectedItem: SimpleBottomSheetItem? = null
        /**
         * Set by the first tap on a regular row and never cleared, so later taps on any row are
         * ignored until the sheet closes.
         */
        private var isItemSelected = false

        fun init() {
            if (!bottomPinnedItems.isEmpty()) {
                items.addAll(bottomPinnedItems)
            }

            if (!moreItems.isEmpty()) {
                items.add(moreItem)
            }
        }

        fun setDisplayType(displayType: DisplayType) {
            this.displayType = displayType
        }

        fun addItem(item: SimpleBottomSheetItem) {
            items.add(item)
        }

        fun addItems(items: List<SimpleBottomSheetItem>?) {
            if (items != null) {
                this.items.addAll(items)
            }
        }

        fun addMoreItem(item: SimpleBottomSheetItem) {
            moreItems.add(item)
        }

        fun addMoreItems(items: List<SimpleBottomSheetItem>?) {
            if (items != null) {
                moreItems.addAll(items)
            }
        }

        fun addBottomPinnedItem(item: SimpleBottomSheetItem) {
            bottomPinnedItems.add(item)
        }

        /**
         * Every row in a sheet gets the same type, the display type's ordinal. With no type set it
         * returns 0, LIST's ordinal, so rows use the list layout even though the sheet inflated
         * the grid layout.
         */
        override fun getItemViewType(position: Int): Int {
            return if (displayType != null) displayType!!.ordinal else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)

            // Any other ordinal, which means EXTENDED_LIST, gets the extended row layout.
            return if (viewType == DisplayType.GRID.ordinal) {
                val gridBinding = BottomSheetGridRowBinding.inflate(inflater, parent, false)
                GridViewHolder(gridBinding)
            } else if (viewType == DisplayType.LIST.ordinal) {
                val listBinding = BottomSheetListRowBinding.inflate(inflater, parent, false)
                ListViewHolder(listBinding)
            } else {
                val extendedListBinding =
                    BottomSheetExtendedListRowBinding.inflate(inflater, parent, false)
                ExtendedListViewHolder(extendedListBinding)
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Fills the row by holder type, then sets the listeners below. Recycled holders still
            // carry the listeners of the item they showed before, so those get replaced here.
            if (holder is GridViewHolder) {
                bindGridItem(holder, position)
            } else if (holder is ListViewHolder) {
                bindListItem(holder, position)
            } else if (holder is ExtendedListViewHolder) {
                bindExtendedListItem(holder, position)
            }

            // The item is looked up by the bind-time position when the click fires, and the
            // delayed runnable runs that same item.
            holder.itemView.setOnClickListener { v: View ->
                // `more` button special case (doesn't need to close the dialog fragment)
                val item = items[position]
                // The more row is recognized by instance, not by its title.
                val isMoreItem = item === moreItem
                if (isItemSelected) return@setOnClickListener // only handle 1 click

                // The more row leaves the flag unset, so the expanded list still accepts a tap
                // afterwards.
                if (!isMoreItem) {
                    isItemSelected = true
                }
                val handler = Handler()
                handler.postDelayed({
                    // Two quick taps on the more row post two runnables. The first expands the
                    // list and removes the more row, so the second finds it missing and returns
                    // without expanding again.
                    if (isMoreItem && !items.contains(moreItem)) return@postDelayed
                    item.clickListener.onClick(v)
                    // Regular rows close the sheet right after their listener runs. The more row
                    // keeps the sheet open.
                    if (!isMoreItem) dismiss()
                }, 300)
            }

            // A long press runs the item's long-click listener at once and closes the sheet 150 ms
            // later. Returning true consumes the press, so the normal click does not also fire.
            if (items[position].longClickListener != null) {
                holder.itemView.setOnLongClickListener { v: View? ->
                    val longClickListener = items[position].longClickListener
                    longClickListener?.onClick(v)

                    val handler = Handler()
                    handler.postDelayed({ dismiss() }, 150)
                    true
                }
            } else {
                // Both the listener and the long-clickable flag are cleared, because a recycled
                // holder may still carry them from an item that had a long-click listener.
                holder.itemView.setOnLongClickListener(null)
                holder.itemView.isLongClickable = false
            }

            // List rows anchor the tap target on their icon. Grid and extended rows anchor it on
            // the whole row.
            if (items[position] is ToolTipBottomSheetItem) {
                val icon =
                    if (holder is ListViewHolder) holder.icon else holder.itemView
                displayKeeperTapTarget(
                    icon,
                    items[position] as ToolTipBottomSheetItem
                )
            }
        }

        /**
         * Selected rows use the white theme color and other rows the surface text color. This
         * applies to text, and outside grids also to tinted icons.
         */
        private fun getItemContentColor(isSelected: Boolean): Int {
            return ThemeUtil.getThemeColorInt(
                requireContext(),
                if (isSelected) R.attr.colorKeeperWhite else R.attr.colorOnSurface
            )
        }

        private fun getItemIconColor(isSelected: Boolean): Int {
            // Grid icons get the same color whether or not the row is selected.
            return if (displayType === DisplayType.GRID) {
                ThemeUtil.getThemeColorInt(
                    requireContext(),
                    R.attr.colorSurfaceDuplicate
                )
            } else {
                getItemContentColor(isSelected)
            }
        }

        private fun setItemSelectionProperties(
            item: SimpleBottomSheetItem, container: ViewGroup, title: TextView, icons: List<ImageView>) {
            // == falls back to identity here, so only the exact instance passed to selectedItem is
            // highlighted.
            val isSelected = item == selectedItem

            val contentColor = getItemContentColor(isSelected)
            container.isSelected = isSelected
            title.setTextColor(contentColor)
            // Icons of items created with tintDrawable false get no color filter set here.
            if (item.tintDrawable) {
                val iconColor = getItemIconColor(isSelected)
                for (icon in icons) {
                    icon.setColorFilter(iconColor)
                }
            }
        }

        private fun bindGridItem(holder: GridViewHolder, position: Int) {
            val item = items[position]

            // A non-blank string title wins, and otherwise the resource title is used.
            if (StringUtil.notBlank(item.title)) {
                holder.title.text = item.title
            } else {
                holder.title.setText(item.titleRes)
            }
            // Unlike list rows, grid rows never hide the icon and always set its resource, even
            // when it is 0.
            holder.icon.setImageResource(item.drawableRes)
            setItemSelectionProperties(item, holder.container, holder.title, listOf(holder.icon))
        }

        private fun bindListItem(holder: ListViewHolder, position: Int) {
            val item = items[position]

            if (StringUtil.notBlank(item.title)) {
                holder.title.text = item.title
            } else {
                holder.title.setText(item.titleRes)

                // Truncation to one line is applied only in the resource-title branch, and only
                // when isEllipsize is set.
                if (item.isEllipsize) {
                    holder.title.setEllipsize(TextUtils.TruncateAt.END)
                    holder.title.setMaxLines(1)
                }
            }

            // A drawable of 0 hides the icon. GONE removes it from the layout, so the title takes
            // the freed space.
            if (item.drawableRes > 0) {
                holder.icon.setVisibility(View.VISIBLE)
                holder.icon.setImageResource(
                    items[position].drawableRes
                )
            } else {
                holder.icon.setVisibility(View.GONE)
            }
            setItemSelectionProperties(item, holder.container, holder.title, listOf(holder.icon))
        }

        private fun bindExtendedListItem(holder: ExtendedListViewHolder, position: Int) {
            val item = items[position]

            // Precondition: in an extended sheet every visible row must be an
            // ExtendedBottomSheetItem, pinned items and the more row included, or this cast throws
            // ClassCastException.
            item as ExtendedBottomSheetItem

            holder.title.text = item.fieldTitle
            holder.titleField.text = item.field

            // An icon value of 0 means none and hides that view, which also resets a recycled
            // holder that showed an icon before.
            if (item.startIcon == 0) {
                holder.startIcon.setVisibility(View.GONE)
            } else {
                holder.startIcon.setVisibility(View.VISIBLE)
                holder.startIcon.setImageResource(item.startIcon)
            }

            if (item.endIcon == 0) {
                holder.endIcon.setVisibility(View.GONE)
            } else {
                holder.endIcon.setVisibility(View.VISIBLE)
                holder.endIcon.setImageResource(item.endIcon)
            }

            // Both icons share the row's tint and selection coloring.
            setItemSelectionProperties(item, holder.container, holder.title, listOf(holder.startIcon, holder.endIcon))
        }


        /**
         * Counts only the visible rows. Overflow items are not counted until the more row is
         * tapped.
         */
        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Asserts that the dialog exists, which holds while a showing sheet binds its rows, since
         * the dialog is created before the view.
         */
        private fun displayKeeperTapTarget(view: View, toolTipBottomSheetItem: ToolTipBottomSheetItem) {
            KeeperTapTarget(
                dialog!!, activity, view,
                toolTipBottomSheetItem.tooltipTitle, toolTipBottomSheetItem.tooltipDescription
            )
                .showForDialog(
                    toolTipBottomSheetItem.tapTargetListener,
                    toolTipBottomSheetItem.tooltipDelay
                )
        }

        /**
         * Only the stored reference changes and rows already bound are not refreshed, so set it
         * before the rows are bound if the highlight should appear.
         */
        fun selectedItem(item: SimpleBottomSheetItem?) {
            selectedItem = item
        }

        /**
         * Holders only cache row views. The list and grid holders expose the same container, title
         * and icon fields that the bind helpers use.
         */
        inner class ListViewHolder(binding: BottomSheetListRowBinding) :
            ViewHolder(binding.getRoot()) {
            val container: ViewGroup = binding.container
            var title: TextView = binding.title
            var icon: ImageView = binding.icon
        }

        inner class GridViewHolder(binding: BottomSheetGridRowBinding) :
            ViewHolder(binding.getRoot()) {
            val container: ViewGroup = binding.container
            var title: TextView = binding.title
            var icon: ImageView = binding.icon
        }

        inner class ExtendedListViewHolder(binding: BottomSheetExtendedListRowBinding) :
            ViewHolder(binding.getRoot()) {
            /**
             * The extended row's selectable container is the view the binding names
             * chooseRecordType.
             */
            val container: ViewGroup = binding.chooseRecordType
            var title: TextView = binding.title
            var titleField: TextView = binding.titleField
            var startIcon: ImageView = binding.startIcon
            var endIcon: ImageView = binding.endIcon
        }
    }

    companion object {
        /**
         * Constant tag equal to the class's simple name.
         */
        const val TAG: String = "SimpleBottomSheetDialogFragment"
    }
}
