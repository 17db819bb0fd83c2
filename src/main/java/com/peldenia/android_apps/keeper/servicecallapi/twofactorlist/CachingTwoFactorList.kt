/*
 * Another binary-retained javax.inject qualifier, for choosing between injected bindings of the
 * same type.
 */
package com.peldenia.android_apps.keeper.servicecallapi.twofactorlist

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CachingTwoFactorList
