/*
 * Wraps the detail side of a tablet layout: its toolbar, an action-mode toolbar, a hide-on-scroll
 * layout holding the search bar and filter chip helpers, and a shadow manager. The current detail
 * fragment is the one the activity's support fragment manager holds in fragment_container. clear
 * lets any attached fragment that implements OnBackPressedListener veto clearing, in which case
 * the back stack is popped back to that fragment instead. show and isShowing drive and report
 * visibility, which DualPane uses to pick the visible pane in single-pane mode.
 */
package com.peldenia.android_apps.keeper.common.tablet;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.FragmentManagerHelper;
import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.view.AppBarShadow;
import com.peldenia.android_apps.keeper.common.view.toolbar.FilterChipHelper;
import com.peldenia.android_apps.keeper.common.view.toolbar.SearchBarHelper;
import com.peldenia.android_apps.keeper.layout.SearchBar;
import com.peldenia.android_apps.keeper.layout.toolbar.DetailPaneToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;

import java.util.List;

public class DetailPane {
    private BaseFragmentActivity mActivity;
    private DetailPaneToolbar mToolbar;
    private final Toolbar customActionModeToolbar;
    private ViewGroup view;
    private SearchBarHelper searchBarHelper;
    private FilterChipHelper filterChipHelper;
    private AppBarShadow.ShadowManager shadowManager;
    private final ViewGroup toolbarHideOnScrollLayout;

    public DetailPane(BaseFragmentActivity activity) {
        mActivity = activity;
        mToolbar = (DetailPaneToolbar) activity.findViewById(R.id.detail_toolbar);
        customActionModeToolbar = mActivity.findViewById(R.id.action_mode_toolbar_detail_pane);
        view = (ViewGroup) activity.findViewById(R.id.detail_view);
        shadowManager = AppBarShadow.getDetailPaneShadowManager(activity);
        this.toolbarHideOnScrollLayout = activity.findViewById(R.id.detailToolbarHideOnScrollLayout);

        AppBarLayout layout = activity.findViewById(R.id.detail_app_bar_layout);
        // The search bar and chip are looked up inside the hide-on-scroll layout rather than the
        // whole activity, so that layout must exist for construction to succeed.
        SearchBar bar = toolbarHideOnScrollLayout.findViewById(R.id.searchBar);
        searchBarHelper = new SearchBarHelper(bar, layout);

        Chip chip = toolbarHideOnScrollLayout.findViewById(R.id.filterChip);
        filterChipHelper = new FilterChipHelper(chip);
    }

    public void addBackArrow() {
        // The null check makes repeated calls harmless, so it can run on every back stack change
        // without resetting the listener. A click on the arrow goes to the activity's own back
        // handling.
        if (mToolbar.getNavigationIcon() == null) {
            mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.onBackPressed();
                }
            });
        }
    }

    public void removeBackArrow() {
        // Clearing the icon is what lets the next addBackArrow pass its null check and install the
        // arrow again.
        mToolbar.setNavigationIcon(null);
    }

    public boolean isEmpty() {
        // An EmptyFragment in the container counts as not empty here; DualPane applies that
        // distinction separately.
        return getCurrentFragment() == null;
    }

    public Fragment getCurrentFragment() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public boolean clear() {
        return clear(true);
    }

    /**
     * Returns true when the back stack was cleared and false when a fragment intercepted. With
     * save true, fragments are asked onBackPressed(true) in fragment manager order. The first one
     * to return true stops the loop, and the stack is popped to that fragment's class with nothing
     * cleared. With save false, the stack is cleared immediately.
     */
    public boolean clear(boolean save) {
        if (save) {
            List<Fragment> fragments = mActivity.getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseFragmentActivity.OnBackPressedListener) {
                        if (((BaseFragmentActivity.OnBackPressedListener) fragment).onBackPressed(true)) {
                            FragmentManagerHelper.popBackStackToFragment(mActivity, fragment.getClass());
                            return false;
                        }
                    }
                }
            }
        }
        FragmentManagerHelper.clearBackStack(mActivity);
        return true;
    }

    public DetailPaneToolbar getToolbar() {
        return mToolbar;
    }

    public Toolbar getCustomActionModeToolbar() {
        return customActionModeToolbar;
    }

    public ViewGroup getToolbarHideOnScrollLayout() {
        return toolbarHideOnScrollLayout;
    }

    public SearchBarHelper getSearchBarHelper() {
        return searchBarHelper;
    }

    public FilterChipHelper getFilterChipHelper() {
        return filterChipHelper;
    }

    private void showDetailToolbarShadow(boolean show) {
        shadowManager.showShadow(show);
    }

    /**
     * Inverted mapping: enabling tabs hides the detail toolbar shadow, and disabling tabs shows
     * it.
     */
    void enableTabs(boolean enable) {
        showDetailToolbarShadow(!enable);
    }

    public void show(boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean isShowing() {
        return view.getVisibility() == View.VISIBLE;
    }
}
