/*
 * Adds no members; it only inherits everything from PasskeyFieldCheckerEntryPoint.
 */
package com.peldenia.android_apps.keeper.passkeyapi.di;

public interface HiltWrapper_PasskeyFieldCheckerEntryPoint extends PasskeyFieldCheckerEntryPoint {
}
