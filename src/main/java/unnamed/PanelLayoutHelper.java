/*
 * Switches a two-panel activity layout between a large-screen look and a single full-width panel.
 * The constructor finds both panels and clears them at once when the screen is not large;
 * updateBackgrounds is then called to move between the two states. clearBackgrounds keeps the
 * removed drawables in fields so restoreBackgrounds can put the same objects back, and
 * backgroundsShown records the current state so each transition runs only on a change. Widths are
 * written through RelativeLayout.LayoutParams, so the primary panel must carry that params type or
 * the cast in setPrimaryWidth throws ClassCastException.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;

/**
 * Shows the panel backgrounds and fixed primary width on large screens, and clears them
 * with a full-width primary panel on other screens.
 */
public class PanelLayoutHelper {

    private View primaryView;
    private View secondaryView;
    private Drawable secondaryBackground;
    private Drawable primaryBackground;
    private boolean backgroundsShown = true;
    private BaseFragmentActivity activity;

    public static boolean hasPrimaryView (BaseFragmentActivity activity) {
        return activity != null && activity.findViewById(R.id.primaryPanel) != null;
    }

    public PanelLayoutHelper(BaseFragmentActivity activity) {

        this.activity = activity;
        this.primaryView = activity.findViewById(R.id.primaryPanel);
        this.secondaryView = activity.findViewById(R.id.secondaryPanel);

        if (!DisplayUtils.isLargeScreen(activity)) {
            clearBackgrounds();
        }
    }

    public void updateBackgrounds() {
        if (DisplayUtils.isLargeScreen(activity)) {
            if (!backgroundsShown) {
                restoreBackgrounds();
            } else {
                applyDimensionWidth();
            }
        } else {
            if (backgroundsShown) {
                clearBackgrounds();
            }
        }
    }

    private void restoreBackgrounds() {
        backgroundsShown = true;

        secondaryView.setBackground(secondaryBackground);
        primaryView.setBackground(primaryBackground);

        secondaryBackground = null;
        primaryBackground = null;

        applyDimensionWidth();
    }

    private void clearBackgrounds() {
        backgroundsShown = false;
        // Capture before nulling; without this the drawables would be lost and restoreBackgrounds
        // would set null on both panels.
        secondaryBackground = secondaryView.getBackground();
        primaryBackground = primaryView.getBackground();

        secondaryView.setBackground(null);
        primaryView.setBackground(null);

        setPrimaryWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    private void applyDimensionWidth() {
        // getDimension returns pixels as a float and the cast truncates, e.g. 320.75 becomes 320.
        int secondarySplit = (int) activity.getResources().getDimension(R.dimen.large_screen_main_panel_width);
        setPrimaryWidth(secondarySplit);
    }

    private void setPrimaryWidth(int width) {
        RelativeLayout.LayoutParams primaryParams = (RelativeLayout.LayoutParams) primaryView.getLayoutParams();
        primaryParams.width = width;
        // Setting the params back is what makes the view lay out again with the new width.
        primaryView.setLayoutParams(primaryParams);
    }
}
