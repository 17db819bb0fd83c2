/*
 * Keeps one application-wide Locale taken from the JVM default, set when the constant is created
 * and replaced only when refreshLocale sees a different default.
 */
package unnamed;

import java.util.Locale;

public enum LocaleHolder {
    INSTANCE;
    private final String TAG = LocaleHolder.class.getSimpleName();

    private Locale locale;

    LocaleHolder() {
        refreshLocale();
    }

    public Locale getLocale() {
        return (Locale) locale.clone();
    }

    public boolean refreshLocale() {
        boolean refreshed = false;
        Locale newLocale = Locale.getDefault();
        // A cached en_US with default fr_FR swaps and returns true; equal locales return false.
        if (locale == null || (newLocale != null && !locale.equals(newLocale))) {
            refreshed = true;
            if (locale == null && newLocale == null) {
                locale = Locale.US;
                refreshed = false;
            } else {
                locale = newLocale;
            }
        }
        return refreshed;
    }
}
