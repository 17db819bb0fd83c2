/*
 * Declares a marker annotation with no members, kept only in class files by default.
 */
package com.peldenia.android_apps.keeper.common;

public @interface Ignore {
}
