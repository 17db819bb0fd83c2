/*
 * Picks which per-type field state creator builds the detail or edit state for a record field,
 * then hands the work to it. createDetailState and createEditState share the selectCreator
 * dispatch, which matches on the field's type and, for some types, on its id and custom-field
 * flag. A field therefore maps to the same creator whether it is viewed or edited. When no creator
 * matches, both methods return null without calling anything. The class keeps no mutable state,
 * and every creator it dispatches to is passed in through the constructor.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields.KnownFields

class TypedRecordFieldStateCreator(
    val accountNumberCreator: AccountNumberFieldStateCreator,
    val addressCreator: AddressFieldStateCreator,
    val addressRefCreator: AddressRefFieldStateCreator,
    val bankAccountCreator: BankAccountFieldStateCreator,
    val cardSecurityCodeCreator: CardSecurityCodeFieldStateCreator,
    val checkboxCreator: CheckboxFieldStateCreator,
    val companyCreator: CompanyFieldStateCreator,
    val customCreator: CustomFieldStateCreator,
    val databaseTypeCreator: DatabaseTypeFieldStateCreator,
    val dateCreator: DateFieldStateCreator,
    val directoryTypeCreator: DirectoryTypeFieldStateCreator,
    val emailCreator: EmailFieldStateCreator,
    val encryptionCreator: EncryptionFieldStateCreator,
    val fileCreator: FileFieldStateCreator,
    val fileRefCreator: FileRefFieldStateCreator,
    val hiddenCustomCreator: HiddenCustomFieldStateCreator,
    val hostCreator: HostFieldStateCreator,
    val keyPairCreator: KeyPairFieldStateCreator,
    val licenseNumberCreator: LicenseNumberFieldStateCreator,
    val loginCreator: LoginFieldStateCreator,
    val multilineCreator: MultilineFieldStateCreator,
    val nameCreator: NameFieldStateCreator,
    val networkVisibilityCreator: NetworkVisibilityFieldStateCreator,
    val secureNoteCreator: SecureNoteFieldStateCreator,
    val pamHostCreator: PamHostFieldStateCreator,
    val pamRbiUrlCreator: PamRbiUrlFieldStateCreator,
    val passkeyCreator: PasskeyFieldStateCreator,
    val passwordCreator: PasswordFieldStateCreator,
    val paymentCardCreator: PaymentCardFieldStateCreator,
    val paymentCardRefCreator: PaymentCardRefFieldStateCreator,
    val phoneCreator: PhoneFieldStateCreator,
    val pinCreator: PinFieldStateCreator,
    val privateKeyCreator: PrivateKeyFieldStateCreator,
    val scriptCreator: ScriptFieldStateCreator,
    val secretCreator: SecretFieldStateCreator,
    val securityQaCreator: SecurityQaFieldStateCreator,
    val textCreator: TextFieldStateCreator,
    val textNoteCreator: TextNoteFieldStateCreator,
    val textNotesCreator: TextNotesFieldStateCreator,
    val totpCreator: TotpFieldStateCreator,
    val urlCreator: UrlFieldStateCreator,
    val recipientNotesCreator: RecipientNotesFieldStateCreator,
) {
    // Returns null when selectCreator finds no creator. Otherwise it passes back the chosen
    // creator's createDetailField result unchanged.
    fun createDetailState(params: TypedRecordDetailFieldCreationParams): RootDetailFieldState? {
        return selectCreator(params.baseField, params.isCustomField)?.createDetailField(params)
    }

    // Uses the same dispatch as createDetailState, so a field's edit state comes from the same
    // creator as its detail state.
    fun createEditState(params: TypedRecordEditFieldCreationParams): RootEditFieldState? {
        return selectCreator(params.baseField, params.isCustomField)?.createEditField(params)
    }

    // Matches on field.type first. For Secret, Custom, Login and Text, the id and isCustomField
    // narrow the choice further. Any type not listed reaches the final else and gets null.
    fun selectCreator(field: BaseField, isCustomField: Boolean): FieldStateCreator? {
        return when (field.type) {
            FieldTypes.Types.AppFiller -> textCreator
            FieldTypes.Types.AddressRef -> addressRefCreator
            FieldTypes.Types.BankAccount -> bankAccountCreator
            FieldTypes.Types.CardRef -> paymentCardRefCreator
            FieldTypes.Types.Passkey -> passkeyCreator
            // The Password type goes to the text creator. The password creator is reached only by
            // a Secret-typed field whose id is the known Password id.
            FieldTypes.Types.Password -> textCreator
            FieldTypes.Types.SecurityQuestion -> securityQaCreator
            FieldTypes.Types.RecipientNotes -> recipientNotesCreator

            FieldTypes.Types.PamHostname -> pamHostCreator

            FieldTypes.Types.PaymentCard -> paymentCardCreator
            FieldTypes.Types.Name -> nameCreator
            FieldTypes.Types.FileRef -> fileRefCreator
            FieldTypes.Types.Multiline -> multilineCreator
            FieldTypes.Types.Address -> addressCreator
            FieldTypes.Types.Script -> scriptCreator
            FieldTypes.Types.KeyPair -> keyPairCreator
            FieldTypes.Types.Checkbox -> checkboxCreator
            // Secret fields split by id. The known Password and PinCode ids get their own
            // creators. Other ids render as text on standard fields, but on custom fields they get
            // no creator, so both create methods return null.
            FieldTypes.Types.Secret -> when (field.id) {
                KnownFields.Password.id -> passwordCreator
                KnownFields.PinCode.id -> pinCreator
                else -> if (!isCustomField) {
                    textCreator
                } else {
                    null
                }
            }

            FieldTypes.Types.Date -> dateCreator
            // The HiddenCustom id under the Custom type is shown through the secret creator on
            // standard fields and through the hidden-custom creator on custom fields. Every other
            // Custom id uses the custom creator.
            FieldTypes.Types.Custom -> if (field.id == FieldTypes.FieldIds.HiddenCustom.id) {
                if (!isCustomField) {
                    secretCreator
                } else {
                    hiddenCustomCreator
                }
            } else {
                customCreator
            }
            FieldTypes.Types.Host -> hostCreator
            FieldTypes.Types.Phone -> phoneCreator
            FieldTypes.Types.Otp -> totpCreator

            FieldTypes.Types.Email -> emailCreator

            FieldTypes.Types.PrivateKey -> privateKeyCreator
            FieldTypes.Types.Url -> urlCreator
            FieldTypes.Types.File -> fileCreator
            FieldTypes.Types.DirectoryType -> directoryTypeCreator

            FieldTypes.Types.PamRbiUrl -> pamRbiUrlCreator

            FieldTypes.Types.DatabaseType -> databaseTypeCreator
            FieldTypes.Types.IsSSIDHidden -> networkVisibilityCreator
            FieldTypes.Types.WifiEncryption -> encryptionCreator

            // A field typed HiddenCustom goes straight to the hidden-custom creator whatever
            // isCustomField says. The Custom-typed HiddenCustom id above does depend on that flag.
            FieldTypes.Types.HiddenCustom -> hiddenCustomCreator

            // Login-typed fields, and the known text fields that Fields.KnownFields types as Text
            // (login, company, account number ...), are dispatched by id, checked top-down with the
            // first match winning. Some branches compare the id against type names (Note, Secret,
            // HiddenCustom). Ids matching no branch fall back to the text creator.
            FieldTypes.Types.Login, FieldTypes.Types.Text -> when (field.id) {
                // The id is compared against a type name here, not a KnownFields id, and a match
                // yields null.
                FieldTypes.Types.PamTrafficSeed.typeName -> {
                    // we don't show this in the UI
                    null
                }

                KnownFields.Company.id -> companyCreator

                KnownFields.Login.id -> loginCreator

                KnownFields.AccountNumber.id -> accountNumberCreator

                KnownFields.CardSecurityCode.id -> cardSecurityCodeCreator

                // An id equal to the Note type name uses the text-note creator. This is separate
                // from the known Notes id below and from Note-typed fields, which use the
                // secure-note creator.
                FieldTypes.Types.Note.typeName -> textNoteCreator

                KnownFields.Notes.id -> textNotesCreator

                KnownFields.LicenseNumber.id -> licenseNumberCreator

                // Text or Login fields whose id equals the Secret or HiddenCustom type name get
                // those creators. They do not fall through to plain text.
                FieldTypes.Types.Secret.typeName -> secretCreator

                FieldTypes.Types.HiddenCustom.typeName -> hiddenCustomCreator

                else -> textCreator
            }

            // Only fields typed Note reach the secure-note creator. A Text or Login field with a
            // Note-named id is caught by the branch above.
            FieldTypes.Types.Note -> secureNoteCreator
            else -> null
        }
    }
}
