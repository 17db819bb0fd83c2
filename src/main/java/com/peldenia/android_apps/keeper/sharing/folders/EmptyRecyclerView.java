/*
 * A RecyclerView that shows either its list or a separate empty view, depending on whether the
 * adapter holds any items. One observer, built with this view, is moved from the old adapter to
 * the new one whenever the adapter is replaced. The visibility choice is recomputed each time the
 * adapter or the empty view is set.
 */
package com.peldenia.android_apps.keeper.sharing.folders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import unnamed.EmptyViewObserver;

public class EmptyRecyclerView extends RecyclerView {
    private final String tag = getClass().getSimpleName();
    private View emptyView;
    /**
     * The same instance is registered on every adapter, so the old adapter can be unregistered
     * from it later.
     */
    private final AdapterDataObserver adapterDataObserver = new EmptyViewObserver(this);


    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void updateEmptyState() {
        // Does nothing until both an empty view and an adapter exist, so setAdapter and
        // setEmptyView may be called in either order.
        if (emptyView == null || getAdapter() == null) {
            return;
        }

        boolean isEmpty = getAdapter().getItemCount() == 0;
        // With a count of 0 the empty view becomes VISIBLE and the list GONE; with a count of 3 it
        // is the reverse.
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter newAdapter) {
        RecyclerView.Adapter oldAdapter = getAdapter();

        // Detaches from the previous adapter first, so only the current adapter drives this view.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }

        super.setAdapter(newAdapter);

        if (newAdapter != null) {
            newAdapter.registerAdapterDataObserver(adapterDataObserver);
        }

        updateEmptyState();
    }

    public void setEmptyView(View newEmptyView) {
        // Hides a replaced empty view so it cannot stay on screen; passing the same view again
        // leaves its visibility to updateEmptyState.
        if (emptyView != null && emptyView != newEmptyView) {
            emptyView.setVisibility(View.GONE);
        }
        emptyView = newEmptyView;
        updateEmptyState();
    }
}
