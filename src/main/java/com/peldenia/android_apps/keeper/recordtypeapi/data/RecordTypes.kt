/*
 * Groups the enums that describe record templates: category strings, the keys a template
 * definition may carry with the data type expected under each, the built-in template ids with
 * their label and icon resources, and the custom field kinds a user can add. The outer class has
 * no members of its own, so the enums are reached as RecordTypes.Categories and so on.
 * UserStandardCustomField takes its ids from FieldTypes.Types, so it stays in step with the type
 * names defined there. Labels and icons here come from the shared resources module's R, not this
 * package's own R.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.resources.R

class RecordTypes {
    /**
     * Each value is the enum name with its first letter lowercased, e.g. Login gives "login" and
     * UnknownCategory gives "unknownCategory".
     */
    enum class Categories(val value: String) {
        Login("login"),
        File("file"),
        Payment("payment"),
        Bank("bank"),
        Id("id"),
        Address("address"),
        Note("note"),
        Folder("folder"),
        UnknownCategory("unknownCategory")
    }

    /**
     * key is the literal property name in a template definition and dataType the kind of value
     * expected under it; Fields is the only key whose value is an element rather than a string or
     * a boolean.
     */
    enum class TemplateField(
        val key: String,
        val dataType: FieldTypes.DataType
    ) {
        /**
         * The backslash escapes Kotlin's string template, so the key is the literal text $ref
         * rather than an interpolated variable; Id below works the same way and gives $id.
         */
        Ref("\$ref", FieldTypes.DataType.StringType),
        Id("\$id", FieldTypes.DataType.StringType),
        Type("type", FieldTypes.DataType.StringType),
        Categories("categories", FieldTypes.DataType.StringType),
        Custom("custom", FieldTypes.DataType.StringType),
        Description("description", FieldTypes.DataType.StringType),
        Fields("fields", FieldTypes.DataType.ElementType),
        Label("label", FieldTypes.DataType.StringType),
        Lookup("lookup", FieldTypes.DataType.StringType),
        Multiple("multiple", FieldTypes.DataType.BooleanType),
        Default("default", FieldTypes.DataType.BooleanType),
        Readonly("readonly", FieldTypes.DataType.BooleanType),
        Required("required", FieldTypes.DataType.BooleanType),
        PrivacyScreen("privacyScreen", FieldTypes.DataType.BooleanType),
        EnforceGeneration("enforceGeneration", FieldTypes.DataType.BooleanType),
        Complexity("complexity", FieldTypes.DataType.StringType)
    }

    /**
     * id is the template's identifier string and does not always match the enum name, e.g.
     * PaymentCard uses "bankCard" and SecuredNotes uses "encryptedNotes". label and icon default
     * to 0, but every entry sets both.
     */
    enum class StandardTemplates(
        val id: String,
        @StringRes
        val label: Int = 0,
        @DrawableRes
        val icon: Int = 0
    ) {
        Login("login", R.string.login, R.drawable.ic_login_record),
        PaymentCard("bankCard", R.string.payment_card, R.drawable.ic_card_record),
        Contact("contact", R.string.rt_label_contact, R.drawable.ic_contact_record),
        Address("address", R.string.android_contact_address, R.drawable.ic_address_record),
        BankAccount("bankAccount", R.string.rt_label_bankAccount, R.drawable.ic_bank_record),
        File("file", R.string.rt_label_file, R.drawable.ic_add_files),
        Photo("photo", R.string.rt_label_photo, R.drawable.ic_baseline_image),
        DriverLicense("driverLicense", R.string.rt_label_driverLicense, R.drawable.ic_drivers_license),
        BirthCertificate("birthCertificate", R.string.rt_label_birthCertificate, R.drawable.ic_certificate),
        DatabaseCredentials("databaseCredentials", R.string.rt_label_databaseCredentials, R.drawable.ic_database),
        ServerCredentials("serverCredentials", R.string.rt_label_serverCredentials, R.drawable.ic_server),
        HealthInsurance("healthInsurance", R.string.rt_label_healthInsurance, R.drawable.ic_health_insurance),
        Membership("membership", R.string.rt_label_membership, R.drawable.ic_membership),
        SecuredNotes("encryptedNotes", R.string.rt_label_encryptedNotes, R.drawable.ic_secure_note),
        Passport("passport", R.string.rt_label_passport, R.drawable.ic_passport),
        SsnCard("ssnCard", R.string.rt_label_ssnCard, R.drawable.ic_ssn_card),
        SoftwareLicense("softwareLicense", R.string.rt_label_softwareLicense, R.drawable.ic_software_license),
        SshKeys("sshKeys", R.string.rt_label_sshKeys, R.drawable.ic_ssh_key),
        General("general", R.string.rt_label_general, R.drawable.ic_description_black_24dp),
        /**
         * CustomTemplate reuses the general record_header string as its label rather than a
         * template-specific one.
         */
        CustomTemplate("customTemplate",R.string.record_header, R.drawable.ic_custom_template)
    }

    /**
     * id is the field type name returned by getTypeName on a FieldTypes.Types entry. The enum name
     * can differ from the type it uses, e.g. Text maps to Types.Custom, PaymentRef to
     * Types.CardRef and HiddenText to Types.HiddenCustom.
     */
    enum class UserStandardCustomField(
        val id: String,
        @StringRes
        val label: Int = 0,
        @DrawableRes
        val icon: Int = 0
    ) {
        Text(FieldTypes.Types.Custom.getTypeName(), R.string.text, R.drawable.ic_text),
        Login(FieldTypes.Types.Login.getTypeName(), R.string.login_or_username, R.drawable.ic_account_circle_black_24dp),
        Email(FieldTypes.Types.Email.getTypeName(), R.string.email, R.drawable.ic_email_black_24dp),
        Name(FieldTypes.Types.Name.getTypeName(), R.string.sf_name_label, R.drawable.ic_person_black_24dp),
        AddressRef(FieldTypes.Types.AddressRef.getTypeName(), R.string.android_contact_address, R.drawable.ic_address),
        Password(FieldTypes.Types.Password.getTypeName(), R.string.fastfill_password, R.drawable.ic_field_password),
        PinCode(FieldTypes.Types.Pin.getTypeName(), R.string.pin_code, R.drawable.ic_baseline_dialpad_24),
        PaymentRef(FieldTypes.Types.CardRef.getTypeName(), R.string.payment_card, R.drawable.ic_card_record),
        Phone(FieldTypes.Types.Phone.getTypeName(), R.string.android_contact_phonenumber, R.drawable.ic_phone),
        HiddenText(FieldTypes.Types.HiddenCustom.getTypeName(), R.string.hidden_field, R.drawable.ic_hidden),
        /**
         * Date takes its label from a string whose name points to the Material date picker input
         * hint, not from a dedicated field label.
         */
        Date(FieldTypes.Types.Date.getTypeName(), R.string.mtrl_picker_text_input_date_hint, R.drawable.ic_date),
        URL(FieldTypes.Types.Url.getTypeName(), R.string.url, R.drawable.ic_url),
        SecurityQA(FieldTypes.Types.SecurityQuestion.getTypeName(), R.string.security_question_answer_title, R.drawable.ic_security),
        MultiLineText(FieldTypes.Types.Multiline.getTypeName(), R.string.multi_line_text, R.drawable.ic_baseline_view_headline_24)
    }
}
