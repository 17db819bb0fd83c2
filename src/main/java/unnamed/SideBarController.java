/*
 * Controls the activity's left pane: it places ToolbarFragments into left_pane_container, sets the
 * pane's width and visibility, and keeps a collapsed flag that also drives the activity's progress
 * indicator.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.ResultsActivity;

public class SideBarController {

    private BaseFragmentActivity activity;
    private ViewGroup container;
    private boolean collapsed;

    public SideBarController(BaseFragmentActivity activity) {
        this.activity = activity;
        this.container = (ViewGroup) activity.findViewById(R.id.left_pane);
    }

    /**
     * The fragment is marked single-pane before it is attached. replace removes whatever occupied
     * the container, and commit runs asynchronously.
     */
    public void showFragment(ToolbarFragment fragment, String tag) {
        fragment.setSinglePane(true);
        activity.getSupportFragmentManager().beginTransaction()
            .replace(R.id.left_pane_container, fragment, tag)
            .commit();
    }

    /**
     * A collapsed sidebar hides the activity's progress indicator, and an expanded one shows it.
     */
    protected void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        activity.setProgressVisible(!this.collapsed);
    }

    public void setButtonVisible(boolean visible) {
        activity.findViewById(R.id.detail_nav_button).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only a ResultsActivity reacts; other activities ignore the call.
     */
    public void onResultsClosed() {
        if (activity instanceof ResultsActivity) {
            ((ResultsActivity) activity).onDenied();
        }
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * The master_pane_width dimension in pixels, truncated to int.
     */
    public void resetWidth() {
        setWidth((int) activity.getResources().getDimension(R.dimen.master_pane_width));
    }

    /**
     * Requires the pane's layout params to be RelativeLayout.LayoutParams. Any other type throws
     * ClassCastException.
     */
    public void setWidth(int width) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.width = width;
        container.setLayoutParams(params);
    }

    public void setVisible(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
