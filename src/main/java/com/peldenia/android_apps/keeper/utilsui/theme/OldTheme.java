/*
 * Maps legacy theme names to current Theme values, with several old themes collapsing onto the
 * same new one. Lookup by saved name ignores case and treats spaces as underscores.
 */
package com.peldenia.android_apps.keeper.utilsui.theme;

import com.peldenia.android_apps.keeper.utils.StringUtil;

public enum OldTheme {
    BLUE(Theme.CLASSIC_BLUE),
    LIGHT_LIGHT_GREEN(Theme.BLUE_GREEN),
    LIGHT_BLUE_GREY(Theme.BLUE_GREEN),
    LIGHT_ORANGE(Theme.BLUE_GREEN),
    GREEN_BLUE(Theme.BLUE_GREEN),
    /**
     * Follows ThemeUtil.DEFAULT_THEME rather than a fixed Theme constant.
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
    GREEN(Theme.GREEN);

    /**
     * Set once by the constructor and only read afterwards.
     */
    private Theme newTheme;

    OldTheme(Theme newTheme){
        this.newTheme = newTheme;
    }

    public Theme getNewTheme() {
        return newTheme;
    }

    public static OldTheme getThemeForName(String themeName) {
        if (StringUtil.isBlank(themeName)) {
            return null;
        }
        // Example: " Light Blue Grey " trims to "Light Blue Grey" and becomes "Light_Blue_Grey",
        // which matches LIGHT_BLUE_GREY ignoring case. Each space is replaced separately, so a
        // double space yields two underscores and no match.
        final String trimmedName = themeName.trim().replaceAll(" ", "_");
        for (OldTheme theme : values()) {
            if (trimmedName.equalsIgnoreCase(theme.name())) {
                return theme;
            }
        }
        // Both unknown and blank names return null, so callers must handle null.
        return null;
    }
}
