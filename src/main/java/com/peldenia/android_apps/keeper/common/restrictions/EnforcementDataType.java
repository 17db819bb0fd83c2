/*
 * Enumerates four data types as plain constants with no fields or methods.
 */
package com.peldenia.android_apps.keeper.common.restrictions;

public enum EnforcementDataType {
    Boolean,
    Array,
    String,
    Long
}
