/*
 * Base fragment that sets up a list screen once its view exists: it binds the list and empty
 * views, adds row dividers and a linear layout, and keeps the list hidden until an adapter is
 * attached. An adapter passed in before the view is created is stored and attached later in
 * initViews, and the listShown flag guards the visibility swaps between the list and the empty
 * view.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldenia.android_apps.keeper.sharing.folders.DividerItemDecoration;
import com.peldenia.android_apps.keeper.view.EmptyRecyclerView;

public abstract class RecyclerViewFragment extends ToolbarFragment {

    protected RecyclerView.LayoutManager layoutManager;
    protected EmptyRecyclerView recyclerView;
    private View emptyView;
    private RecyclerView.Adapter adapter;
    private final String tag = getClass().getSimpleName();
    // theme attribute resolving to the divider drawable
    private int dividerAttr = 2130968882;
    /**
     * Starts true so that the first setListShown(false) in bindViews actually toggles the views;
     * starting false would make that call return without hiding anything.
     */
    private boolean listShown = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    private void initViews(View view) {
        bindViews(view);

        // attach/re-attach adapter
        if (adapter != null) {
            // The field is cleared before calling setAdapter so that it sees no previous adapter
            // and shows the list again, which bindViews has just hidden.
            RecyclerView.Adapter temp = adapter;
            adapter = null;
            setAdapter(temp);
        }
        else {
            setListShown(false);
        }
    }

    private void bindViews(View view) {
        emptyView = view.findViewById(android.R.id.empty);
        recyclerView = (EmptyRecyclerView) view.findViewById(android.R.id.list);

        // add dividers between rows
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getDividerDrawable());
        recyclerView.addItemDecoration(itemDecoration);

        // the list size may change with its content
        recyclerView.setHasFixedSize(false);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // set the view to show if there is no data
        recyclerView.setEmptyView(emptyView);

        setListShown(false); // hide the list by default
    }

    public void setDividerAttr(int attributeId) {
        dividerAttr = attributeId;
    }

    private Drawable getDividerDrawable() {
        int[] attrs = new int[]{dividerAttr};
        // Reads the single attribute in the array from the activity theme; the typed array is
        // recycled once its drawable at index 0 is taken.
        TypedArray ta = getActivity().obtainStyledAttributes(attrs);
        Drawable divider = ta.getDrawable(0);
        ta.recycle();
        return divider;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // The list is shown only when it is hidden and no adapter was set before, so replacing one
        // adapter with another leaves visibility alone; with no view yet, the adapter is just
        // stored for initViews.
        boolean hadAdapter = this.adapter != null;
        this.adapter = adapter;
        if (recyclerView != null) {
            if (!listShown && !hadAdapter) {
                setListShown(true);
            }
            recyclerView.setAdapter(this.adapter);
        }
    }

    public void setListShown(boolean shown) {
        // Nothing happens when the state is unchanged, and the null checks let it run before the
        // views are bound.
        if (listShown != shown) {
            listShown = shown;
            if (shown) {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
            else {
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    public boolean hasAdapter() {
        // Looks at the adapter attached to the list view, whereas isAdapterSet looks at the stored
        // field, which can be set while no view exists.
        return hasView() && getRecyclerView().getAdapter() != null;
    }

    public boolean hasView() {
        return getView() != null && getRecyclerView() != null;
    }

    public boolean isEmpty() {
        // Returns false when there is no adapter, so empty means an attached adapter reporting
        // zero items.
        return hasAdapter() && getRecyclerView().getAdapter().getItemCount() == 0;

    }

    public EmptyRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public boolean isAdapterSet() {
        return adapter != null;
    }
}
