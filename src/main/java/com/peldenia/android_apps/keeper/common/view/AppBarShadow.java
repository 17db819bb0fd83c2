/*
 * Hides and restores the drop shadow of an AppBarLayout that an activity finds by id. Hiding
 * stashes the bar's StateListAnimator, clears it and zeroes the elevation; showing puts the
 * stashed animator back. The stash lives in each manager instance, so a shadow hidden through one
 * manager is only restored by showShadow(true) on that same manager.
 */
package com.peldenia.android_apps.keeper.common.view;

import android.animation.StateListAnimator;
import android.app.Activity;

import com.peldenia.android_apps.keeper.common.R;
import com.google.android.material.appbar.AppBarLayout;

public class AppBarShadow {
    public static ShadowManager getShadowManager(Activity activity) {
        AppBarLayout appBarLayout = activity.findViewById(R.id.appBarLayout);
        return getShadowManager(appBarLayout);
    }

    public static ShadowManager getDetailPaneShadowManager(Activity activity) {
        AppBarLayout appBarLayout = activity.findViewById(R.id.detail_app_bar_layout);
        return getShadowManager(appBarLayout);
    }

    /**
     * Each call builds a new manager with an empty stash; the bar is null when the layout has no
     * view with that id, and the manager then does nothing.
     */
    private static ShadowManager getShadowManager(AppBarLayout appBarLayout) {
        return new LollipopShadowManager(appBarLayout);
    }

    public interface ShadowManager {
        void showShadow(boolean show);
    }

    private static class LollipopShadowManager implements ShadowManager {
        private AppBarLayout appBarLayout;
        private StateListAnimator stateListAnimator;

        private LollipopShadowManager(AppBarLayout appBarLayout) {
            this.appBarLayout = appBarLayout;
        }

        @Override
        public void showShadow(boolean show) {
            if (appBarLayout == null) {
                return;
            }
            if (show) {
                if (stateListAnimator == null) {
                    return;
                }
                appBarLayout.setStateListAnimator(stateListAnimator);
                stateListAnimator = null;
            } else {
                // Saved only on the first hide, so a second hide in a row does not overwrite the
                // stash with the null animator set below.
                if (stateListAnimator == null) {
                    stateListAnimator = appBarLayout.getStateListAnimator();
                }
                appBarLayout.setStateListAnimator(null);
                appBarLayout.setElevation(0.0f);
            }
        }
    }

}
