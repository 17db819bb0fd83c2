/*
 * Supplies the strings that a credential dataset shows and fills for a record, reading login and
 * password through RecordProxy and the TOTP through the injected provider. The password and TOTP
 * depend on the recordAuthorized flag; the username does not.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential

import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy

class CredentialFieldDataProvider(
    private val resourceProvider: ResourceProvider,
    private val recordTotpProvider: RecordTotpProvider,
    private val recordProxy: RecordProxy,
) {

    fun getUsernameDisplay(record: Record): String {
        return recordProxy.getLogin(record).orEmpty()
    }

    /**
     * Both branches return the same login, so an unauthorized record still yields its username. A
     * null login becomes an empty string.
     */
    fun getUsernameData(record: Record, recordAuthorized: Boolean): String {
        return if (recordAuthorized) {
            recordProxy.getLogin(record).orEmpty()
        } else {
            getUsernameDisplay(record)
        }
    }

    fun getPresentationTitle(record: Record): String {
        return record.title
    }

    /**
     * An unauthorized record gets an empty password without reading the record at all.
     */
    fun getPasswordData(record: Record, recordAuthorized: Boolean): String {
        return if (recordAuthorized) {
            recordProxy.getPassword(record).orEmpty()
        } else {
            ""
        }
    }

    /**
     * The title comes from a string resource, so it is the same for every record.
     */
    fun getTotpPresentationTitle(): String {
        return resourceProvider.getString(R.string.two_factor_code)
    }

    /**
     * An unauthorized record gets an empty string, and the TOTP provider is never called for it.
     */
    fun getTotpData(record: Record, recordAuthorized: Boolean): String {
        return if (recordAuthorized) {
            recordTotpProvider.getTotp(record)
        } else {
            ""
        }
    }

}
