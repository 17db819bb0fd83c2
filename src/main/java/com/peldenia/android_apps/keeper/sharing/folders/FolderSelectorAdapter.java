/*
 * RecyclerView adapter that lists FolderItems, lets the user select at most one by tapping, and
 * filters the list by a case-insensitive substring of the folder name. updateData sets both the
 * full and the shown list; the Filter builds a new shown list from the full one on a worker thread
 * and swaps it in on the UI thread. Selection is kept as a reference to the chosen FolderItem and
 * reported through FolderSelectorAdapterListener. When filtering leaves one item whose name equals
 * the prepopulated name, it is selected once, and deselecting it asks the listener to clear the
 * search text.
 */
package com.peldenia.android_apps.keeper.sharing.folders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.UserLocale;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FolderSelectorAdapter extends RecyclerView.Adapter<FolderSelectorAdapter.ViewHolder> implements Filterable {

    /**
     * Inner class, so clicks read and change the adapter's selection state directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView folderNameTextView;
        private final ImageView imageView;
        private final FolderSelectorAdapter.FolderSelectorAdapterListener itemClickListener;
        private FolderItem folderItem;

        public ViewHolder(View itemView, FolderSelectorAdapter.FolderSelectorAdapterListener itemClickListener) {
            super(itemView);
            this.folderNameTextView = (TextView) itemView.findViewById(R.id.selectFolderName);
            this.imageView = (ImageView) itemView.findViewById(R.id.selectFolderIcon);
            this.itemClickListener = itemClickListener;
            itemView.setOnClickListener(this);
        }

        /**
         * Compares by reference, so an item equal in content but a different instance does not
         * count as selected.
         */
        private boolean isSelected() {
            return folderItem == selectedFolderItem;
        }

        /**
         * Tapping the selected row clears the selection; tapping another row selects it and
         * redraws the row at previousSelectedPosition to drop its highlight. The listener then
         * gets the new selection, null after a deselect, and this row is redrawn and remembered.
         */
        @Override
        public void onClick(View view) {
            if (isSelected()) {
                // Deselecting may also clear the search text, when the item was preselected after
                // filtering.
                selectedFolderItem = null;
                checkClearFilter();
            } else {
                selectedFolderItem = folderItem;
                notifyItemChanged(previousSelectedPosition);
            }
            if (itemClickListener != null) {
                itemClickListener.itemSelected(selectedFolderItem);
            }
            notifyItemChanged(getAdapterPosition());
            previousSelectedPosition = getAdapterPosition();
        }
    }

    interface FolderSelectorAdapterListener {
        void itemSelected(FolderItem selectedFolder);

        void clearSearchText();
    }

    private static final String TAG = FolderSelectorAdapter.class.getSimpleName();
    /**
     * Rows currently shown; the same list as folderItems until a filter publishes a narrower one.
     */
    private List<FolderItem> filteredFolderItems;
    /**
     * Full unfiltered list that every filter pass starts from.
     */
    private List<FolderItem> folderItems;
    /**
     * Adapter position of the last tapped row, used to unhighlight it when another row is
     * selected.
     */
    private int previousSelectedPosition;
    private final FolderSelectorAdapter.FolderSelectorAdapterListener selectorAdapterListener;
    /**
     * Held weakly so the adapter does not keep the Context alive; binding reads it to tint icons.
     */
    private WeakReference<Context> contextWeakReference;
    private FolderItem selectedFolderItem;
    private final FolderItemFilter folderItemFilter = new FolderItemFilter();
    /**
     * This name, preselectionDone and clearFilterOnDeselection together drive the one-time
     * automatic selection after filtering.
     */
    private String prePopulatedFolderName = null;
    private boolean preselectionDone;
    private boolean clearFilterOnDeselection;

    public FolderSelectorAdapter(Context context, FolderSelectorAdapterListener selectorAdapterListener, String prePopulatedItemName) {
        this.selectorAdapterListener = selectorAdapterListener;
        this.contextWeakReference = new WeakReference<>(context);
        this.prePopulatedFolderName = prePopulatedItemName;
    }

    public void updateData(final List<FolderItem> folderItems) {
        // Both fields point to the same list, so any active filter is dropped until the filter
        // runs again.
        filteredFolderItems = folderItems;
        this.folderItems = folderItems;
        notifyDataSetChanged();
    }

    public boolean hasFolders() {
        // Checks the full list, so it stays true even when the current filter matches nothing.
        return folderItems != null && !folderItems.isEmpty();
    }

    @NonNull
    @Override
    public FolderSelectorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_folder_item, parent, false);
        itemView.setBackgroundResource(R.drawable.ripple);

        return new FolderSelectorAdapter.ViewHolder(itemView, selectorAdapterListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final FolderSelectorAdapter.ViewHolder holder, int position) {
        holder.folderNameTextView.setText(filteredFolderItems.get(position).getFolderName());
        holder.imageView.setImageDrawable(ResourceUtils.getTintedDrawable(contextWeakReference.get(), filteredFolderItems.get(position).getFolderIconId()));
        holder.folderItem = filteredFolderItems.get(position);
        // Rows are recycled, so the highlight is set on every bind from the current selection.
        holder.itemView.setSelected(holder.isSelected());
    }

    @Override
    public int getItemCount() {
        return filteredFolderItems == null ? 0 : filteredFolderItems.size();
    }


    @SuppressWarnings("PMD.UnnecessaryBooleanAssertion")
    private void checkToPreSelectItem() {
        // Preselect the only remaining item once, when it matches the prepopulated folder name
        if (preselectionDone == false && filteredFolderItems != null && filteredFolderItems.size() == 1 && StringUtil.isBlank(prePopulatedFolderName) == false && prePopulatedFolderName.equals(filteredFolderItems.get(0).getFolderName())) {
            // Example: prepopulated name "Work" and filter text "wor" leave only "Work", so it is
            // selected; later filtering never repeats this because preselectionDone stays true.
            selectedFolderItem = filteredFolderItems.get(0);
            notifyItemChanged(0);
            preselectionDone = true;
            clearFilterOnDeselection = true; // cause the filter to be cleared when this is de-selected (if filtering occurred)
        }
    }

    @Override
    public Filter getFilter() {
        return folderItemFilter;
    }

    private class FolderItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on a worker thread and builds a new list, so the shown list is never changed in
            // place.
            final List<FolderItem> filteredItems = new ArrayList();
            if (folderItems != null) {
                // Name and constraint are both lowercased in the user's locale, so "FIN" matches
                // "Finance"; an empty constraint matches every item.
                Observable.fromIterable(folderItems)
                        .filter(item -> item.getFolderName().toLowerCase(UserLocale.INSTANCE.getLocale())
                                .contains(constraint.toString().toLowerCase(UserLocale.INSTANCE.getLocale())))
                        .subscribe(filteredItems::add, throwable -> {
                        });
            }
            FilterResults results = new FilterResults();
            results.values = filteredItems;
            results.count = filteredItems.size();
            return results;
        }

        @SuppressWarnings("PMD.AvoidCatchingGenericException")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; after swapping the list it checks whether the single-match
            // preselection applies.
            if (results.values instanceof List) {
                filteredFolderItems = (List<FolderItem>) results.values;
                notifyDataSetChanged();
                checkToPreSelectItem();
            }
        }
    }


    /**
     * Clears the selection without telling the listener or clearing the search text, and redraws
     * all rows.
     */
    @SuppressWarnings("PMD.UnnecessaryBooleanAssertion")
    public void deselectItem() {
        if (selectedFolderItem != null) {
            selectedFolderItem = null;
            notifyDataSetChanged();
        }
    }

    /**
     * Acts at most once per preselection: the flag is reset after asking the listener to clear the
     * search text.
     */
    private void checkClearFilter() {
        if (clearFilterOnDeselection == true) {
            if (selectorAdapterListener != null) {
                selectorAdapterListener.clearSearchText();
            }
            clearFilterOnDeselection = false;
        }
    }


}
