/*
 * Holds the two values, list and folder, that a main activity display mode can take.
 */
package com.peldenia.android_apps.keeper;

public enum MainActivityDisplayMode {
    DISPLAY_MODE_LIST,
    DISPLAY_MODE_FOLDER
}
