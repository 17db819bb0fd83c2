/*
 * Dagger qualifier distinguishing the ThreadPoolExecutor binding provided in ThreadPoolModule.
 */
package com.peldenia.android_apps.keeper.di.record

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ThreadPoolFavIcon
