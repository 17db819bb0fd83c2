/*
 * Shows folders in a RecyclerView, narrows them by a case-insensitive name filter, and tracks at
 * most one selected folder. setFolders stores the full list and shows all of it. FolderFilter
 * builds a matching subset in performFiltering, and publishResults swaps that subset in. It may
 * then auto-select the lone match whose name equals the initial search text. Row clicks toggle the
 * selection and report it to FolderSelectionListener. onSelectionCleared fires only on the first
 * deselection after such an auto-selection.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.sharing.folders.FolderItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FolderListAdapter extends RecyclerView.Adapter<FolderListAdapter.FolderViewHolder> implements Filterable {
    private static final String TAG = "bwy";
    private final FolderFilter folderFilter;
    private final FolderSelectionListener listener;
    /**
     * Adapter position of the last clicked row. onClick redraws this row before overwriting the
     * value, so the previously selected row redraws as unselected.
     */
    private int selectedPosition;
    /**
     * The selected folder, compared by reference in isSelected; null means nothing is selected.
     */
    private FolderItem selectedFolder;
    /**
     * Set after the first automatic selection, so autoSelectIfMatch never selects again for this
     * adapter.
     */
    private boolean hasAutoSelected;
    /**
     * True from an automatic selection until the next deselection, which is the only point where
     * onSelectionCleared is sent.
     */
    private boolean pendingCallback;
    /**
     * The list actually shown: the same list as folders after setFolders, and a filtered copy
     * after each filter run.
     */
    private List<FolderItem> filteredFolders;
    /**
     * Full, unfiltered list that every filter run searches.
     */
    private List<FolderItem> folders;
    private WeakReference<Context> contextRef;
    private String initialSearch = null;

    public FolderListAdapter(Context context, FolderSelectionListener listener, String initialSearch) {
        this.folderFilter = new FolderFilter();
        this.listener = listener;
        this.contextRef = new WeakReference<>(context);
        this.initialSearch = initialSearch;
    }

    public void setFolders(List<FolderItem> folders) {
        // Both fields point at one list, so everything shows until the next filter pass replaces
        // filteredFolders.
        filteredFolders = folders;
        this.folders = folders;
        notifyDataSetChanged();
    }

    public boolean hasFolders() {
        return folders != null && !folders.isEmpty();
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.folder_list_row, parent, false);
        ThemeUtil.applySelectableBackground(parent.getContext(), view, true);
        return new FolderViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        holder.titleView.setText(filteredFolders.get(position).getFolderName());
        holder.iconView.setImageDrawable(DrawableUtils.loadDrawable(contextRef.get(), filteredFolders.get(position).getIconId()));
        // Binding the item here lets the holder's click handler and isSelected act on the row's
        // current folder.
        holder.folder = filteredFolders.get(position);
        // The selected state follows the reference match, so any rebind after a notify shows the
        // latest selection.
        holder.itemView.setSelected(holder.isSelected());
    }

    @Override
    public int getItemCount() {
        return filteredFolders == null ? 0 : filteredFolders.size();
    }

    private void autoSelectIfMatch() {
        // Runs once at most, and only when the filter leaves exactly one folder whose name equals
        // initialSearch exactly. The filter itself ignores case, so with initialSearch Work and
        // constraint work, a lone Work is selected but a lone WORK is not. The listener is not
        // told of this selection.
        if (!hasAutoSelected && filteredFolders != null && filteredFolders.size() == 1) {
            if (!StringUtils.isBlank(initialSearch) && initialSearch.equals(filteredFolders.get(0).getFolderName())) {
                selectedFolder = filteredFolders.get(0);
                notifyItemChanged(0);
                hasAutoSelected = true;
                pendingCallback = true;
            }
        }
    }

    @Override
    public Filter getFilter() {
        return folderFilter;
    }

    public void clearSelection() {
        // Notifies only when something was selected, and does not inform the listener.
        if (selectedFolder != null) {
            selectedFolder = null;
            notifyDataSetChanged();
        }
    }

    public interface FolderSelectionListener {
        void onSelectionCleared();

        void onFolderSelected(FolderItem folder);
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView titleView;
        private final ImageView iconView;
        private final FolderSelectionListener listener;
        private FolderItem folder;

        public FolderViewHolder(View v, FolderSelectionListener listener) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.title);
            iconView = (ImageView) v.findViewById(R.id.icon);
            this.listener = listener;
            v.setOnClickListener(this);
        }

        private boolean isSelected() {
            return folder == selectedFolder;
        }

        @Override
        public void onClick(View view) {
            // Clicking the selected row deselects it; any other row becomes the selection. The
            // listener then receives the new folder, or null after a deselection.
            if (isSelected()) {
                selectedFolder = null;
                fireDeselected();
            } else {
                selectedFolder = folder;
                // selectedPosition still holds the previous click here, so this redraws the old
                // row before it is replaced below.
                notifyItemChanged(selectedPosition);
            }
            if (listener != null) {
                listener.onFolderSelected(selectedFolder);
            }

            notifyItemChanged(getAdapterPosition());
            selectedPosition = getAdapterPosition();
        }
    }

    class FolderFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<FolderItem> possibilities = new ArrayList<>();

            // Matches are case-insensitive substring tests in the shared locale, so an empty
            // constraint keeps every folder. Results go into a new list, and folders is left as it
            // is.
            if (folders != null) {
                cua.a(folders).b(folder -> folder.getFolderName().toLowerCase(LocaleHolder.INSTANCE.getLocale()).contains(constraint.toString().toLowerCase(LocaleHolder.INSTANCE.getLocale())))
                        .a(FilteredFolderCollector.of(possibilities), ignored -> {
                        });
            }

            FilterResults results = new FilterResults();
            results.values = possibilities;
            results.count = possibilities.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The type check also skips null results, leaving the shown list unchanged.
            if (results.values instanceof List) {
                //noinspection unchecked
                filteredFolders = (List<FolderItem>) results.values;
                notifyDataSetChanged();
                // Runs after the new list is in place, because it reads filteredFolders.
                autoSelectIfMatch();
            }
        }
    }

    private void fireDeselected() {
        if (pendingCallback) {
            if (listener != null) {
                listener.onSelectionCleared();
            }
            // Cleared so that later deselections stay silent until another automatic selection.
            pendingCallback = false;
        }
    }
}
