/*
 * Two constants naming the countdown animation's width and height.
 */
package com.peldenia.android_apps.keeper.wear;

public enum CountdownDimension
{
    CountdownAnimationWidth,
    CountdownAnimationHeight
}
