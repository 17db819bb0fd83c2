/*
 * Binds the TypedRecordCreator interface to DefaultTypedRecordCreator, which Dagger must be able
 * to obtain from the graph and passes in, so the module only upcasts.
 */
package com.peldenia.android_apps.keeper.di.recordtype

import com.peldenia.android_apps.keeper.common.recordtype.domain.TypedRecordCreator
import com.peldenia.android_apps.keeper.recordtype.domain.DefaultTypedRecordCreator
import dagger.Module
import dagger.Provides

@Module
class TypedRecordCreatorModule {

    @Provides
    fun providesTypedRecordCreator(
        typedRecordCreator: DefaultTypedRecordCreator
    ): TypedRecordCreator {
        return typedRecordCreator
    }
}
