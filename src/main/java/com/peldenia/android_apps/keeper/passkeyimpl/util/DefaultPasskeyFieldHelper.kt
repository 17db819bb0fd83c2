/*
 * Reads and writes the parts of one passkey record field: a DataMultiple whose value list holds
 * typed sub-fields for the private key, credential id, sign count, user id, relying party,
 * username and creation date. Readers find a sub-field by its element key and take its first
 * entry. They decode the credential and user ids from base64 strings back to bytes. getPasskeyData
 * gathers these into one PasskeyData. setPasskeyFieldData goes the other way: it checks that every
 * sub-field it writes exists, then fills them from a new credential. PasskeyPrivateKeyHelper
 * converts the private key between JSON and a JWK in both directions.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util

import com.peldenia.android_apps.keeper.passkeyapi.PasskeyData
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelper
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelper.PublicKeyCredentialParams
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataDateType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataNumericType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataUnescapedJsonType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes.Elements
import com.peldenia.android_apps.keeper.utils.extensions.base64Decode
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import com.nimbusds.jose.jwk.JWK

/**
 * Edits the sub-field lists of the passed field in place, so every write lands in that same field
 * object; the private key helper can be swapped for another instance.
 */
class DefaultPasskeyFieldHelper(
    private val passkeyField: DataMultiple,
    private val passkeyPrivateKeyHelper: PasskeyPrivateKeyHelper = PasskeyPrivateKeyHelper()
) : PasskeyFieldHelper {

    init {
        // Throws IllegalArgumentException at construction unless the field's type name is the
        // passkey type, so every method below can assume the passkey layout.
        require(passkeyField.type == FieldTypes.Types.Passkey.typeName)
    }

    override fun isPasskeyPopulated(): Boolean {
        return with(passkeyField) {
            // all is true on an empty list, so a field with no sub-fields counts as populated, and
            // element types not listed below are ignored; each listed sub-field is cast to the
            // class its branch expects, and a mismatch throws ClassCastException rather than
            // yielding false.
            value.all {
                when (it.type) {
                    Elements.PrivateKeyType.key -> {
                        // A private key counts only if its JSON can be turned into a JWK, not
                        // merely when the sub-field is present.
                        passkeyPrivateKeyHelper.createJwk(asJsonTypeField(it)) != null
                    }

                    Elements.CredentialIdType.key -> {
                        asDataStringType(it).hasValue()
                    }

                    Elements.SignCountType.key -> {
                        // The sign count is checked for a non-empty list of numbers rather than
                        // through hasValue.
                        asDataNumericType(it).value.isNotEmpty()
                    }

                    Elements.UserIdType.key -> {
                        asDataStringType(it).hasValue()
                    }

                    Elements.RelyingPartyType.key -> {
                        asDataStringType(it).hasValue()
                    }

                    Elements.UsernameType.key -> {
                        asDataStringType(it).hasValue()
                    }

                    Elements.CreatedDateType.key -> {
                        asDataDateType(it).hasValue()
                    }

                    else -> true
                }
            }
        }
    }

    /**
     * We only support one private key
     */
    override fun privateKey(): JWK? {
        // Takes the first private key sub-field by type alone; if that one is not unescaped JSON
        // the result is null, even when a later one would be.
        val fieldType = passkeyField.value.find { it.type == Elements.PrivateKeyType.key } ?: return null

        if (fieldType is DataUnescapedJsonType) {
            return passkeyPrivateKeyHelper.createJwk(fieldType)
        }

        return null
    }

    override fun credentialId(): ByteArray? {
        val credentialId = getStringFieldValue(Elements.CredentialIdType) ?: return null

        // Credential ids are stored as base64 strings by setPasskeyFieldData and are decoded back
        // to raw bytes here.
        return credentialId.base64Decode()
    }

    override fun relyingParty(): String? {
        return getStringFieldValue(Elements.RelyingPartyType)
    }

    override fun username(): String? {
        return getStringFieldValue(Elements.UsernameType)
    }

    override fun userId(): ByteArray? {
        val userId = getStringFieldValue(Elements.UserIdType) ?: return null
        return userId.base64Decode()
    }

    override fun createdDate(): Long? {
        return getDateFieldValue(Elements.CreatedDateType)
    }

    /**
     * Returns the first entry of the first sub-field with this element key, or null when the
     * sub-field is missing or its list is empty; a matching sub-field that is not a DataStringType
     * makes the cast throw.
     */
    private fun getStringFieldValue(element: Elements): String? {
        val fieldType = passkeyField.value.find { it.type == element.key } ?: return null

        return (fieldType as DataStringType).value.firstOrNull()
    }

    /**
     * Same lookup as getStringFieldValue, for date sub-fields whose entries are Long values.
     */
    private fun getDateFieldValue(element: Elements): Long? {
        val fieldType = passkeyField.value.find { it.type == element.key } ?: return null

        return (fieldType as DataDateType).value.firstOrNull()
    }

    override fun setPasskeyFieldData(publicKeyCredentialParams: PublicKeyCredentialParams): Boolean {
        val privateKeyField = passkeyField.findField(Elements.PrivateKeyType, DataUnescapedJsonType::class.java)
        val credentialIdField = passkeyField.findField(Elements.CredentialIdType, DataStringType::class.java)
        val signCountField = passkeyField.findField(Elements.SignCountType, DataNumericType::class.java)
        val userIdField = passkeyField.findField(Elements.UserIdType, DataStringType::class.java)
        val relyingPartyField = passkeyField.findField(Elements.RelyingPartyType, DataStringType::class.java)
        val usernameField = passkeyField.findField(Elements.UsernameType, DataStringType::class.java)
        val createdDateField = passkeyField.findField(Elements.CreatedDateType, DataDateType::class.java)

        // All seven sub-fields, each of the expected class, must exist before anything is written,
        // so a missing one returns false and leaves the field unchanged.
        if (privateKeyField == null ||
            credentialIdField == null ||
            signCountField == null ||
            userIdField == null ||
            relyingPartyField == null ||
            usernameField == null ||
            createdDateField == null
        ) {
            return false
        }

        // The key JSON is also built before any write, so a null result returns false with no
        // sub-field touched.
        val jsonPrivateKey = passkeyPrivateKeyHelper.createJsonObject(
            publicKeyCredentialParams.ecKeyPair.public,
            publicKeyCredentialParams.ecKeyPair.private,
            publicKeyCredentialParams.algorithm
        ) ?: return false

        // The private key's whole value is replaced, while the sub-fields below only overwrite
        // their first entry through setOrAdd.
        privateKeyField.value = jsonPrivateKey
        // Byte ids are stored as base64 strings, which credentialId and userId decode again.
        credentialIdField.value.setOrAdd(publicKeyCredentialParams.credentialId.base64Encode())
        // A new credential always starts its sign count at 0.
        signCountField.value.setOrAdd(0L)
        userIdField.value.setOrAdd(publicKeyCredentialParams.userId.base64Encode())
        relyingPartyField.value.setOrAdd(publicKeyCredentialParams.relyingParty)
        usernameField.value.setOrAdd(publicKeyCredentialParams.username)
        createdDateField.value.setOrAdd(publicKeyCredentialParams.createdDate)

        return true
    }

    override fun getPasskeyData(): PasskeyData? {
        // Returns null at the first missing part, checked in the order shown; the sign count is
        // not part of the result.
        val privateKey = privateKey() ?: return null
        val credentialId = credentialId() ?: return null
        val relyingParty = relyingParty() ?: return null
        val username = username() ?: return null
        val userId = userId() ?: return null
        val createdDate = createdDate() ?: return null

        return PasskeyData(privateKey, credentialId, relyingParty, username, userId, createdDate)
    }

    /**
     * Overwrites the first entry, or adds one to an empty list, and leaves later entries as they
     * are: [a, b] becomes [v, b] and [] becomes [v].
     */
    private fun <T> MutableList<T>.setOrAdd(value: T) {
        if (isEmpty()) {
            add(value)
        } else {
            set(0, value)
        }
    }

    /**
     * Unlike the lookups above, this skips a sub-field whose key matches but whose class differs
     * and moves on to the next match, returning null if none fits.
     */
    private fun <T : FieldTypeJsonData> DataMultiple.findField(fieldType: Elements, clazz: Class<T>): T? = value
        .filter { it.type == fieldType.key }
        .filterIsInstance(clazz)
        .firstOrNull()

    private fun asDataStringType(fieldType: FieldTypeJsonData?): DataStringType = fieldType as DataStringType
    private fun asJsonTypeField(fieldType: FieldTypeJsonData?): DataUnescapedJsonType = fieldType as DataUnescapedJsonType
    private fun asDataNumericType(fieldType: FieldTypeJsonData?): DataNumericType = fieldType as DataNumericType
    private fun asDataDateType(fieldType: FieldTypeJsonData?): DataDateType = fieldType as DataDateType
}
