/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.peldenia.android_apps.keeper.keeperfill;

public final class FastFillRecordManagement$$ExternalSyntheticBackport0 {}
