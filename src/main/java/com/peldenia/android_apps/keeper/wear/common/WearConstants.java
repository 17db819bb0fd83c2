/*
 * Groups fixed values as static constants: capability names, a message path, preference and extra
 * keys, field name strings, animation asset settings, a charset and a timeout. The private
 * constructor blocks instantiation, so every member is reached through the class name.
 */
package com.peldenia.android_apps.keeper.wear.common;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

public class WearConstants
{

    public static final String KEEPER_WEARABLE_CAPABILITY_NAME = "keeper_wearable";
    public static final String KEEPER_HANDHELD_CAPABILITY_NAME = "keeper_handheld";

    public static final String FAVORITES_PATH = "/favorites";

    public static final String WEAR_MESSAGE_DATA = "WEAR_MESSAGE_DATA";
    public static final String WEAR_JSON_DATA = "WEAR_JSON_DATA";

    public static final String WEAR_PREFERENCES = "wear_prefs";
    public static final String DISPLAY_ON_WATCH = "display_on_watch";
    public static final String DNA_TWO_FACTOR_ENABLED = "dna_two_factor_enabled";

    public static final String FIELD_TITLE = "title";
    public static final String FIELD_LOGIN = "login";
    public static final String FIELD_PASSWORD = "password";
    public static final String FIELD_LINK = "link";
    public static final String FIELD_NOTES = "notes";
    public static final String FIELD_CUSTOMFIELDS = "customFields";
    public static final String FIELD_UID = "uid";
    public static final String RECORD_JSON = "record_json";
    public static final int LOGIN_SUCCESS_OR_FAILURE_DISPLAY_TIME = 7000;

    public static final String COUNTDOWN_ANIMATION_LOADED = "countdown-animation-loaded";

    public static final String ANIMATION_BASE_NAME = "orange_";
    /**
     * The file count and the loop frame count differ, 31 against 30, so code using them must not
     * treat them as interchangeable.
     */
    public static final int ANIMATION_TOTAL_FILE_COUNT = 31;
    public static final int ANIMATION_LOOP_FRAME_COUNT = 30;
    public static final String CACHE_DIR_PATH = "/assets/wear_animations/passcode_countdown/";

    /**
     * Aliases StandardCharsets.UTF_8, which every Java platform provides, so no charset lookup by
     * name is needed.
     */
    public static final Charset UTF8 = StandardCharsets.UTF_8;

    /**
     * TimeUnit turns 45 seconds into 45000, so this long holds milliseconds.
     */
    public static final long HANDHELD_VERIFICATION_TIMEOUT = TimeUnit.SECONDS.toMillis(45);

    private WearConstants() { }
}
