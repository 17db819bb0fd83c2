/*
 * Injection qualifier that tells the GCM-labelled binding apart from others of its type.
 */
package com.peldenia.android_apps.keeper.encryption

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class EncrypterCreatorGcm
