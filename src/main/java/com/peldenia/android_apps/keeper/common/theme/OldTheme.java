/*
 * Maps theme names from an earlier naming scheme onto current Theme values, with several old names
 * sharing one new theme; Theme.getThemeForName falls back to it when no current name matches.
 */
package com.peldenia.android_apps.keeper.common.theme;

import androidx.annotation.Nullable;

import com.peldenia.android_apps.keeper.common.util.StringUtil;

public enum OldTheme {
    BLUE(Theme.CLASSIC_BLUE),
    LIGHT_LIGHT_GREEN(Theme.BLUE_GREEN),
    LIGHT_BLUE_GREY(Theme.BLUE_GREEN),
    LIGHT_ORANGE(Theme.BLUE_GREEN),
    GREEN_BLUE(Theme.BLUE_GREEN),
    /**
     * ThemeUtil.DEFAULT_THEME is CLASSIC_BLUE, so this old name maps there.
     */
    DARK_LIGHT_GREEN(ThemeUtil.DEFAULT_THEME),
    DARK_BLUE_GREY(Theme.ALUMINUM),
    DARK_ORANGE(Theme.ALUMINUM),
    CAMO(Theme.ALUMINUM),
    PINK(Theme.RED_BLUE),
    LEAF(Theme.GREEN),
    WOOD(Theme.ALUMINUM),
    DOTS(Theme.BURGUNDY),
    CITY(Theme.ALUMINUM),
    GOLD(Theme.PHOENIX),
    EBONY(Theme.ALUMINUM),
    RED(Theme.FLAME),
    METAL(Theme.ALUMINUM),
    GREEN(Theme.GREEN),
    ;

    private Theme newTheme;

    OldTheme(Theme newTheme) {
        this.newTheme = newTheme;
    }

    public Theme getNewTheme() {
        return newTheme;
    }

    @Nullable
    public static OldTheme getThemeForName(@Nullable String name) {
        if (StringUtil.isBlank(name)) {
            return null;
        } else {
            // Trims and turns each space into an underscore before a case-insensitive match, so "
            // dark orange" becomes DARK_ORANGE and maps to ALUMINUM.
            name = name.trim().replaceAll(" ", "_");
        }

        for (OldTheme theme : OldTheme.values()) {
            if (name.equalsIgnoreCase(theme.name())) {
                return theme;
            }
        }
        return null;
    }
}
