/*
 * Dagger module binding RecordLaunchDependencyInterface to RecordLaunchDependencyImpl, and because
 * it is unscoped it creates a new instance for each injection.
 */
package com.peldenia.android_apps.keeper.di.modules

import com.peldenia.android_apps.keeper.RecordLaunchDependencyImpl
import com.peldenia.android_apps.keeper.recordlaunch.RecordLaunchDependencyInterface
import dagger.Module
import dagger.Provides

@Module
class RecordLaunchDependencyModule {

    @Provides
    fun providesRecordLaunchDependencyInterface(): RecordLaunchDependencyInterface {
        return RecordLaunchDependencyImpl()
    }
}
