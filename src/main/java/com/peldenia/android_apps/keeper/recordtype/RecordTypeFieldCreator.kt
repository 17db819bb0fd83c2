/*
 * Builds the UI field-type object for a record field, choosing first by the field's type and then,
 * for some types, by its field id, label or custom flag. There are two separate mappings. getField
 * looks up a table of factory lambdas, and createCustomField uses its own when-expression, so the
 * same type can produce different classes; a Note type gives SecureNotesFieldType in the table and
 * NotesFieldType in createCustomField. setFieldAttributes then applies the label and, for custom
 * fields, the maskCustomFields enforcement read through EnforcementHelper. Either mapping returns
 * null when no class applies.
 */
package com.peldenia.android_apps.keeper.recordtype

import android.content.Context
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.recordtype.ui.fieldtypes.FileFieldType
import com.peldenia.android_apps.keeper.recordtype.ui.fieldtypes.LoginTextFieldType
import com.peldenia.android_apps.keeper.recordtype.ui.fieldtypes.UrlFieldType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes.Types
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields.KnownFields
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.BaseFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.AccountNumberFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.AddressCustomFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.AddressFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.BankAccountFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.BirthDateFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.CardholderNameFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.CompanyFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.CustomTextType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.CustomTextTypeHidden
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.DateFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.EmailFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.ExpirationDateFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.HiddenTextFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.HostFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.KeyPairFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.LicenseNumberFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.LoginEmailFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.MultilineFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.NameFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.NotesFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.PasskeyFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.PasswordFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.PaymentCardFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.PhoneFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.PinFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.SecureNotesFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.SecurityQAFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.SecurityQAFieldTypeCustom
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.TextFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.TitleFieldType
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.AddPaymentItem
import javax.inject.Inject

/**
 * Built by injection, or through newInstance where no injector is available. The enforcement
 * helper is the only state held besides the mapping table.
 */
class RecordTypeFieldCreator @Inject constructor(private val enforcements: EnforcementHelper) {

    companion object {
        @JvmStatic
        fun newInstance(context: Context): RecordTypeFieldCreator =
            RecordTypeFieldCreator(EnforcementHelper.newInstance(context.applicationContext))
    }

    /**
     * Table keyed by field type. Each lambda receives the field and a context and may return null.
     * A type with no entry, such as CardRef, gives null from getField because the lookup finds
     * nothing.
     */
    private val fieldTypeToBaseFieldType = mapOf<Types, (BaseField, Context) -> BaseFieldType<*>?>(
        Types.Text to { baseField, context ->
            when (baseField.fieldId) {
                KnownFields.Company.id -> CompanyFieldType(context)
                // Only isCustom exactly true picks the email variant. A false or null value falls
                // through to the text variant.
                KnownFields.Login.id -> {
                    if (baseField.isCustom == true) {
                        LoginEmailFieldType(context)
                    } else {
                        LoginTextFieldType(context)
                    }
                }
                KnownFields.Title.id -> TitleFieldType(context)
                KnownFields.AccountNumber.id -> AccountNumberFieldType(context)
                // A Text field with the card security code id maps to null, so getField returns
                // null for it.
                KnownFields.CardSecurityCode.id -> null
                KnownFields.Notes.id -> SecureNotesFieldType(context)
                KnownFields.LicenseNumber.id -> LicenseNumberFieldType(context)
                // This branch compares the field id with the Secret type's name, not with a known
                // field id. A Text field whose id equals that name is shown as hidden text.
                FieldTypes.Types.Secret.typeName -> HiddenTextFieldType(context)
                else -> {
                    // Fallback for any other Text id. The cardholder check compares the field's
                    // label with a localized string, so it matches only when the stored label
                    // equals that string in the current locale.
                    if (isCardholderNameField(baseField, context)) {
                        CardholderNameFieldType(context)
                    } else {
                        TextFieldType(context)
                    }
                }
            }
        },
        Types.Url to { _, context -> UrlFieldType(context) },
        Types.Multiline to { _, context -> MultilineFieldType(context) },
        Types.File to { _, context -> TextFieldType(context) },
        Types.FileRef to { _, context -> FileFieldType(context) },
        Types.Email to { _, context -> EmailFieldType(context) },
        Types.Phone to { _, context -> PhoneFieldType(context) },
        Types.Name to { _, context -> NameFieldType(context) },
        Types.Address to { _, context -> AddressFieldType(context) },
        Types.AddressRef to { _, context -> TextFieldType(context) },
        Types.Secret to { baseField, context ->
            when (baseField.fieldId) {
                // Secret fields with the Password or PinCode id get their own classes. Every other
                // Secret id is shown as plain text.
                KnownFields.Password.id -> PasswordFieldType(context)
                KnownFields.PinCode.id -> PinFieldType(context)
                else -> TextFieldType(context)
            }
        },
        Types.SecurityQuestion to { _, context -> SecurityQAFieldType(context) },
        Types.Otp to { _, context -> TextFieldType(context) },
        Types.PaymentCard to { _, context -> PaymentCardFieldType(context) },
        Types.Date to { baseField, context ->
            when (baseField.fieldId) {
                // Birth and expiration dates get their own classes. Any other Date id uses the
                // generic date type.
                KnownFields.BirthDate.id -> BirthDateFieldType(context)
                KnownFields.ExpirationDate.id -> ExpirationDateFieldType(context)
                else -> DateFieldType(context)
            }
        },
        Types.BankAccount to { _, context -> BankAccountFieldType(context) },
        Types.PrivateKey to { _, context -> TextFieldType(context) },
        Types.Custom to { _, context -> CustomTextType(context) },
        Types.HiddenCustom to { _, context -> CustomTextType(context) },
        Types.Password to { _, context -> TextFieldType(context) },
        Types.Note to { _, context -> SecureNotesFieldType(context) },
        Types.Host to { _, context -> HostFieldType(context) },
        Types.KeyPair to { _, context -> KeyPairFieldType(context) },
        Types.AppFiller to { _, context -> TextFieldType(context) },
        Types.Passkey to { _, context -> PasskeyFieldType(context) }
    )

    /**
     * The enforcement is read again on every call, so a changed value takes effect on the next
     * setFieldAttributes.
     */
    private fun getMaskedCustomFieldsEnforcement(): Boolean {
        return enforcements.getBoolean(Enforcement.maskCustomFields)
    }

    fun setFieldAttributes(
        fieldType: BaseFieldType<*>,
        label: String?,
        typeName: String,
        recordTitle: String
    ) {
        // Null, empty or whitespace-only labels are skipped, and setLabel is not called for them.
        // The type name and record title are passed along with the label.
        label?.takeIf { it.isNotBlank() }?.let {
            fieldType.setLabel(it, typeName, recordTitle)
        }

        // Custom fields are masked according to the enforcement
        if (fieldType.isCustomField) {
            // Passes false as well as true, so this can also turn the privacy screen off for a
            // custom field. Fields that are not custom are left untouched.
            fieldType.setPrivacyScreen(getMaskedCustomFieldsEnforcement())
        }
    }

    /**
     * Uses exact, case-sensitive string equality between the label and the resource string.
     */
    private fun isCardholderNameField(baseField: BaseField, context: Context): Boolean {
        return baseField.label == context.getString(R.string.stf_cardholderName)
    }

    /**
     * Gives null when the type has no table entry or when its lambda returns null. For example, a
     * Text field with the CardSecurityCode id yields null.
     */
    fun getField(field: BaseField, context: Context): BaseFieldType<*>? {
        return fieldTypeToBaseFieldType[field.fieldType]?.invoke(field, context)
    }

    /**
     * Mapping for custom fields, separate from the table. Login always gets the email variant
     * here, and AddressRef, HiddenCustom and SecurityQuestion get custom-specific classes. Types
     * not listed, such as File, FileRef, Otp and PrivateKey, return null.
     */
    fun createCustomField(field: BaseField, context: Context): BaseFieldType<*>? {
        val fieldType = when (field.fieldType) {
            Types.Text -> {
                when (field.fieldId) {
                    KnownFields.Company.id -> CompanyFieldType(context)
                    KnownFields.AccountNumber.id -> AccountNumberFieldType(context)
                    KnownFields.Login.id -> LoginEmailFieldType(context)
                    KnownFields.LicenseNumber.id -> LicenseNumberFieldType(context)
                    // A Text field whose id equals the Note type name gets secure notes here. The
                    // table has no such branch and sends it to TextFieldType.
                    Types.Note.typeName -> SecureNotesFieldType(context)
                    Types.Secret.typeName -> HiddenTextFieldType(context)
                    KnownFields.LicenseNumber.id -> LicenseNumberFieldType(context)
                    else -> TextFieldType(context)
                }
            }
            Types.Email -> EmailFieldType(context)
            Types.Name -> NameFieldType(context)
            Types.AddressRef -> AddressCustomFieldType(context)
            Types.Password -> TextFieldType(context)
            // CardRef is mapped only here. getField returns null for it.
            Types.CardRef -> AddPaymentItem(context)
            Types.PaymentCard -> PaymentCardFieldType(context)
            Types.Phone -> PhoneFieldType(context)
            Types.HiddenCustom -> CustomTextTypeHidden(context)
            Types.Date -> when (field.fieldId) {
                KnownFields.BirthDate.id -> BirthDateFieldType(context)
                KnownFields.ExpirationDate.id -> ExpirationDateFieldType(context)
                else -> DateFieldType(context)
            }
            Types.Url -> UrlFieldType(context)
            Types.SecurityQuestion -> SecurityQAFieldTypeCustom(context)
            Types.Multiline -> MultilineFieldType(context)
            Types.Custom -> CustomTextType(context)
            // Unlike the table, a Secret field with any id other than Password or PinCode returns
            // null here instead of plain text.
            Types.Secret -> when (field.fieldId) {
                KnownFields.Password.id -> PasswordFieldType(context)
                KnownFields.PinCode.id -> PinFieldType(context)
                else -> null
            }
            Types.BankAccount -> BankAccountFieldType(context)
            Types.Address -> AddressFieldType(context)
            Types.Host -> HostFieldType(context)
            Types.KeyPair -> KeyPairFieldType(context)
            // Note maps to NotesFieldType here, while the table uses SecureNotesFieldType for the
            // same type.
            Types.Note -> NotesFieldType(context)
            Types.AppFiller -> TextFieldType(context)
            Types.Passkey -> PasskeyFieldType(context)
            else -> null
        }
        // Returned as created, without a label or privacy setting; setFieldAttributes is the
        // method that applies those.
        return fieldType
    }
}
