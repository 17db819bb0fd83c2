/*
 * Lists the app's color themes, each bound to a style resource whose attributes supply its colors.
 * Name lookup accepts current names exactly and otherwise defers to OldTheme. The drawing helpers
 * build a radial gradient window background from the style's gradient start and end colors, read
 * through ThemeUtil.
 */
package com.peldenia.android_apps.keeper.common.theme;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;

public enum Theme {
    CLASSIC_BLUE(R.style.Theme_Keeper_ClassicBlue),
    BLUE_GREEN(R.style.Theme_Keeper_BlueGreen),
    RED_BLUE(R.style.Theme_Keeper_RedBlue),
    BURGUNDY(R.style.Theme_Keeper_Burgundy),
    FLAME(R.style.Theme_Keeper_Flame),
    GREEN(R.style.Theme_Keeper_Green),
    DEEP_OCEAN(R.style.Theme_Keeper_DeepOcean),
    GLAM(R.style.Theme_Keeper_Glam),
    ALUMINUM(R.style.Theme_Keeper_Aluminum),
    PHOENIX(R.style.Theme_Keeper_Phoenix);

    private final int styleId;

    Theme(int styleId) {
        this.styleId = styleId;
    }

    /**
     * Matches current names exactly and case-sensitively first: "FLAME" matches directly, while
     * "red" falls through to OldTheme.RED and returns FLAME; null or unknown names give null.
     */
    public static Theme getThemeForName(String name) {
        for (Theme theme : Theme.values()) {
            if (theme.name().equals(name)) {
                return theme;
            }
        }

        OldTheme oldTheme = OldTheme.getThemeForName(name);

        if (oldTheme != null) {
            return oldTheme.getNewTheme();
        }

        return null;
    }

    public GradientDrawable getGradientBackgroundForWindow(Context context) {
        Point size = DisplayUtils.getDisplaySize(context);
        // Sizes the gradient to the display size that DisplayUtils reports.
        return getGradientBackground(context, size.x, size.y);
    }

    public GradientDrawable getGradientBackground(Context context, float width, float height) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(
                new int[] { getGradientStartColor(context), getGradientEndColor(context) }
        );
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // The radius is 1.5 times the longer side; for 1080 by 2340 it is 3510.
        float maxRadius = Math.max(width, height);
        gradientDrawable.setGradientRadius(maxRadius * 1.5f);
        // Center coordinates are fractions of the drawable's bounds, so 0,0 puts the center at the
        // top-left corner and the colors spread toward the opposite corner.
        gradientDrawable.setGradientCenter(0f, 0f);
        gradientDrawable.setDither(true);
        return gradientDrawable;
    }

    private int getGradientStartColor(Context context) {
        // Reads from this theme's own style rather than the context's active theme, so colors come
        // from this value regardless of the theme applied to the context.
        return ThemeUtil.getThemeAttributeData(context, getStyleId(), R.attr.gradientStartColor);
    }

    private int getGradientEndColor(Context context) {
        return ThemeUtil.getThemeAttributeData(context, getStyleId(), R.attr.gradientEndColor);
    }

    public int getSolidColor(Context context) {
        return ThemeUtil.getThemeAttributeData(context, getStyleId(), R.attr.solidColor);
    }

    public int getColorAccent(Context context) {
        return ThemeUtil.getThemeAttributeData(context, getStyleId(), R.attr.colorAccent);
    }


    public int getStyleId() {
        return styleId;
    }

}
