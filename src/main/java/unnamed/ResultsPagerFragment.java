/*
 * Tabbed host fragment that shows the standard record list types as ResultsTabFragment pages.
 * onCreate builds the adapter on the child fragment manager, and getPagerAdapter later hands it to
 * the base class. Tab selection rewrites a title shared by all instances and, when an account is
 * logged in, reports that title as an analytics screen.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.peldenia.android_apps.keeper.BaseTabbedFragment;
import com.peldenia.android_apps.keeper.R;

public class ResultsPagerFragment extends BaseTabbedFragment {
    public static final String TAG = "zq";
    /**
     * Static, so the last chosen title is shared by every instance and lasts as long as the
     * process.
     */
    private static String title = "Results List - All";
    private ResultsPagerAdapter adapter;

    @Override
    protected TabPagerAdapter getPagerAdapter() {
        return getAdapter();
    }

    public static ResultsPagerFragment newInstance() {
        return new ResultsPagerFragment();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.adapter = new ResultsPagerAdapter(this.getChildFragmentManager(), RecordListType.standardValues());
    }

    public ResultsPagerAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    protected void setupPager() {
        super.setupPager();
        this.getViewPager().setPageMargin(DrawableUtils.dpToPx(this.getActivity(), this.getResources().getInteger(R.integer.results_page_margin)));
        // Keeps up to four pages on each side alive, so the adapter's broadcasts also reach
        // neighbouring tabs.
        this.getViewPager().setOffscreenPageLimit(4);
    }

    @Override
    protected void setupTabs() {
        super.setupTabs();
        // Mode 0 is TabLayout.MODE_SCROLLABLE and gravity 1 is GRAVITY_CENTER.
        this.getTabLayout().setTabMode(0);
        this.getTabLayout().setTabGravity(1);
    }

    @Override
    protected void onTabSelected(RecordListType recordListType) {
        // The title comes from the pager position, not from the selected type. A position above 3
        // keeps the previous title.
        this.updateTitle(this.getViewPager().getCurrentItem());
        if(AccountState.INSTANCE.isLoggedIn()) {
            AnalyticsTracker.trackScreen(this.getActivity(), title);
        }

        super.onTabSelected(recordListType);
    }

    private void updateTitle(int position) {
        switch(position) {
            case 0:
                title = "Results List - All";
                break;
            case 1:
                title = "Results List - Shared";
                break;
            case 2:
                title = "Results List - Recent";
                break;
            case 3:
                title = "Results List - Favorite";
        }

    }

    public void hidePager() {
        this.clearAllResults();
        this.getViewPager().setVisibility(View.GONE);
    }

    public void clearAllResults() {
        this.adapter.clearResults();
    }

    public boolean isShowingSearch() {
        // A null or non-results current fragment gives false through the instanceof test.
        return this.getCurrentFragment() instanceof ResultsTabFragment && ((ResultsTabFragment)this.getCurrentFragment()).isEmpty2();
    }

    public String getTitle() {
        return title;
    }
}
