/*
 * Controls the master side of the dual layout: it replaces the fragment in
 * master_fragment_container, sets the view's width and visibility, and forwards data-change
 * notifications to the activity. DualPane sets the width through refreshLayout, using the
 * dimension resource in dual mode and MATCH_PARENT in single mode.
 */
package com.peldenia.android_apps.keeper.common.tablet;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.R;

public class MasterPane {
    private BaseFragmentActivity activity;
    private ViewGroup view;
    /**
     * Null when the activity doesn't implement DualPane.Listener; notifyDataSetHasChanged then
     * does nothing.
     */
    private DualPane.Listener listener;

    public MasterPane(BaseFragmentActivity activity) {
        this.activity = activity;
        view = (ViewGroup) activity.findViewById(R.id.master_view);
        if (activity instanceof DualPane.Listener) {
            listener = (DualPane.Listener) activity;
        }
    }

    public void showFragment(BaseFragment fragment, String tag) {
        // commit is asynchronous, so getCurrentFragment can still return the previous fragment
        // until the transaction runs.
        fragment.setIsMasterPaneView(true);
        activity.getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.master_fragment_container, fragment, tag)
        .commit();
    }

    public Fragment getCurrentFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.master_fragment_container);
    }

    protected void enableTabs(boolean enable) {
        // Enabling tabs hides the activity's app bar shadow, and disabling them shows it.
        activity.showAppBarLayoutShadow(!enable);
    }

    public void notifyDataSetHasChanged() {
        if (listener != null) {
            listener.onDualPaneDataSetChanged();
        }
    }

    public void refreshLayout() {
        refreshLayout((int) activity.getResources().getDimension(R.dimen.tablet_master_view_width));
    }

    public void refreshLayout(int width) {
        // Generic LayoutParams are used here, so the view's parent can be any layout type.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    public void show(boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
