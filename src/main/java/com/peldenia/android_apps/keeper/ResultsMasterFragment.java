/*
 * Hosts the results tabs in a scrollable tab strip over a ViewPager, backed by a
 * ResultsTabPagerAdapter built in onCreate from Tab.getResultsTabs(). It takes its
 * ResultsMasterViewModel from the hosting activity, and on each resume replaces it if the
 * signed-in user differs from the one it was created for. The view model also decides which
 * referral menu resource is inflated and whether that action is shown and animated. Back presses
 * go to the current tab fragment first, and the public helpers let the activity clear, select or
 * look up tabs through the adapter.
 */
package com.peldenia.android_apps.keeper;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.TooltipCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.common.dialogs.ReferralDialogs;
import com.peldenia.android_apps.keeper.common.reference.activity.ProtectAFriendActivityReference;
import com.peldenia.android_apps.keeper.common.util.ResourceUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

public class ResultsMasterFragment extends BaseTabbedFragment {
    public static final String TAG = "ResultsMasterFragment";
    private ResultsMasterViewModel viewModel;
    private ReinitializeViewModelHelper reinitializeViewModelHelper;
    private ResultsTabPagerAdapter pagerAdapter;

    public static ResultsMasterFragment newInstance() {
        return new ResultsMasterFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must exist before onResume, which checks the view model's stored username
        // against it.
        reinitializeViewModelHelper = new ReinitializeViewModelHelper();
        // The view model must be set before addReferralMenuItem, which reads the referral version
        // from it.
        setupViewModel(requireActivity());
        pagerAdapter = new ResultsTabPagerAdapter(getChildFragmentManager(), Tab.getResultsTabs(), requireContext());
        addReferralMenuItem();
    }

    @Override
    public void onResume() {
        super.onResume();
        reinitializeViewModelIfUserHasChanged();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Either id may be present, depending on which resource addReferralMenuItem inflated, so
        // both are tried; with neither, the menu is left alone.
        MenuItem menuItem = menu.findItem(R.id.referral);
        if (menuItem == null) {
            menuItem = menu.findItem(R.id.protect_a_friend);
        }
        if (menuItem != null) {
            setupReferralMenuItem(menuItem);
        }
    }

    private void addReferralMenuItem() {
        // Only REFERRAL_V1 and REFERRAL_V2 choose a menu resource; any other value calls
        // setupOptionsMenu not at all, so onPrepareOptionsMenu then finds no referral item.
        switch (viewModel.getReferralVersion()) {
            case REFERRAL_V1:
                setupOptionsMenu(R.menu.fragment_results_master_with_protect_a_friend);
                break;
            case REFERRAL_V2:
                setupOptionsMenu(R.menu.fragment_results_master_with_referral);
                break;
        }
    }

    private void setupReferralMenuItem(MenuItem referralMenuItem) {
        if (viewModel.shouldShowReferralOffer() && Global.emergencyCheck.isDownloaded()) {
            // Tapping a custom action view does not trigger the menu item's own click, so its
            // listener forwards to onOptionsItemSelected with the same item, and the tooltip
            // supplies the title the action view does not show. The animation view inside is
            // visible only when the view model asks for pulsing.
            ViewGroup referralActionView = (ViewGroup) referralMenuItem.getActionView();
            referralActionView.setOnClickListener(v -> onOptionsItemSelected(referralMenuItem));
            TooltipCompat.setTooltipText(referralActionView, referralMenuItem.getTitle());
            boolean shouldPulsateButton = viewModel.shouldPulsateReferral();
            LottieAnimationView animationReferral = referralActionView.findViewById(R.id.lottie_animation_view);
            animationReferral.setVisibility(shouldPulsateButton ? View.VISIBLE : View.GONE);
        } else {
            referralMenuItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.referral:
                showReferral();
                return true;

            // The V1 item launches the protect-a-friend screen, while the V2 referral item above
            // shows a dialog instead.
            case R.id.protect_a_friend:
                ProtectAFriendActivityReference.launch(requireContext());
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showReferral() {
        ReferralDialogs.showReferral(getBaseFragmentActivity());
    }

    @Override
    protected ResultsTabPagerAdapter getAdapter() {
        return pagerAdapter;
    }

    @Override
    protected void setupViewPager() {
        super.setupViewPager();
        // The page margin resource is an integer in dp, converted to pixels for the current
        // display.
        getViewPager().setPageMargin(ResourceUtils.convertDip2Pixels(getActivity(), getResources().getInteger(R.integer.view_pager_padding))); // sets pageMargin between pages on ViewPager
        getViewPager().setOffscreenPageLimit(4); // ViewPager keeps up to 4 pages on each side of the current page
    }

    @Override
    protected void setupTabLayout() {
        super.setupTabLayout();
        getTabLayout().setTabMode(TabLayout.MODE_SCROLLABLE);
        getTabLayout().setTabGravity(TabLayout.GRAVITY_CENTER);
    }

    @Override
    public boolean onBackPressed(boolean fromBackButton) {
        // The current tab handles the press first; only if it does not consume it does the base
        // class get it.
        Fragment currentTabFragment = getCurrentFragment();
        if (currentTabFragment instanceof BaseFragment) {
            if (((BaseFragment) currentTabFragment).onBackPressed(fromBackButton)) {
                return true;
            }
        }
        return super.onBackPressed(fromBackButton);
    }

    /**
     * Empties the records of every tab the adapter holds and hides the pager; the fragment itself
     * stays in place.
     */
    public void selfDestruct() {
        clearAllTabs();
        getViewPager().setVisibility(View.GONE);
    }

    public void clearAllTabs() {
        pagerAdapter.clearAllTabsRecordLists();
    }

    /**
     * The adapter is null until onCreate runs, so before then this call does nothing.
     */
    public void clearAllTabsSelection() {
        if (pagerAdapter != null) {
            pagerAdapter.clearAllTabsSelection();
        }
    }

    public boolean isCurrentFragmentEmpty() {
        return getCurrentFragment() instanceof ResultsTabFragment
                && ((ResultsTabFragment) getCurrentFragment()).isEmpty();
    }

    public ResultsTabFragment getResultsTabFragment(Tab tab) {
        int pos = Arrays.asList(Tab.getResultsTabs()).indexOf(tab);
        return pagerAdapter.getFragmentAt(pos);
    }

    /**
     * Switches page only when the tab is in the results list and its index is below the adapter
     * count. Example: a tab missing from Tab.getResultsTabs() gives -1 and nothing happens.
     */
    public void showTab(Tab tab) {
        int idx = getResultsTabIndex(tab, Tab.getResultsTabs());
        if (idx >= 0) {
            PagerAdapter adapter = getViewPager().getAdapter();
            if (adapter != null && idx < adapter.getCount()) {
                getViewPager().setCurrentItem(idx);
            }
        }
    }

    /**
     * Linear search by reference (==); returns -1 when the tab is absent.
     */
    private int getResultsTabIndex(Tab tab, Tab[] tabs) {
        int index = -1;
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == tab) {
                index = i;
                break;
            }
        }
        return index;
    }

    //region ViewModel
    private void setupViewModel(@NonNull FragmentActivity fragmentActivity) {
        viewModel = ResultsActivity.getResultsMasterViewModel(fragmentActivity);
    }

    /**
     * Runs on every resume: if the username stored at initialization no longer matches the current
     * user, the old view model is cleared and a fresh one is fetched from the activity. With no
     * activity attached, viewModel stays null, and the null check skips this test on later
     * resumes.
     */
    private void reinitializeViewModelIfUserHasChanged() {
        if (viewModel != null && !reinitializeViewModelHelper.isCurrentUser(viewModel.getUsernameAtInitialization())) {
            clearViewModels();
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                setupViewModel(fragmentActivity);
            }
        }
    }

    /**
     * Calls onCleared directly before dropping the reference, so the old view model can release
     * what it holds.
     */
    private void clearViewModels() {
        viewModel.onCleared();
        viewModel = null;
    }
    //endregion
}
