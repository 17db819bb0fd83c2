/*
 * Three enums pair a string field id with a FieldTypes.Types value. KnownFields holds the main
 * table, where several ids share one type: date, birthDate and expirationDate are all Date, and
 * password and pinCode are both Secret. ExcludedFields and ExcludedFieldsForNewRecords each hold a
 * single entry with the same id-and-type shape. The passkey id appears both in
 * ExcludedFieldsForNewRecords and in KnownFields.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.data.field

class Fields {

    /**
     * A single entry, appFiller, typed AppFiller.
     */
    enum class ExcludedFields(val id: String, val type: FieldTypes.Types) {
        AppFiller("appFiller", FieldTypes.Types.AppFiller)
    }

    /**
     * Passkey is listed here and also in KnownFields, with the same id and type.
     */
    enum class ExcludedFieldsForNewRecords(val id: String, val type: FieldTypes.Types) {
        Passkey("passkey", FieldTypes.Types.Passkey),
    }

    /**
     * Ids are case-sensitive camelCase strings, and each one is unique within this enum.
     */
    enum class KnownFields(val id: String, val type: FieldTypes.Types) {
        Title("title", FieldTypes.Types.Text),
        Login("login", FieldTypes.Types.Text),
        Password("password", FieldTypes.Types.Secret),
        Name("name", FieldTypes.Types.Name),
        Company("company", FieldTypes.Types.Text),
        Phone("phone", FieldTypes.Types.Phone),
        Email("email", FieldTypes.Types.Email),
        Address("address", FieldTypes.Types.Address),
        AddressRef("addressRef", FieldTypes.Types.AddressRef),
        PaymentCard("paymentCard", FieldTypes.Types.PaymentCard),
        CardRef("cardRef", FieldTypes.Types.CardRef),
        Date("date", FieldTypes.Types.Date),
        BirthDate("birthDate", FieldTypes.Types.Date),
        ExpirationDate("expirationDate", FieldTypes.Types.Date),
        CardSecurityCode("cardSecurityCode", FieldTypes.Types.Text),
        AccountNumber("accountNumber", FieldTypes.Types.Text),
        GroupNumber("groupNumber", FieldTypes.Types.Text),
        BankAccount("bankAccount", FieldTypes.Types.BankAccount),
        /**
         * The notes and note ids are separate entries that both map to Multiline.
         */
        Notes("notes", FieldTypes.Types.Multiline),
        Note("note", FieldTypes.Types.Multiline),
        Url("url", FieldTypes.Types.Url),
        Photo("photo", FieldTypes.Types.File),
        File("file", FieldTypes.Types.File),
        FileRef("fileRef", FieldTypes.Types.FileRef),
        Host("host", FieldTypes.Types.Host),
        SecurityQuestion("securityQuestion", FieldTypes.Types.SecurityQuestion),
        PinCode("pinCode", FieldTypes.Types.Secret),
        /**
         * The oneTimeCode and otp ids both map to Otp.
         */
        OneTimeCode("oneTimeCode", FieldTypes.Types.Otp),
        Otp("otp", FieldTypes.Types.Otp),
        PrivateKey("privateKey", FieldTypes.Types.PrivateKey),
        Custom("custom", FieldTypes.Types.Custom),
        HiddenCustom("hiddenCustom", FieldTypes.Types.HiddenCustom),
        KeyPair("keyPair", FieldTypes.Types.KeyPair),
        /**
         * The multiline id maps to Text, not to the Multiline type that notes and note use.
         */
        Multiline("multiline", FieldTypes.Types.Text),
        LicenseNumber("licenseNumber", FieldTypes.Types.Text),
        Passkey("passkey", FieldTypes.Types.Passkey),
        /**
         * The unknownField id is typed Text.
         */
        UnknownField("unknownField", FieldTypes.Types.Text),
    }
}
