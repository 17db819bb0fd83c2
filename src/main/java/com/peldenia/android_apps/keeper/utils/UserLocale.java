package com.peldenia.android_apps.keeper.utils;

import java.util.Locale;

/**
 * Single shared holder of the current locale, filled when the enum is first used.
 */
public enum UserLocale {
    INSTANCE;

   private final String TAG = this.getClass().getSimpleName();

    private Locale locale;

    UserLocale() {
        updateLocale();
    }

    public Locale getLocale() {
        // Callers get a copy.
        return (Locale) locale.clone();
    }

    /**
     * Returns true only when the stored locale changed; if no locale is known at all, US is
     * stored.
     */
    public boolean updateLocale() {
        Locale newLocale = Locale.getDefault();
        if (locale != null && (newLocale == null || locale.equals(newLocale))) {
            return false;
        }
        if (locale == null && newLocale == null) {
            locale = Locale.US;
            return false;
        }
        locale = newLocale;
        return true;
    }
}
