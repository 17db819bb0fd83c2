/*
 * Extends DigitalAssetLinksEntryPoint without adding members, exposing it under a wrapper name.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksapi.di;

public interface HiltWrapper_DigitalAssetLinksEntryPoint extends DigitalAssetLinksEntryPoint {
}
