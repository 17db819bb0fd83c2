package com.peldenia.android_apps.keeper.common.view;

import com.peldenia.android_apps.keeper.sharing.folders.DividerItemDecoration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.layout.EmptyRecyclerView;

/**
 * Fragment hosting an EmptyRecyclerView with the ids android.R.id.list and android.R.id.empty.
 */
public abstract class RecyclerFragment extends BaseFragment {
    private final String TAG = getClass().getSimpleName();

    private RecyclerView.Adapter mAdapter;
    private View mEmptyView;
    protected EmptyRecyclerView mRecyclerView;

    private int listDividerAttr = R.attr.listDivider;

    protected RecyclerView.LayoutManager mLayoutManager;

    /**
     * Starts true so the first setListShown(false) in setupRecyclerView is not skipped as
     * unchanged.
     */
    private boolean mListShown = true;

    public RecyclerFragment() {
    }

    /**
     * Provide direct access to the adapter.
     *
     * @return - recycler adapter for the current fragment
     */
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.ensureList(view);
    }

    private void ensureList(View inflatedView) {
        // An adapter passed in before the view existed was only stored.
        setupRecyclerView(inflatedView);
        RecyclerView.Adapter adapter = mAdapter;
        if (adapter != null) {
            // Clearing it first makes setAdapter see no previous adapter, so the list gets shown.
            mAdapter = null;
            setAdapter(adapter);
        } else {
            // We are starting without an adapter, so assume we won't have our data right away
            // and start with the empty view shown.
            setListShown(false);
        }
    }

    /**
     * Finds the views by id 'empty' and 'list' and inits the appropriate fields.
     * @param inflatedView the fragment's inflated view
     */
    private void setupRecyclerView(View inflatedView) {
        mEmptyView = inflatedView.findViewById(android.R.id.empty);
        mRecyclerView = inflatedView.findViewById(android.R.id.list);
        // Runs during onViewCreated, so setListDividerAttr must be called before then to take
        // effect.
        applyListDivider();
        // The list stays hidden, with the empty view shown, until an adapter arrives.
        mRecyclerView.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setEmptyView(mEmptyView);
        setListShown(false);
    }

    /**
     * Adds a standard divider view to the recycler view
     */
    public void applyListDivider() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getListDivider());
        mRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Gives subclasses the ability to customize the divider set by {@link #applyListDivider()}.
     * Call before {@code #applyListDivider()}.
     *
     * @param listDividerAttr `R.attr.listDivider` should be ok for many, but override if needed.
     */
    public void setListDividerAttr(int listDividerAttr) {
        this.listDividerAttr = listDividerAttr;
    }

    /**
     * Does the dirty work to apply {@code listDividerAttr} to the recycler's divider.
     *
     * @return the divider drawable resolved from the activity's theme
     */
    private Drawable getListDivider() {
        // Resolved against the activity theme, so the fragment must be attached. The array is
        // recycled right after reading.
        final int[] attrs = { listDividerAttr };
        final TypedArray ta = getActivity().obtainStyledAttributes(attrs);
        final Drawable divider = ta.getDrawable(0);
        ta.recycle();
        return divider;
    }

    /**
     * Set the recycler adapter
     *
     * @param adapter a recycler adapter which is probably the resources data source
     */
    public void setAdapter(final RecyclerView.Adapter adapter) {
        // Before the view exists, this only stores the adapter. ensureList applies it later.
        final boolean hadAdapter = mAdapter != null;
        mAdapter = adapter;
        if (mRecyclerView != null) {
            if ((!mListShown) && (!hadAdapter)) {
                // The list was hidden, and previously didn't have an adapter.  It is
                // now time to show it.
                setListShown(true);
            }
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Control whether the list is being displayed.  You can make it not displayed if you are waiting
     * for the initial data to show in it.  During this time the empty view will be shown instead.
     *
     * @param shown - whether the list view should be shown.
     */
    public void setListShown(boolean shown) {
        // No-op when the state is unchanged. Either view may be null before setup.
        if (mListShown == shown) {
            return;
        }
        mListShown = shown;
        if (shown) {
            final View mEmptyViewRef = mEmptyView;
            if (mEmptyViewRef != null) {
                mEmptyViewRef.setVisibility(View.GONE);
            }
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            final View mEmptyViewRef = mEmptyView;
            if (mEmptyViewRef != null) {
                mEmptyViewRef.setVisibility(View.VISIBLE);
            }
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    public boolean hasValidRecyclerAdapter() {
        return hasValidRecyclerView() && getRecyclerView().getAdapter() != null;
    }

    public boolean hasValidRecyclerView() {
        return getView() != null && getRecyclerView() != null;
    }

    /**
     * False, not true, when there is no view or no adapter.
     */
    public boolean isEmpty() {
        return (hasValidRecyclerAdapter() && getRecyclerView().getAdapter().getItemCount() == 0);
    }

    public EmptyRecyclerView getRecyclerView() { return mRecyclerView; }

    public boolean hasAdapter() { return mAdapter != null; }
}
