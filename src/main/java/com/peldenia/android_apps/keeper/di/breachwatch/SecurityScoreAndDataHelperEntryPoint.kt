/*
 * Lets classes that Hilt does not construct obtain SecurityScoreAndDataHelper from the
 * application-wide singleton component.
 */
package com.peldenia.android_apps.keeper.di.breachwatch

import com.peldenia.android_apps.keeper.common.securityscore.SecurityScoreAndDataHelper
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SecurityScoreAndDataHelperEntryPoint {
    /**
     * Hilt implements this getter from the type's existing binding.
     */
    val securityScoreAndDataHelper: SecurityScoreAndDataHelper
}
