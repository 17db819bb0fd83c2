/*
 * Declares the accessor that EntryPointAccessors uses to fetch the PasskeyFieldHelperProvider.
 */
package com.peldenia.android_apps.keeper.passkeyapi.di

import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider

interface PasskeyFieldCheckerEntryPoint {
    val passkeyFieldChecker: PasskeyFieldHelperProvider
}
