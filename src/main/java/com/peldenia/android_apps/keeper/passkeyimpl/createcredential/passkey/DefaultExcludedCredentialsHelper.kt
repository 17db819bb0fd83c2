/*
 * Reports whether any record returned by getRecordsWithoutDeletions already holds a populated
 * passkey whose credential id appears in the excludeCredentials list. The scan runs on the IO
 * context from CoroutineContextProvider. For each record, the record's typed fields go to
 * PasskeyFieldHelperProvider, and the resulting helper supplies the stored credential id. The
 * first match ends the scan.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider
import com.peldenia.android_apps.keeper.passkeyimpl.util.allTypedRecordFields
import com.peldenia.android_apps.keeper.webauthnapi.KeeperPublicKeyCredentialDescriptor
import java.nio.ByteBuffer
import javax.inject.Inject
import kotlinx.coroutines.withContext

/**
 * Checks whether any record already holds a populated passkey whose credential id
 * is one of the given excludeCredentials.
 */
class DefaultExcludedCredentialsHelper @Inject constructor(
    private val contextProvider: CoroutineContextProvider,
    private val recordDaoFacade: RecordDaoFacade,
    private val passkeyFieldHelperProvider: PasskeyFieldHelperProvider
) : ExcludedCredentialsHelper {
    /**
     * An empty exclude list returns false at once, without reading the database.
     */
    override suspend fun doesMatchingCredentialExist(excludeCredentials: List<KeeperPublicKeyCredentialDescriptor>): Boolean {
        if (excludeCredentials.isEmpty()) {
            return false
        }

        return withContext(contextProvider.io) {
            val unencryptedRecords = recordDaoFacade.getRecordsWithoutDeletions()

            if (unencryptedRecords.isEmpty()) {
                return@withContext false
            }

            // ByteBuffer gives content-based equality for the id byte arrays
            val excludedIds = excludeCredentials.map { ByteBuffer.wrap(it.id) }.toSet()
            // Records are skipped when they have no passkey helper, an unpopulated passkey or a
            // null credential id, so only populated passkeys can produce true.
            for (unencryptedRecord in unencryptedRecords) {
                val typedFields = unencryptedRecord.typedRecord.allTypedRecordFields()

                val passkeyFieldHelper = passkeyFieldHelperProvider.getPasskeyFieldHelper(typedFields)

                if (passkeyFieldHelper != null
                    && passkeyFieldHelper.isPasskeyPopulated()) {
                    val storedCredentialId = passkeyFieldHelper.credentialId()
                    // The set lookup hashes the wrapped bytes, so each stored id costs one lookup
                    // whatever the size of the exclude list.
                    if (storedCredentialId != null && excludedIds.contains(ByteBuffer.wrap(storedCredentialId))) {
                        return@withContext true
                    }
                }
            }

            return@withContext false
        }
    }

    companion object {
        private val TAG = DefaultExcludedCredentialsHelper::class.java.simpleName
    }
}
