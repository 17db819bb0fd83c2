/*
 * Adds no members; it only inherits everything from PasskeyAfterLoginIntentApiEntryPoint.
 */
package com.peldenia.android_apps.keeper.passkeyapi.di;

public interface HiltWrapper_PasskeyAfterLoginIntentApiEntryPoint extends PasskeyAfterLoginIntentApiEntryPoint {
}
