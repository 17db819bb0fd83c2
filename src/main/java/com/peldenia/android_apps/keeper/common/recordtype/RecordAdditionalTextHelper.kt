/*
 * Produces the short secondary text shown for a typed record, chosen by its record type id. That
 * text is a login name (falling back to a passkey username for logins), a full name, a street
 * address, or a masked card, bank or membership number. Field values are read through
 * RecordTypeFieldUtils, RecordTypeContains decides whether a passkey exists, and the injected
 * provider supplies the passkey helper.
 */
package com.peldenia.android_apps.keeper.common.recordtype

import android.content.Context
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.recordtype.ui.RecordTypePaymentCardDisplay
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider
import com.peldenia.android_apps.keeper.passkeyapi.di.PasskeyFieldCheckerProvider
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes.StandardTemplates
import javax.inject.Inject

class RecordAdditionalTextHelper @Inject constructor(
    private val recordTypeFieldUtils: RecordTypeFieldUtils,
    private val recordTypeContains: RecordTypeContains,
    private val passkeyFieldHelperProvider: PasskeyFieldHelperProvider
) {

    companion object {
        @JvmStatic
        fun newInstance(context: Context): RecordAdditionalTextHelper {
            val linkUtil = RecordTypeLinkUtil.newInstance()
            val recordTypeFieldUtils = RecordTypeFieldUtils(linkUtil)
            val applicationContext = context.applicationContext
            val passkeyFieldHelperProvider = PasskeyFieldCheckerProvider(applicationContext).passkeyFieldChecker
            val recordTypeContains = RecordTypeContains.newInstance()

            return RecordAdditionalTextHelper(recordTypeFieldUtils, recordTypeContains, passkeyFieldHelperProvider)
        }
    }

    /**
     * Branches are tested top to bottom and the first matching type id wins; any type not listed
     * yields null, and the result can also be null when the passkey helper is absent.
     */
    fun getTypedRecordAdditionalText(typedRecord: TypedRecord): String? {
        val recordTypeId = typedRecord.type

        return when {
            recordTypeId == StandardTemplates.Login.id -> {
                val login = recordTypeFieldUtils.getTypedRecordLogin(typedRecord)

                //regular login fields take precedence over passkeys key
                if (login.isBlank() && recordTypeContains.hasPasskey(typedRecord)) {
                    val passkeyFieldHelper = passkeyFieldHelperProvider.getPasskeyFieldHelper(typedRecord.fields)
                    passkeyFieldHelper?.username()
                } else {
                    login
                }
            }
            // Server, database and SSH key records reuse the same login lookup as the Login type
            // but never fall back to a passkey.
            recordTypeId == StandardTemplates.ServerCredentials.id -> {
                recordTypeFieldUtils.getTypedRecordLogin(typedRecord)
            }
            recordTypeId == StandardTemplates.DatabaseCredentials.id -> {
                recordTypeFieldUtils.getTypedRecordLogin(typedRecord)
            }
            recordTypeId == StandardTemplates.SshKeys.id -> {
                recordTypeFieldUtils.getTypedRecordLogin(typedRecord)
            }
            // Card, bank account and membership numbers all go through maskedCardNumber; only the
            // count argument differs (4 here, 3 for bank accounts).
            recordTypeId == StandardTemplates.PaymentCard.id -> {
                val cardNumber = recordTypeFieldUtils.getPaymentCardNumber(typedRecord)
                RecordTypePaymentCardDisplay.maskedCardNumber(cardNumber, 4)
            }
            // Identity-style documents share one branch that shows the holder's full name.
            recordTypeId == StandardTemplates.Contact.id
                    || recordTypeId == StandardTemplates.DriverLicense.id
                    || recordTypeId == StandardTemplates.Passport.id
                    || recordTypeId == StandardTemplates.SsnCard.id
                    || recordTypeId == StandardTemplates.BirthCertificate.id
                    || recordTypeId == StandardTemplates.HealthInsurance.id -> {
                recordTypeFieldUtils.getFullName(typedRecord)
            }
            recordTypeId == StandardTemplates.BankAccount.id -> {
                val bankAccountNumber = recordTypeFieldUtils.getBankAccount(typedRecord)
                RecordTypePaymentCardDisplay.maskedCardNumber(bankAccountNumber, 3)
            }
            recordTypeId == StandardTemplates.Address.id -> {
                recordTypeFieldUtils.getStreetAddress(typedRecord)
            }
            recordTypeId == StandardTemplates.Address.id -> {
                recordTypeFieldUtils.getStreetAddress(typedRecord)
            }
            recordTypeId == StandardTemplates.Membership.id -> {
                val memberAccount = recordTypeFieldUtils.getMemberAccount(typedRecord)
                RecordTypePaymentCardDisplay.maskedCardNumber(memberAccount, 4)
            }
            else -> null
        }
    }
}
