/*
 * Holds one shared string constant, RESET_MASTER_PASSWORD, for settings code.
 */
package com.peldenia.android_apps.keeper.options;

public class SettingsDialogs {
    public static final String RESET_MASTER_PASSWORD = "reset_master_password";
}
