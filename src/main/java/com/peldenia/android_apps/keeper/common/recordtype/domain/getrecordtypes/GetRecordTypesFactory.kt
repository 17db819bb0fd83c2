/*
 * Builds a GetRecordTypesProcessor from an Application by wiring in a resource provider, an API
 * client with no progress display, the local user and record template stores, a template builder
 * and the shared login status.
 */
package com.peldenia.android_apps.keeper.common.recordtype.domain.getrecordtypes

import android.app.Application
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder

object GetRecordTypesFactory {
    fun createGetRecordTypesProcessor(application: Application): GetRecordTypesProcessor {
        // Each call returns a new processor with new dependencies, except the login status, which
        // is the single shared instance.
        return GetRecordTypesProcessor(
            AndroidResourceProvider(application),
            API(application, API.ProgressType.NONE),
            LocalUserProcessor(application),
            RecordTemplateProcessor(),
            RecordTypeBuilder.newInstance(application),
            LoginStatus.INSTANCE
        )
    }
}
