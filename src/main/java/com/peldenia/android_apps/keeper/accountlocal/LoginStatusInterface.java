package com.peldenia.android_apps.keeper.accountlocal;

/**
 * Implementations report the login state and accept the logging-out flag.
 * <p>
 * A Java interface, so that Kotlin callers may read {@code isLoggedIn} as a property or call it,
 * as both forms stand in the callers, whether they hold this type or the implementing class.
 */
public interface LoginStatusInterface {
    boolean isLoggedIn();

    void setLoggingOut(boolean loggingOut);
}
