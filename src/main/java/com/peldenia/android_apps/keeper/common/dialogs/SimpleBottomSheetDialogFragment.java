/*
 * Shows a bottom sheet of tappable items as either a list or a grid. Chained setters push items
 * into an inner RecyclerView adapter before the sheet is shown. When the view is created, the
 * layout for the chosen display type is inflated, the adapter appends pinned items and a "more"
 * entry, and the title header appears only if the title is not blank. Tapping an item runs its
 * listener after a short delay and then dismisses the sheet, while tapping "more" expands the list
 * in place. Items are plain value holders, and a tooltip variant also anchors a tap target to its
 * row.
 */
package com.peldenia.android_apps.keeper.common.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.R2;
import com.peldenia.android_apps.keeper.common.util.ResourceUtils;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.common.util.Utils;
import com.peldenia.android_apps.keeper.common.view.KeeperTapTarget;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Configure through the chained setters before showing: items, display type and title live in
 * fields and are read when the view is created, not stored in the arguments, so a recreated sheet
 * dismisses itself.
 */
public class SimpleBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = "SimpleBottomSheetDialogFragment";

    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.title)
    TextView titleView;

    /**
     * Created in the constructor, so items can be added before any view exists.
     */
    private SimpleBottomSheetAdapter adapter;
    /**
     * Read only by onCreateView to pick the sheet layout; the adapter keeps its own copy to pick
     * row layouts.
     */
    private DisplayType displayType;
    private String title;
    /**
     * Called from onCancel after the framework has handled the cancel; null means there is no
     * extra callback.
     */
    private DialogInterface.OnCancelListener cancelListener;

    /**
     * The ordinals also serve as RecyclerView view types, so getItemViewType and
     * onCreateViewHolder must agree on them.
     */
    public enum DisplayType {
        LIST, GRID
    }

    public SimpleBottomSheetDialogFragment() {
        adapter = new SimpleBottomSheetAdapter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet recreated from saved state has lost its items and listeners, so it is dismissed.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any value other than GRID falls back to the list sheet layout.
        View view = inflater.inflate(displayType == DisplayType.GRID ? R.layout.bottom_sheet_grid : R.layout.bottom_sheet_list,
                container, false);

        // The bind must happen here, because onViewCreated uses recyclerView and titleView
        // straight away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init adds the pinned items and the more entry after the regular ones, so every add call
        // must come before the view is created.
        adapter.init();
        recyclerView.setAdapter(adapter);

        // A blank title hides the header instead of leaving an empty row.
        titleView.setVisibility(StringUtil.isBlank(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);

        com.peldenia.android_apps.keeper.utilsui.DisplayUtils.setScreenPreferences(getDialog());
    }

    public SimpleBottomSheetDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Both this fragment and the adapter need the type: the fragment chooses the sheet layout, and
     * the adapter chooses the row layout and view type.
     */
    public SimpleBottomSheetDialogFragment setDisplayType(DisplayType type) {
        this.displayType = type;
        adapter.setDisplayType(type);
        return this;
    }

    public SimpleBottomSheetDialogFragment addItem(SimpleBottomSheetItem item) {
        adapter.addItem(item);
        return this;
    }

    /**
     * Items added here stay hidden behind the "more" entry until it is tapped.
     */
    public SimpleBottomSheetDialogFragment addMoreItem(SimpleBottomSheetItem item) {
        adapter.addMoreItem(item);
        return this;
    }

    /**
     * Only grid rows apply this tint; list row icons keep their own colours.
     */
    public SimpleBottomSheetDialogFragment setIconTint(int color){
        adapter.setIconTint(color);
        return this;
    }

    /**
     * Pinned items are kept at the end of the list, even after the "more" entry expands it.
     */
    public SimpleBottomSheetDialogFragment addBottomPinnedItem(SimpleBottomSheetItem item) {
        adapter.addBottomPinnedItem(item);
        return this;
    }

    /**
     * Stores the callback for a user cancel and returns this, so it chains like the other setters.
     */
    public SimpleBottomSheetDialogFragment onCancel(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Runs when the dialog is cancelled, for example by back press or an outside tap. It does not
     * run when an item click calls dismiss(), so the stored listener never fires after a
     * selection.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if(cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    /**
     * Holds three lists: items is what is shown, moreItems waits behind the more entry, and
     * bottomPinnedItems is always kept last.
     */
    public class SimpleBottomSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<SimpleBottomSheetItem> items = new ArrayList<>();
        private List<SimpleBottomSheetItem> moreItems = new ArrayList<>();
        private List<SimpleBottomSheetItem> bottomPinnedItems = new ArrayList<>();
        private DisplayType displayType;
        /**
         * Set by the first tap on any item other than more, so later taps, including ones made
         * during the delay, are ignored.
         */
        private boolean selectedItem;
        /**
         * Expands in place. With items A, B, pinned P and extras M1, M2, init gives [A, B, P,
         * more]. Removing the last entry gives [A, B, P], adding the extras gives [A, B, P, M1,
         * M2], and removing then re-adding P gives [A, B, M1, M2, P]. Clearing moreItems stops a
         * later expansion from adding the extras twice.
         */
        private SimpleBottomSheetItem moreItem = new SimpleBottomSheetItem(R.string.fastfill_more, R.drawable.ic_more_horiz_black_24dp, view -> {
            items.remove(items.size() - 1);
            items.addAll(moreItems);
            items.removeAll(bottomPinnedItems);
            items.addAll(bottomPinnedItems);
            moreItems.clear();
            notifyDataSetChanged();
        });
        private int iconTint = Color.BLACK;

        /**
         * Expects every item to be added already: pinned items go after the regular ones, and the
         * more entry goes last, where its click handler removes it from.
         */
        public void init() {
            if (!bottomPinnedItems.isEmpty())
                items.addAll(bottomPinnedItems);
            if (!moreItems.isEmpty())
                items.add(moreItem);
        }

        void setDisplayType(DisplayType displayType) {
            this.displayType = displayType;
        }

        void addItem(SimpleBottomSheetItem item) {
            items.add(item);
        }

        void addMoreItem(SimpleBottomSheetItem item) {
            moreItems.add(item);
        }

        void setIconTint(int color) {
            this.iconTint = color;
        }

        void addBottomPinnedItem(SimpleBottomSheetItem item) {
            bottomPinnedItems.add(item);
        }

        @Override
        public int getItemViewType(int position) {
            // Every row shares one view type, so a sheet is entirely list or entirely grid.
            return displayType.ordinal();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == DisplayType.GRID.ordinal()) {
                View view = inflater.inflate(R.layout.bottom_sheet_grid_row, parent, false);

                return new GridViewHolder(view);
            } else {
                View view = inflater.inflate(R.layout.bottom_sheet_list_row, parent, false);

                return new ListViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GridViewHolder) {
                bindGridItem((GridViewHolder) holder, position);
            } else if (holder instanceof ListViewHolder) {
                bindListItem((ListViewHolder) holder, position);
            }

            // The listener reads the item at the position bound here when the row is tapped.
            holder.itemView.setOnClickListener(v -> {
                final SimpleBottomSheetItem item = items.get(position);
                final boolean isMoreItem = item == moreItem;
                // The more item never sets selectedItem, so after the list expands the user can
                // still pick an entry.
                if (selectedItem) {
                    return;
                } else if (!isMoreItem) {
                    selectedItem = true;
                }

                //Runs the item's click after a short delay, then dismisses unless it was the "more" item
                new Handler().postDelayed(() -> {
                    // If two quick taps on more were both queued, the first expansion removes
                    // moreItem. The second returns here; otherwise it would remove whatever item
                    // is now last.
                    if (isMoreItem && !items.contains(moreItem)) {
                        return;
                    }
                    item.getListener().onClick(v);
                    // Other items close the sheet after their listener runs, but the more item
                    // keeps it open to show the expanded list.
                    if (!isMoreItem) {
                        dismiss();
                    }
                }, 300);
            });
            if(items.get(position).getLongClickListener() != null) {
                // Returning true consumes the long press, so the normal click does not also run,
                // and the sheet closes 150 ms later.
                holder.itemView.setOnLongClickListener(v -> {
                    items.get(position).getLongClickListener().onClick(v);
                    new Handler().postDelayed(SimpleBottomSheetDialogFragment.this::dismiss, 150);
                    return true;
                });
            } else {
                // Rows are recycled, so clearing the listener stops a reused row from keeping an
                // earlier item's long-press action.
                holder.itemView.setOnLongClickListener(null);
            }

            //If we have a tooltip item, instantiate a tapTarget object and show it
            if (items.get(position) instanceof ToolTipBottomSheetItem)
                displayKeeperTapTarget(
                        holder instanceof ListViewHolder
                                ? ((ListViewHolder) holder).icon
                                : holder.itemView, (ToolTipBottomSheetItem) items.get(position));
        }

        private void bindGridItem(GridViewHolder holder, int position) {
            // A nonzero title resource takes priority; items with a string title leave it at 0, so
            // the string is used instead.
            if (items.get(position).getTitleResource() != 0) {
                holder.title.setText(items.get(position).getTitleResource());
            } else {
                holder.title.setText(items.get(position).getTitleString());
            }

            holder.icon.setImageResource(items.get(position).getDrawableResource());
            // The drawable is tinted after it is set, using iconTint, which defaults to black.
            ResourceUtils.tintDrawable(holder.icon.getDrawable(), iconTint);
        }

        private void bindListItem(ListViewHolder holder, int position) {
            if (items.get(position).getTitleResource() != 0) {
                holder.title.setText(items.get(position).getTitleResource());
            } else {
                holder.title.setText(items.get(position).getTitleString());

                // Only string titles are cut to one line with an ellipsis.
                if (items.get(position).isEllipsize()){
                    holder.title.setEllipsize(TextUtils.TruncateAt.END);
                    holder.title.setMaxLines(1);
                }
            }

            holder.icon.setImageResource(items.get(position).getDrawableResource());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Creates and displays a new keeper tap target
         *
         * @param view The tapTarget will be anchored to this view
         * @param item The tooltip bottom sheet item has info specific to the tapTarget
         */
        private void displayKeeperTapTarget(View view, ToolTipBottomSheetItem item) {
            // The anchor is the icon for list rows and the whole row for grid rows, and the
            // tooltip fields are read straight from the item.
            new KeeperTapTarget(getDialog(), getActivity(), view, item.tooltipTitle, item.tooltipDescription)
                    .showForDialog(item.tapTargetListener, item.tooltipDelay);
        }

        /**
         * title and icon are package-private so the binding class can assign them directly.
         */
        class ListViewHolder extends RecyclerView.ViewHolder {

            @BindView(R2.id.title)
            TextView title;
            @BindView(R2.id.icon)
            ImageView icon;

            ListViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        class GridViewHolder extends RecyclerView.ViewHolder {

            @BindView(R2.id.title)
            TextView title;
            @BindView(R2.id.icon)
            ImageView icon;

            GridViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Uses the resource-title constructor, so a tooltip item always has a title resource and never
     * has a long-click action.
     */
    public static class ToolTipBottomSheetItem extends SimpleBottomSheetItem {

        private final int tooltipTitle;
        private final int tooltipDescription;
        private final long tooltipDelay;
        private final KeeperTapTarget.Listener tapTargetListener;

        /**
         * Constructor for tooltip bottom sheet item, which extends and works exactly the same as a normal bottom sheet
         * item, but also contains additional fields for the tap target, for
         * example specific tooltip text.
         */
        public ToolTipBottomSheetItem(int titleResource, int drawableResource, View.OnClickListener listener,
                                      int tooltipTitle, int tooltipDescription, long tooltipDelay,
                                      KeeperTapTarget.Listener tapTargetListener) {
            super(titleResource, drawableResource, listener);
            this.tooltipTitle = tooltipTitle;
            this.tooltipDescription = tooltipDescription;
            this.tooltipDelay = tooltipDelay;
            this.tapTargetListener = tapTargetListener;
        }
    }

    /**
     * A title resource of 0 makes the binders fall back to titleString, and the string
     * constructors never set the resource, so it stays 0 for them.
     */
    public static class SimpleBottomSheetItem {
        private int drawableResource;
        private int titleResource;
        private String titleString;
        private View.OnClickListener listener;
        private View.OnClickListener longClickListener;
        private boolean isEllipsize;

        public SimpleBottomSheetItem(int titleResource, int drawableResource, View.OnClickListener listener) {
            this.drawableResource = drawableResource;
            this.titleResource = titleResource;
            this.listener = listener;
        }

        public SimpleBottomSheetItem(String title, int drawableResource, View.OnClickListener listener) {
            this.drawableResource = drawableResource;
            this.titleString = title;
            this.listener = listener;
        }

        /**
         * longClickListener may be null, in which case the row gets no long-press action.
         */
        public SimpleBottomSheetItem(String title, int drawableResource, View.OnClickListener listener, @Nullable View.OnClickListener longClickListener, boolean isEllipsize) {
            this.drawableResource = drawableResource;
            this.titleString = title;
            this.listener = listener;
            this.longClickListener = longClickListener;
            this.isEllipsize = isEllipsize;
        }

        int getDrawableResource() {
            return drawableResource;
        }

        int getTitleResource() {
            return titleResource;
        }

        boolean isEllipsize() {
            return isEllipsize;
        }

        String getTitleString() {
            return titleString;
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        public View.OnClickListener getLongClickListener() {
            return longClickListener;
        }
    }
}
