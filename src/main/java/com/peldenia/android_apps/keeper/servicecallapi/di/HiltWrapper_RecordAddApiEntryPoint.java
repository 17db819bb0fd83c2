/*
 * Empty interface whose whole contract comes from RecordAddApiEntryPoint.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di;

public interface HiltWrapper_RecordAddApiEntryPoint extends RecordAddApiEntryPoint {
}
