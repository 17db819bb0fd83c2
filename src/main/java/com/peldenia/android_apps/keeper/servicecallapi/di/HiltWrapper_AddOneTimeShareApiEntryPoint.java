/*
 * Empty interface whose whole contract comes from AddOneTimeShareApiEntryPoint.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di;

public interface HiltWrapper_AddOneTimeShareApiEntryPoint extends AddOneTimeShareApiEntryPoint {
}
