/*
 * Assembles an audit event provider. A mapper is built from the JSON creator and the encrypter
 * factory, then handed, together with the database and the auditing check, to a DAO-backed
 * provider. Each dependency has a default, so callers can construct the factory with no arguments.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data.source

import com.peldenia.android_apps.keeper.common.auditevent.isAuditingEnabled
import com.peldenia.android_apps.keeper.common.auditevent.data.source.database.AuditEventDbMapper
import com.peldenia.android_apps.keeper.common.auditevent.data.source.database.AuditEventProviderDao
import com.peldenia.android_apps.keeper.common.auditevent.data.source.database.JsonEventCreator
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory

import io.requery.android.database.sqlite.SQLiteDatabase

class AuditEventProviderFactory(private val encrypterFactory: EncrypterFactory = EncrypterFactory.INSTANCE,
                                private val database: SQLiteDatabase = Database.getDB(),
                                private val jsonEventCreator: JsonEventCreator = JsonEventCreator(),
                                private val auditingEnabled: () -> Boolean = isAuditingEnabled()) {

    /**
     * Builds a new mapper and provider on each call. All of them share the database handle and
     * auditing check captured when this factory was constructed.
     */
    fun createAuditEventProvider(): AuditEventProvider {
        val mapper = AuditEventDbMapper(jsonEventCreator, encrypterFactory)
        return AuditEventProviderDao(database, mapper, auditingEnabled)
    }
}
