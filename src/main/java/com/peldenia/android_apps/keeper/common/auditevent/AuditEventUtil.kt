/*
 * Entry points for audit events. The send methods wrap a record UID in an event and pass it to an
 * EventProcessor to store. uploadEvents builds an AuditEventUploader from a provider, an
 * UploadMapper over the shared encrypter and a new APICommand. Both paths read the provider
 * getter, so each call builds a new provider through a new factory.
 */
package com.peldenia.android_apps.keeper.common.auditevent

import android.content.Context
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.auditevent.data.AuditEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.FastFillEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.OpenRecordEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.source.AuditEventProvider
import com.peldenia.android_apps.keeper.common.auditevent.data.source.AuditEventProviderFactory
import com.peldenia.android_apps.keeper.common.auditevent.save.EventProcessor
import com.peldenia.android_apps.keeper.common.auditevent.upload.AuditEventUploader
import com.peldenia.android_apps.keeper.common.auditevent.upload.UploadMapper
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory

object AuditEventUtil {

    /**
     * Synchronized on this object, so two uploadEvents calls never overlap. Each call builds its
     * own uploader and mapper.
     */
    @JvmStatic
    @Synchronized
    fun uploadEvents(context: Context) {
        val uploadMapper = uploadMapper
        val APICommand = APICommand()
        AuditEventUploader(context, auditEventProvider, uploadMapper, APICommand).uploadAuditEvents()
    }

    private val uploadMapper: UploadMapper
        get() {
            return UploadMapper(encrypter)
        }

    private val auditEventProvider: AuditEventProvider
        get() = AuditEventProviderFactory().createAuditEventProvider()

    @JvmStatic
    fun sendOpenRecordEvent(recordUid: String) {
        handledEvent(OpenRecordEvent(recordUid))
    }

    @JvmStatic
    fun sendAutoFillEvent(recordUid: String) {
        handledEvent(FastFillEvent(recordUid))
    }

    /**
     * The processor gets the auditing check as a function rather than a value, so the "audit"
     * setting is read only when the processor invokes it.
     */
    fun handledEvent(auditEvent: AuditEvent) {
        val eventProcessor = EventProcessor(auditEventProvider,
                isAuditingEnabled())
        eventProcessor.persistEvent(auditEvent)
    }

    private val encrypter: EncrypterFactory
        get() = EncrypterFactory.INSTANCE
}
