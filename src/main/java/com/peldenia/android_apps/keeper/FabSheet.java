/*
 * Extends the sheet-and-FAB helper so a caller can hide the sheet with its own start and end
 * callbacks. hide wraps the caller's listener and stores the wrapper until the animation ends. A
 * hideSheet call that arrives in the meantime reuses the wrapper, so those callbacks still fire.
 */
package com.peldenia.android_apps.keeper;

import android.view.View;

import com.gordonwong.materialsheetfab.AnimatedFab;
import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.gordonwong.materialsheetfab.animations.AnimationListener;
import com.nineoldandroids.view.ViewHelper;

public class FabSheet<FAB extends View & AnimatedFab> extends MaterialSheetFab<FAB> {

    private AnimationListener animationListener;

    FabSheet(FAB fab, View sheet, View overlay, int sheetColor, int fabColor) {
        super(fab, sheet, overlay, sheetColor, fabColor);
    }

    public void hide(AnimationListener endListener) {
        animationListener = new AnimationListener(){
            @Override
            public void onStart() {
                super.onStart();
                endListener.onStart();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                endListener.onEnd();
                // Clearing the wrapper makes later plain hideSheet calls use the default hide
                // again.
                FabSheet.this.animationListener = null;
            }
        };

        super.hideSheet(animationListener);
    }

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
        // Resets the translation before reading it back, so the anchor is recorded from the reset
        // position.
        ViewHelper.setTranslationY(fab, 0f);
        ViewHelper.setTranslationX(fab, fab.getTranslationY());
        setFabAnchor(fab.getTranslationX(), fab.getTranslationY());
    }
}
