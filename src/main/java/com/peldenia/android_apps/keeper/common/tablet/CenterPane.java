/*
 * Narrows a central view to a width taken from a dimension resource when the activity has tablet
 * width, and otherwise stretches it to MATCH_PARENT. In the stretched state it also strips the
 * backgrounds from that view and from the fragment container. refreshLayout is meant to be called
 * whenever the available width may have changed, and it moves between the two states. Backgrounds
 * removed on the way out are kept in fields and put back when the centered state returns.
 */
package com.peldenia.android_apps.keeper.common.tablet;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;

public class CenterPane {
    private BaseFragmentActivity activity;
    /**
     * Starts true because the layout is assumed centered, so the constructor only has to act when
     * the width is too narrow.
     */
    private boolean isCenteredPane = true;
    private View view;
    private View fragmentContainer;
    /**
     * These two fields hold backgrounds only while the pane is stretched; addCenteredPane nulls
     * them after restoring.
     */
    private Drawable fragmentContainerBackground;
    private Drawable viewBackground;

    public CenterPane(BaseFragmentActivity activity) {
        this.activity = activity;
        view = activity.findViewById(R.id.tablet_center_view);
        fragmentContainer = activity.findViewById(R.id.fragment_container);
        if (!DisplayUtils.hasTabletWidthAvailable(activity)) {
            removeCenteredPane();
        }
    }

    /**
     * Looks up the same view id that the constructor relies on, so callers can check before
     * building a CenterPane.
     */
    public static boolean hasCenterPaneLayout(BaseFragmentActivity activity) {
        return activity != null && activity.findViewById(R.id.tablet_center_view) != null;
    }

    public void refreshLayout() {
        if (DisplayUtils.hasTabletWidthAvailable(activity)) {
            if (!isCenteredPane) {
                addCenteredPane();
            } else {
                // Already centered: the width is only reapplied, because the dimension resource
                // may resolve differently after a configuration change.
                refreshWidth();
            }
        } else {
            if (isCenteredPane) {
                removeCenteredPane();
            }
        }
    }

    private void addCenteredPane() {
        isCenteredPane = true;
        fragmentContainer.setBackground(fragmentContainerBackground);
        view.setBackground(viewBackground);
        fragmentContainerBackground = null;
        viewBackground = null;
        refreshWidth();
    }

    private void removeCenteredPane() {
        isCenteredPane = false;
        // Backgrounds are saved before they are cleared; in the other order the saved values would
        // be null and could never be restored.
        fragmentContainerBackground = fragmentContainer.getBackground();
        viewBackground = view.getBackground();
        fragmentContainer.setBackground(null);
        view.setBackground(null);
        refreshWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void refreshWidth() {
        refreshWidth((int) activity.getResources().getDimension(R.dimen.tablet_center_view_width));
    }

    private void refreshWidth(int width) {
        // The cast requires the view's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = width;
        this.view.setLayoutParams(layoutParams);
    }
}
