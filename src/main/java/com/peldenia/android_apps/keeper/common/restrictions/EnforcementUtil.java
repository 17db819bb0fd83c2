/*
 * Static helpers that store enforcement values in Settings keyed by each Enforcement's name(), and
 * read them back with the enforcement's own default as the fallback. Each call builds a new
 * Settings over Database.getDB() and EncrypterFactory.INSTANCE, so no instance is shared.
 */
package com.peldenia.android_apps.keeper.common.restrictions;

import com.peldenia.android_apps.keeper.enforcement.Enforcement;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;

public class EnforcementUtil {

    private EnforcementUtil() {
        // Throwing here blocks instantiation even through reflection.
        throw new IllegalArgumentException("Do not instantiate this class");
    }

    static void saveEnforcement(Enforcement enforcement, boolean value) {
        getSettings().save(enforcement.name(), value);
    }

    static void saveEnforcement(Enforcement enforcement, String value) {
        // String values are saved with the PLAINTEXT option; the other overloads use the default
        // options.
        getSettings().save(enforcement.name(), value, Settings.Options.PLAINTEXT);
    }

    public static void saveEnforcement(Enforcement enforcement, int value) {
        getSettings().save(enforcement.name(), value);
    }

    public static void saveEnforcement(Enforcement enforcement, long value) {
        getSettings().save(enforcement.name(), value);
    }

    public static boolean getBoolean(Enforcement enforcement) {
        // The default is cast to the requested type; a default of another type throws
        // ClassCastException.
        return getSettings().getBoolean(enforcement.name(), (boolean)enforcement.getDefaultValue());
    }

    public static String getString(Enforcement enforcement) {
        return getSettings().getString(enforcement.name(), (String)enforcement.getDefaultValue());
    }

    public static long getLong(Enforcement enforcement) {
        // Casting the Object default to long unboxes only a Long; an Integer default throws
        // ClassCastException.
        return getSettings().getLong(enforcement.name(), (long)enforcement.getDefaultValue());
    }

    private static Settings getSettings() {
        return new Settings(Database.getDB(), EncrypterFactory.INSTANCE);
    }

}
