/*
 * Dagger qualifier annotation, kept in compiled binaries, for distinguishing an injected binding.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AddPasskeySearchComparator
