/*
 * Declares lookups of strings, colors and color-tinted drawables by Android resource id, for
 * implementations to supply.
 */
package com.peldenia.android_apps.keeper.common.dialogs;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public interface ResourceProvider {
    String getString(@StringRes int id);

    int getColor(@ColorRes int res);

    Drawable getTintedDrawable(@DrawableRes int res, @ColorInt int color);
}
