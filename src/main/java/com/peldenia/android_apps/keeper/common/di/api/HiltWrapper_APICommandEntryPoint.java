/*
 * Hilt wrapper interface that only extends APICommandEntryPoint and adds nothing.
 */
package com.peldenia.android_apps.keeper.common.di.api;

public interface HiltWrapper_APICommandEntryPoint extends APICommandEntryPoint {
}
