/*
 * Holds the parts of a person's name as a serializable credential, with each part an optional
 * CxfEditableField and the type fixed to personNameType. Equality, hashing and the string form are
 * written out by hand over all nine name fields. As a result, two instances with equal fields
 * compare equal and hash alike.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class CxfPersonNameCredential(
    val title: CxfEditableField? = null,
    val given: CxfEditableField? = null,
    val givenInformal: CxfEditableField? = null,
    val given2: CxfEditableField? = null,
    val surnamePrefix: CxfEditableField? = null,
    val surname: CxfEditableField? = null,
    val surname2: CxfEditableField? = null,
    val credentials: CxfEditableField? = null,
    val generation: CxfEditableField? = null,
): CxfCredential {
    /**
     * This field is left out of serialization, so every instance reports personNameType, and
     * equals and hashCode ignore it.
     */
    @Transient
    override val type: CxfCredentialType = CxfCredentialType.personNameType
    /**
     * Compares the nine fields in declaration order, stopping at the first that differs; two nulls
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CxfPersonNameCredential) return false

        if (title != other.title) return false
        if (given != other.given) return false
        if (givenInformal != other.givenInformal) return false
        if (given2 != other.given2) return false
        if (surnamePrefix != other.surnamePrefix) return false
        if (surname != other.surname) return false
        if (surname2 != other.surname2) return false
        if (credentials != other.credentials) return false
        if (generation != other.generation) return false

        return true
    }

    /**
     * Folds each field's hash into a running total times 31, using 0 for null. For example, if
     * only credentials is set and hashes to 2, the result is 2 × 31 = 62.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (given?.hashCode() ?: 0)
        result = 31 * result + (givenInformal?.hashCode() ?: 0)
        result = 31 * result + (given2?.hashCode() ?: 0)
        result = 31 * result + (surnamePrefix?.hashCode() ?: 0)
        result = 31 * result + (surname?.hashCode() ?: 0)
        result = 31 * result + (surname2?.hashCode() ?: 0)
        result = 31 * result + (credentials?.hashCode() ?: 0)
        result = 31 * result + (generation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CxfPersonNameCredential(title=$title, given=$given, givenInformal=$givenInformal, given2=$given2, surnamePrefix=$surnamePrefix, surname=$surname, surname2=$surname2, credentials=$credentials, generation=$generation)"
    }

}
