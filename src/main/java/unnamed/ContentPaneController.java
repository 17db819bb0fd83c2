/*
 * Coordinates the sidebar, the detail pane and the divider of a split-screen activity. The
 * constructor builds one DetailPaneController and one SideBarController from the same activity
 * views and resets their collapsed states. On small screens it then switches straight to
 * single-pane mode. The expanded flag is true in single-pane mode: the sidebar fills the width,
 * the divider is gone, and the sidebar and detail container take turns being visible. showPanes
 * returns to two panes. Back stack changes keep the detail navigation icon, and in single-pane
 * mode the pane visibility, in step with the fragments. On a ResultsActivity each mode switch also
 * updates the results fragment.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.EmptyFragment;
import com.peldenia.android_apps.keeper.ResultsActivity;

public class ContentPaneController {

    private BaseFragmentActivity activity;
    private ViewGroup contentContainer;
    private SideBarController sideBarController;
    private DetailPaneController detailController;
    private View divider;
    private boolean expanded;

    public ContentPaneController(BaseFragmentActivity activity) {
        this.activity = activity;
        this.contentContainer = (ViewGroup) activity.findViewById(R.id.content_container);
        this.detailController = new DetailPaneController(activity);
        this.sideBarController = new SideBarController(activity);
        this.divider = activity.findViewById(R.id.divider);

        // Neither call touches the expanded field. They only clear the children's collapsed state
        // and hide the related buttons.
        setExpanded(false);
        setDetailExpanded(false);

        if (!ScreenUtils.isLargeScreen(activity)) {
            hidePanes();
        }

        // From here on, every back stack change runs onBackStackChanged, including changes made by
        // DetailPaneController.handleBack.
        activity.getSupportFragmentManager().addOnBackStackChangedListener(this::onBackStackChanged);
    }

    /**
     * Only layouts that contain content_container count as tablet layouts; a null activity gives
     * false.
     */
    public static boolean isTabletLayout(BaseFragmentActivity activity) {
        return activity != null && activity.findViewById(R.id.content_container) != null;
    }

    /**
     * Collapses the sidebar when expand is true. The detail back icon shows only when the detail
     * is not collapsed as well; for example, setExpanded(true) with a collapsed detail still hides
     * it.
     */
    public void setExpanded(boolean expand) {
        getSideBar().setCollapsed(expand);
        getDetailController().setBackIconVisible(expand && !getDetailController().isCollapsed());
    }

    /**
     * Mirror of setExpanded: the sidebar button shows only when the detail collapses while the
     * sidebar stays open.
     */
    public void setDetailExpanded(boolean expand) {
        getDetailController().setCollapsed(expand);
        getSideBar().setButtonVisible(expand && !getSideBar().isCollapsed());
    }

    /**
     * On a large screen, single-pane mode goes back to two panes, and two-pane mode only restores
     * the sidebar width. On a small screen the call can only enter single-pane mode, never leave
     * it.
     */
    public void toggle() {
        if (ScreenUtils.isLargeScreen(activity)) {

            if (isExpanded()) {
                showPanes();

            } else {
                getSideBar().resetWidth();
            }
        } else {

            if (!isExpanded()) {
                hidePanes();
            }
        }
    }

    private void showPanes() {
        // The transition must be installed before the width and visibility changes below, or they
        // would not be animated.
        animateLayout();

        expanded = false;
        divider.setVisibility(View.VISIBLE);
        getSideBar().resetWidth();
        getSideBar().setVisible(true);
        getDetailController().setContainerVisible(true);

        // With an empty back stack there is nothing to go back to in two-pane mode, so the icon is
        // removed.
        if (activity.isBackStackEmpty()) {
            getDetailController().hideNavigationIcon();
        }

        updateResultsFragment(false);
    }

    private void hidePanes() {
        // Read before any change, because it decides both whether to animate and which pane stays
        // visible.
        boolean hasDetail = hasDetail(getDetailController().getDetailFragment());

        expanded = true;
        divider.setVisibility(View.GONE);
        getSideBar().setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        getDetailController().showNavigationIcon();
        // Animation is used only when a detail exists, since only then does the sidebar give way
        // to the detail.
        if (hasDetail) {
            animateLayout();
        }

        setDetailVisible(hasDetail);
        updateResultsFragment(true);
    }

    private void animateLayout() {
        // The transition lives for 1000 ms on the Handler of the calling thread. It is then
        // removed, so later layout changes happen without animation.
        contentContainer.setLayoutTransition(new LayoutTransition());
        new Handler().postDelayed(() -> contentContainer.setLayoutTransition(null), 1000);
    }

    private void refreshDetail() {
        boolean hasDetail = hasDetail(getDetailController().getDetailFragment());
        setDetailVisible(hasDetail);
    }

    private void setDetailVisible(boolean visible) {
        getSideBar().setVisible(!visible);
        getDetailController().setContainerVisible(visible);
    }

    /**
     * An EmptyFragment placeholder counts as no detail, unlike DetailPaneController.isDetailEmpty,
     * which checks only for null.
     */
    private boolean hasDetail(Fragment detail) {
        return detail != null && !(detail instanceof EmptyFragment);
    }

    /**
     * In single-pane mode the icon stays even when the stack empties, and visibility is recomputed
     * from the current detail fragment.
     */
    public void onBackStackChanged() {
        if (activity.isBackStackEmpty()) {
            if (!isExpanded()) {
                getDetailController().hideNavigationIcon();
            }

        } else {
            getDetailController().showNavigationIcon();
        }

        if (isExpanded()) {
            refreshDetail();
        }
    }

    /**
     * Returns false only after it has handled back itself: in single-pane mode, with the detail
     * showing and nothing on the back stack, it hides the detail so the sidebar shows again. In
     * every other case it changes nothing and returns true.
     */
    public boolean handleBack() {
        if (isExpanded() && getDetailController().isContainerVisible() && activity.isBackStackEmpty()) {
            setDetailVisible(false);
            return false;
        }

        return true;
    }

    /**
     * Acts only on a ResultsActivity that holds a fragment tagged ResultsTabFragment.TAG.
     * Single-pane mode (true) calls showFolderFragment; two-pane mode calls
     * getSearchFromFolderFragment.
     */
    private void updateResultsFragment(boolean comparable) {
        if (!(activity instanceof ResultsActivity)) {
            return;
        }

        ResultsTabFragment results = (ResultsTabFragment)
            activity.getSupportFragmentManager().findFragmentByTag(ResultsTabFragment.TAG);

        if (results == null) {
            return;
        }

        if (comparable) {
            ((ResultsActivity) activity).showFolderFragment(results);
        } else {
            ((ResultsActivity) activity).getSearchFromFolderFragment();
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public SideBarController getSideBar() {
        return sideBarController;
    }

    public DetailPaneController getDetailController() {
        return detailController;
    }
}
