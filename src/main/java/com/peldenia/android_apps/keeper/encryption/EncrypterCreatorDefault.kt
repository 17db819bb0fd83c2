/*
 * Injection qualifier that marks the default binding among several of one type.
 */
package com.peldenia.android_apps.keeper.encryption

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class EncrypterCreatorDefault
