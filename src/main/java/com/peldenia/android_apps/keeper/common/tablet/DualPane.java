/*
 * Coordinates the master and detail panes, showing both side by side at tablet width and only one
 * at a time otherwise. In single-pane mode the detail pane is visible only when it holds a real
 * fragment, meaning one that is non-null and not an EmptyFragment; otherwise the master pane is
 * shown. A back stack listener registered in the constructor keeps the back arrow and the
 * single-pane choice in step after each transaction. refreshLayout must be called when the width
 * changes, and every mode switch sends a pane-type broadcast.
 */
package com.peldenia.android_apps.keeper.common.tablet;

import android.animation.LayoutTransition;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.EmptyFragment;
import com.peldenia.android_apps.keeper.common.FragmentManagerHelper;
import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;

public class DualPane {
    private BaseFragmentActivity activity;
    private ViewGroup view;
    private MasterPane masterPane;
    private DetailPane detailPane;
    private View detailPaneShadow;
    /**
     * Defaults to false, so the object starts in dual mode; the constructor switches to single
     * mode only when the width is narrow.
     */
    private boolean isSinglePane;

    public DualPane(BaseFragmentActivity activity) {
        this.activity = activity;
        view = (ViewGroup) activity.findViewById(R.id.dual_pane_view);
        detailPane = new DetailPane(activity);
        masterPane = new MasterPane(activity);
        detailPaneShadow = activity.findViewById(R.id.detail_pane_shadow);
        // Both panes start with tabs disabled, which leaves both app bar shadows showing.
        enableMasterPaneTabs(false);
        enableDetailPaneTabs(false);

        if (!DisplayUtils.hasTabletWidthAvailable(activity)) {
            switchToSinglePane();
        }

        activity.getSupportFragmentManager().addOnBackStackChangedListener(this::fragmentStackChanged);
    }

    public static boolean hasDualPaneLayout(BaseFragmentActivity activity) {
        return activity != null && activity.findViewById(R.id.dual_pane_view) != null;
    }

    public void enableMasterPaneTabs(boolean enable) {
        getMasterPane().enableTabs(enable);
    }

    public void enableDetailPaneTabs(boolean enable) {
        getDetailPane().enableTabs(enable);
    }

    public void refreshLayout() {
        if (DisplayUtils.hasTabletWidthAvailable(activity)) {
            if (isSinglePane()) {
                switchToDualPane();
            } else {
                getMasterPane().refreshLayout();
            }
        } else {
            if (!isSinglePane()) {
                switchToSinglePane();
            }
        }
    }

    private void switchToDualPane() {
        doShortLayoutTransition();
        isSinglePane = false;
        detailPaneShadow.setVisibility(View.VISIBLE);
        getMasterPane().refreshLayout();
        getMasterPane().show(true);
        getDetailPane().show(true);
        // In dual mode the back arrow stays only while there is something on the back stack to
        // pop.
        if (FragmentManagerHelper.isBackStackEmpty(activity)) {
            getDetailPane().removeBackArrow();
        }
        notifyPaneTypeChanged();
    }

    private void switchToSinglePane() {
        // Validity is read once and decides two things: whether to animate, which happens only
        // when the detail pane will be shown, and which pane becomes visible.
        boolean validSinglePaneFragment = isValidSinglePaneFragment(getDetailPane().getCurrentFragment());

        isSinglePane = true;
        detailPaneShadow.setVisibility(View.GONE);
        getMasterPane().refreshLayout(ViewGroup.LayoutParams.MATCH_PARENT);
        // In single mode the arrow is always present, even with an empty back stack, unlike in
        // dual mode.
        getDetailPane().addBackArrow();

        if (validSinglePaneFragment) {
            doShortLayoutTransition();
        }

        updateSinglePane(validSinglePaneFragment);

        notifyPaneTypeChanged();
    }

    private void notifyPaneTypeChanged() {
        DualPaneTypeChangedBroadcast.broadcast(activity);
    }

    /**
     * Turns on the default LayoutTransition animations and removes them after 1000 ms. A Handler
     * on the current thread's looper does the removal, so later layout changes are not animated.
     */
    private void doShortLayoutTransition() {
        view.setLayoutTransition(new LayoutTransition());
        new Handler().postDelayed(() -> view.setLayoutTransition(null), 1000);
    }

    private void updateSinglePane() {
        updateSinglePane(isValidSinglePaneFragment(getDetailPane().getCurrentFragment()));
    }

    private void updateSinglePane(boolean showDetailPane) {
        getMasterPane().show(!showDetailPane);
        getDetailPane().show(showDetailPane);
    }

    private boolean isValidSinglePaneFragment(Fragment fragment) {
        return fragment != null && !(fragment instanceof EmptyFragment);
    }

    public void fragmentStackChanged() {
        // When the stack is empty, the arrow is removed only in dual mode; single mode keeps it
        // for returning to the master pane.
        if (FragmentManagerHelper.isBackStackEmpty(activity)) {
            if (!isSinglePane()) {
                getDetailPane().removeBackArrow();
            }
        } else {
            getDetailPane().addBackArrow();
        }

        if (isSinglePane()) {
            updateSinglePane();
        }
    }

    /**
     * Consumes one back press in single mode. For example, if the detail pane is visible and the
     * back stack is empty, the first call shows the master pane and returns false. The next call
     * finds the detail pane hidden and returns true.
     */
    public boolean canExitSinglePane() {
        if (isSinglePane() && getDetailPane().isShowing() && FragmentManagerHelper.isBackStackEmpty(activity)) {
            updateSinglePane(false);
            return false;
        }
        return true;
    }

    public boolean isSinglePane() {
        return isSinglePane;
    }

    public MasterPane getMasterPane() {
        return masterPane;
    }

    public DetailPane getDetailPane() {
        return detailPane;
    }

    /**
     * MasterPane finds this interface by checking whether the activity implements it.
     */
    public interface Listener {
        void onDualPaneDataSetChanged();
    }
}
