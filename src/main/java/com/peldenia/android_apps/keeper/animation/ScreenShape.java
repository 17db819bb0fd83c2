/*
 * Two screen forms, which select the round or the square theme.
 */
package com.peldenia.android_apps.keeper.animation;

public enum ScreenShape {
    Rectangular,
    Round
}
