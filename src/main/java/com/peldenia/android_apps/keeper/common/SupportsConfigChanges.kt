/*
 * Declares a marker interface with no members for classes to implement.
 */
package com.peldenia.android_apps.keeper.common

interface SupportsConfigChanges
