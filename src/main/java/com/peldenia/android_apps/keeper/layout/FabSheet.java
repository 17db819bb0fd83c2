/*
 * Extends MaterialSheetFab so a caller can get start and end callbacks when hiding the sheet, and
 * keeps the FAB at zero Y translation when its anchor is updated. hide() stores a wrapping
 * listener in animationListener; hideSheet() uses it while it is set, and its onEnd clears it so
 * later hides fall back to the plain hide.
 */
package com.peldenia.android_apps.keeper.layout;

import android.view.View;

import com.gordonwong.materialsheetfab.AnimatedFab;
import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.gordonwong.materialsheetfab.animations.AnimationListener;
import com.nineoldandroids.view.ViewHelper;

public class FabSheet<FAB extends View & AnimatedFab> extends MaterialSheetFab<FAB> {
    private AnimationListener animationListener;

    public FabSheet(FAB fab, View sheet, View overlay, int statusBarColor, int overlayColor) {
        super(fab, sheet, overlay, statusBarColor, overlayColor);
    }

    public void hide(final AnimationListener endListener) {
        animationListener = new AnimationListener() {
            @Override
            public void onStart() {
                super.onStart();
                endListener.onStart();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                endListener.onEnd();
                // Cleared only after the caller's onEnd, so a hideSheet() call made during the
                // animation still goes through the caller's listener.
                FabSheet.this.animationListener = null;
            }
        };
        hideSheet(animationListener);
    }

    /**
     * Any hide that comes through this method, such as one the base class starts, takes the
     * listener from the latest hide() call until that animation ends.
     */
    @Override
    public void hideSheet() {
        if (animationListener != null) {
            super.hideSheet(animationListener);
        } else {
            super.hideSheet();
        }
    }

    @Override
    protected void updateFabAnchor() {
        // The base class's anchor update is replaced by the reset in refreshFabAnchor.
        refreshFabAnchor();
    }

    public void refreshFabAnchor() {
        ViewHelper.setTranslationY(fab, 0.0F);
        ViewHelper.setTranslationX(fab, fab.getTranslationY()); // be sure to set X after Y
        setFabAnchor(fab.getTranslationX(), fab.getTranslationY());
    }

}
