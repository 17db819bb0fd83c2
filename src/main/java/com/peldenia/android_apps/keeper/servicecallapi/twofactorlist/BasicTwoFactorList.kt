/*
 * A javax.inject qualifier, kept in class files but hidden from reflection, that distinguishes
 * injected bindings.
 */
package com.peldenia.android_apps.keeper.servicecallapi.twofactorlist

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BasicTwoFactorList
