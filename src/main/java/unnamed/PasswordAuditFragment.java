/*
 * Tabbed screen with one results page per password audit list type. onCreate sets the title and
 * builds the pager adapter, which the base class then gets through getTabPagerAdapter; before
 * onCreate that adapter is null. Returning up refreshes every page.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.peldenia.android_apps.keeper.BaseTabbedFragment;
import com.peldenia.android_apps.keeper.R;

public class PasswordAuditFragment extends BaseTabbedFragment {
    public static final String TAG = PasswordAuditFragment.class.getSimpleName();
    private ResultsPagerAdapter pagerAdapter;

  @Override
  protected TabPagerAdapter getTabPagerAdapter() {
    return getPagerAdapter();
  }

  public static PasswordAuditFragment newInstance() {
        return new PasswordAuditFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2(getString(R.string.audit));
        pagerAdapter = new ResultsPagerAdapter(getChildFragmentManager(), RecordListType.passwordAuditValues());

        AnalyticsTracker.trackScreen(getActivity(), "Password Audit");
    }

    protected ResultsPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    @Override
    protected void setupTabLayout() {
        super.setupTabLayout();
        // Fixed mode with fill gravity gives the tabs equal shares of the width instead of a
        // scrolling strip.
        getTabLayout().setTabMode(TabLayout.MODE_FIXED);
        getTabLayout().setTabGravity(TabLayout.GRAVITY_FILL);
    }

    @Override
    public void onNavigateUp() {
        // Reloads every tab's page, not only the visible one.
        getPagerAdapter().refreshAll();
    }
}
