/*
 * Manages the detail pane of a split-screen activity: the toolbar's back icon, the container's
 * visibility, and a collapsed flag mirrored into a NavigationHelper.Sidebar. It also handles back
 * presses by popping the activity's back stack. The removal handlers check whether the detail now
 * shown belongs to an item that was just removed, whether a shared folder, a record or a results
 * tab. On a match they pop back with handleBack(false), skipping the search for a consuming
 * fragment.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.record.Record;
import com.peldenia.android_apps.keeper.tablet.DetailPaneToolbar;

import java.util.List;

public class DetailPaneController {

    private BaseFragmentActivity activity;
    private DetailPaneToolbar toolbar;
    private ViewGroup container;
    private NavigationHelper.Sidebar helper;
    private boolean collapsed;

    public DetailPaneController(BaseFragmentActivity activity) {
        this.activity = activity;
        this.toolbar =  (DetailPaneToolbar) this.activity.findViewById(R.id.detail_toolbar);
        this.container = (ViewGroup) activity.findViewById(R.id.detail_container);
        this.helper = NavigationHelper.create(activity);
    }

    /**
     * Icon and listener are installed only when no icon is present, so repeated calls keep the
     * first setup. A click goes through activity.onBackPressed, just like the hardware back key.
     */
    public void showNavigationIcon() {
        if (toolbar.getNavigationIcon() == null) {
            toolbar.setNavigationIcon(R.drawable.ic_back_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }
    }

    public void hideNavigationIcon() {
        toolbar.setNavigationIcon(null);
    }

    /**
     * Only a missing fragment counts as empty; a placeholder fragment in the detail slot does not.
     */
    public boolean isDetailEmpty() {
        return getDetailFragment() == null;
    }

    public Fragment getDetailFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.detail);
    }

    public boolean handleBack() {
        return handleBack(true);
    }

    /**
     * With findConsumer, the first fragment in the manager's list that implements BackPressHandler
     * and reports consumesBackPress gets the stack popped back to it, and the result is false.
     * Otherwise, or when none qualifies, the stack returns to its initial state and the result is
     * true.
     */
    public boolean handleBack(boolean findConsumer) {
        if (findConsumer) {
            final List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseFragmentActivity.BackPressHandler && ((BaseFragmentActivity.BackPressHandler) fragment).consumesBackPress()) {
                        activity.popUntilFragment(fragment.getClass());
                        return false;
                    }
                }
            }
        }
        activity.popInitialBackState();
        return true;
    }

    /**
     * A blank uid, or no SharedFolderMasterFragment under its tag, means nothing is popped. So
     * does a shown folder with no uid.
     */
    public void handleRemoval(String folderUid) {
        if (StringUtils.isBlank(folderUid)) {
            return;
        }

        SharedFolderMasterFragment master = (SharedFolderMasterFragment) activity.getSupportFragmentManager().findFragmentByTag(SharedFolderMasterFragment.TAG);
        if (master == null) {
            return;
        }

        boolean removed = master.getSharedFolder() != null && !TextUtils.isEmpty(master.getSharedFolder().getUid()) && folderUid.equals(master.getSharedFolder().getUid());
        if (removed) {
            handleBack(false);
        }
    }

    public void handleRemovalOfUrl(String url) {
        handleRemoval(url, null);
    }

    public void handleRemovalOfTitle(String title) {
        handleRemoval(null, title);
    }

    /**
     * When a RecordDetailFragment exists it alone decides; the results-tab check is not tried even
     * if the record does not match.
     */
    private void handleRemoval(String url, String title) {
        RecordDetailFragment master = (RecordDetailFragment) activity.getSupportFragmentManager().findFragmentByTag(RecordDetailFragment.TAG);
        if (master != null) {
            Record record = master.getHelper();
            // Without a record, neither the URL match nor the title match is tried.
            if (record == null) {
                return;
            }

            // A blank argument never matches, so each public wrapper tests only its own field
            // against the record.
            boolean urlMatches = !StringUtils.isBlank(url) && url.equals(record.getUrl());
            boolean titleMatches = !StringUtils.isBlank(title) && record.getTitle().equals(title);
            if (urlMatches || titleMatches) {
                handleBack(false);
            }

        } else if (!StringUtils.isBlank(title)) {
            Fragment detail = getDetailFragment();
            if (detail instanceof ResultsTabFragment) {
                ResultsTabFragment results = (ResultsTabFragment) detail;
                boolean removed = results.getFolderName().equals(title);
                if (removed) {
                    handleBack(false);
                }
            }
        }
    }

    public DetailPaneToolbar getToolbar() {
        return toolbar;
    }

    /**
     * Toggles the whole detail_navigation_container, not just the toolbar's navigation icon.
     */
    public void setBackIconVisible(boolean visible) {
         activity.findViewById(R.id.detail_navigation_container).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSidebarVisible(boolean visible) {
        helper.setVisible(visible);
    }

    /**
     * A collapsed detail hides the helper's sidebar, and an expanded one shows it.
     */
    protected void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        setSidebarVisible(!this.collapsed);
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setContainerVisible(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Any state other than VISIBLE, including INVISIBLE, reads as hidden.
     */
    public boolean isContainerVisible() {
        return container.getVisibility() == View.VISIBLE;
    }
}
