package com.peldenia.android_apps.keeper.recordtypeapi.data.field;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * The record-type vocabulary: field types with the data type their values hold, the elements of
 * multi-part fields, the standard field ids, and the template lookup/multiple settings. The string
 * forms are what typed-record JSON stores in "type".
 */
public final class FieldTypes {

    private static final String LABEL_PREFIX = "stf_";

    private FieldTypes() {
    }

    /** The kind of value a field or element holds. */
    public enum DataType {
        StringType, DigitsType, BooleanType, DateType, ElementType, JsonType
    }

    /** Parts of multi-part fields, keyed by their JSON names. */
    public enum Elements {
        FirstName("first"),
        MiddleName("middle"),
        LastName("last"),
        Street1("street1"),
        Street2("street2"),
        City("city"),
        State("state"),
        Zip("zip"),
        Country("country"),
        PhoneRegion("region"),
        PhoneNumber("number"),
        PhoneExt("ext"),
        PhoneType("type"),
        CardNumber("cardNumber"),
        CardExpirationDate("cardExpirationDate"),
        CardSecurityCode("cardSecurityCode"),
        AccountType("accountType"),
        RoutingNumber("routingNumber"),
        AccountNumber("accountNumber"),
        OtherType("otherType"),
        HostName("hostName"),
        Port("port"),
        Question("question"),
        Answer("answer"),
        PublicKey("publicKey"),
        PrivateKey("privateKey"),
        Length("length", DataType.DigitsType),
        Caps("caps", DataType.DigitsType),
        Lowercase("lowercase", DataType.DigitsType),
        Digits("digits", DataType.DigitsType),
        Special("special", DataType.DigitsType),
        PrivateKeyType("privateKey", DataType.JsonType),
        CredentialIdType("credentialId"),
        SignCountType("signCount", DataType.DigitsType),
        UserIdType("userId"),
        RelyingPartyType("relyingParty"),
        UsernameType("username"),
        CreatedDateType("createdDate", DataType.DateType),
        FileRef("fileRef"),
        UnknownType("unknownType");

        private final String key;
        private final DataType dataType;

        Elements(String key) {
            this(key, DataType.StringType);
        }

        Elements(String key, DataType dataType) {
            this.key = key;
            this.dataType = dataType;
        }

        public String getKey() {
            return key;
        }

        public String getTypeName() {
            return key;
        }

        public String getType() {
            return key;
        }

        public String elementName() {
            return key;
        }

        public DataType getDataType() {
            return dataType;
        }
    }

    /**
     * Field types. Memo and Text share "text"; maps keyed by type name keep the later entry, Text.
     */
    public enum Types {
        Memo("text", DataType.StringType),
        Text("text", DataType.StringType),
        Secret("secret", DataType.StringType),
        Login("login", DataType.StringType),
        Password("password", DataType.StringType),
        Url("url", DataType.StringType),
        Email("email", DataType.StringType),
        Multiline("multiline", DataType.StringType),
        Note("note", DataType.StringType),
        Custom("custom", DataType.StringType),
        HiddenCustom("hiddenCustom", DataType.StringType),
        Pin("pinCode", DataType.StringType),
        Otp("otp", DataType.StringType),
        Select("select", DataType.StringType),
        Name("name", DataType.ElementType, Elements.FirstName, Elements.MiddleName, Elements.LastName),
        Phone("phone", DataType.ElementType,
                Elements.PhoneRegion, Elements.PhoneNumber, Elements.PhoneExt, Elements.PhoneType),
        Address("address", DataType.ElementType, Elements.Street1, Elements.Street2, Elements.City,
                Elements.State, Elements.Zip, Elements.Country),
        AddressRef("addressRef", DataType.StringType),
        PaymentCard("paymentCard", DataType.ElementType,
                Elements.CardNumber, Elements.CardExpirationDate, Elements.CardSecurityCode),
        CardRef("cardRef", DataType.StringType),
        BankAccount("bankAccount", DataType.ElementType,
                Elements.AccountType, Elements.RoutingNumber, Elements.AccountNumber, Elements.OtherType),
        Date("date", DataType.DateType),
        File("file", DataType.StringType),
        FileRef("fileRef", DataType.StringType),
        Host("host", DataType.ElementType, Elements.HostName, Elements.Port),
        SecurityQuestion("securityQuestion", DataType.ElementType, Elements.Question, Elements.Answer),
        PrivateKey("privateKey", DataType.StringType),
        KeyPair("keyPair", DataType.ElementType, Elements.PublicKey, Elements.PrivateKey),
        Passkey("passkey", DataType.ElementType, Elements.PrivateKeyType, Elements.CredentialIdType,
                Elements.SignCountType, Elements.UserIdType, Elements.RelyingPartyType,
                Elements.UsernameType, Elements.CreatedDateType),
        AppFiller("appFiller", DataType.StringType),
        Checkbox("checkbox", DataType.BooleanType),
        RecipientNotes("recipientNotes", DataType.StringType),
        WifiEncryption("wifiEncryption", DataType.StringType),
        IsSSIDHidden("isSSIDHidden", DataType.BooleanType),
        DatabaseType("databaseType", DataType.StringType),
        DirectoryType("directoryType", DataType.StringType),
        PamHostname("pamHostname", DataType.ElementType, Elements.HostName, Elements.Port),
        PamSettings("pamSettings", DataType.JsonType),
        PamRbiUrl("rbiUrl", DataType.StringType),
        PamRbiSettings("pamRemoteBrowserSettings", DataType.JsonType),
        PamTrafficSeed("trafficEncryptionSeed", DataType.StringType),
        Script("script", DataType.JsonType),
        Command("command", DataType.StringType),
        RecordRef("recordRef", DataType.StringType);

        private final String typeName;
        private final DataType dataType;
        private final List<Elements> elements;

        Types(String typeName, DataType dataType, Elements... elements) {
            this.typeName = typeName;
            this.dataType = dataType;
            this.elements = elements.length == 0 ? null : Arrays.asList(elements);
        }

        public String getTypeName() {
            return typeName;
        }

        public String typeName() {
            return typeName;
        }

        public String getType() {
            return typeName;
        }

        public String getValue() {
            return typeName;
        }

        public DataType getDataType() {
            return dataType;
        }

        /** The parts of an ElementType field, null for single-value types. */
        public List<Elements> getElements() {
            return elements;
        }
    }

    /** Standard field ids as stored in a field's "type". */
    public enum FieldIds {
        Title("title"),
        Login("login"),
        Password("password"),
        Name("name"),
        Company("company"),
        Phone("phone"),
        Email("email"),
        Address("address"),
        AddressRef("addressRef"),
        PaymentCard("paymentCard"),
        BankCard("bankCard"),
        CardRef("cardRef"),
        Date("date"),
        BirthDate("birthDate"),
        ExpirationDate("expirationDate"),
        CardSecurityCode("cardSecurityCode"),
        AccountNumber("accountNumber"),
        GroupNumber("groupNumber"),
        BankAccount("bankAccount"),
        Multiline("multiline"),
        Note("note"),
        Url("url"),
        Photo("photo"),
        File("file"),
        FileRef("fileRef"),
        Host("host"),
        SecurityQuestion("securityQuestion"),
        PinCode("pinCode"),
        OneTimeCode("oneTimeCode"),
        Otp("otp"),
        PrivateKey("privateKey"),
        Custom("custom"),
        HiddenCustom("hiddenCustom"),
        KeyPair("keyPair"),
        LicenseNumber("licenseNumber"),
        Passkey("passkey"),
        AppFiller("appFiller"),
        /** The Wi-Fi network name is a text field. */
        SSID("text"),
        Type("type"),
        Unknown("unknownField");

        private final String fieldId;

        FieldIds(String fieldId) {
            this.fieldId = fieldId;
        }

        public String getFieldId() {
            return fieldId;
        }

        public String fieldId() {
            return fieldId;
        }

        public String getId() {
            return fieldId;
        }

        public String typeId() {
            return fieldId;
        }
    }

    /** Template "lookup" values. */
    public enum LookUp {
        None(""),
        Name("name"),
        Company("company"),
        Phone("phone"),
        Email("email"),
        AddressRef("addressRef"),
        AccountNumber("accountNumber"),
        Host("host");

        private final String value;

        LookUp(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Template "multiple" values. */
    public enum Multiple {
        None(""),
        Optional("optional"),
        Default("default");

        private final String value;

        Multiple(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Label for a field that has none: the given resource when set, else the "stf_" string named
     * after the type, else the type name itself.
     */
    public static String getFallBackLabel(Context ctx, String typeName, int priorityFallBackLabelResId) {
        if (priorityFallBackLabelResId != 0) {
            return ctx.getString(priorityFallBackLabelResId);
        }
        int resId = ctx.getResources().getIdentifier(LABEL_PREFIX + typeName, "string", ctx.getPackageName());
        return resId != 0 ? ctx.getString(resId) : typeName;
    }
}
