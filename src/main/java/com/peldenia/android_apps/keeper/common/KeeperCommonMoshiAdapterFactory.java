/*
 * Supplies a Moshi JsonAdapter.Factory for this module's AutoValue types through create(), which
 * returns the generated AutoValueMoshi subclass.
 */
package com.peldenia.android_apps.keeper.common;

import com.ryanharter.auto.value.moshi.MoshiAdapterFactory;
import com.squareup.moshi.JsonAdapter;

@MoshiAdapterFactory
public abstract class KeeperCommonMoshiAdapterFactory implements JsonAdapter.Factory {
    public static JsonAdapter.Factory create() {
        return new AutoValueMoshi_KeeperCommonMoshiAdapterFactory();
    }
}
