/*
 * Sets the Round theme for round screens and the Square theme for any other shape, including null.
 */
package com.peldenia.android_apps.keeper.util2;

import android.content.Context;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.animation.ScreenShape;

public class ThemeUtils {

    public static void applyTheme(Context context, ScreenShape screenShape) {
        int theme = screenShape == ScreenShape.Round ? R.style.Theme_Round : R.style.Theme_Square;
        context.setTheme(theme);
    }
}
