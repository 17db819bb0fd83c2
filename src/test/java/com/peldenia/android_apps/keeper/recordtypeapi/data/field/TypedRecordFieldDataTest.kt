package com.peldenia.android_apps.keeper.recordtypeapi.data.field

import com.peldenia.android_apps.keeper.recordtypeapi.PhoneDataHelper
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Typed-record field data: how fields are stored as JSON and read back, how field types are found
 * by their stored names, and what search sees of a field.
 */
class TypedRecordFieldDataTest {

    private val json = Json
    private val listSerializer = ListSerializer(FieldTypeJsonDataSerializer)

    private fun phone(number: String) = DataMultiple(
        FieldTypes.Types.Phone.typeName,
        FieldTypes.Types.Phone.elements.map {
            DataStringType(it.key, mutableListOf(if (it == FieldTypes.Elements.PhoneNumber) number else ""), label = "")
        }.toMutableList<FieldTypeJsonData>(),
        label = "Work"
    )

    /** A missing label reads back as "", so every field here carries one. */
    @Test
    fun fieldsSurviveTheJsonRoundTripWithTheirClassesAndFlags() {
        val fields = listOf(
            DataStringType(FieldTypes.Types.Login.typeName, mutableListOf("ann"), "Login", required = true),
            DataStringType(FieldTypes.Types.Password.typeName, mutableListOf("s3cret"), "Password", privacyScreen = true,
                complexity = mapOf(FieldTypes.Elements.Length.key to 12)),
            DataDateType(FieldTypes.Types.Date.typeName, mutableListOf(1_700_000_000_000L), "Expires"),
            DataBooleanType(FieldTypes.Types.Checkbox.typeName, mutableListOf(true), "Hidden network"),
            phone("555-0100"),
            // The form in which multi-part fields are sent: one map of parts per entry.
            DataCombined(FieldTypes.Types.PaymentCard.typeName, listOf(mapOf("cardNumber" to "4111111111111111")), "Card"),
        )

        val text = json.encodeToString(listSerializer, fields)
        val decoded = json.decodeFromString(listSerializer, text)

        assertEquals(fields, decoded)
        assertTrue(text.contains("\"dataClass\":\"DataMultiple\""))
    }

    /** A field with two entries, as sent to the server, keeps both in its one value list. */
    @Test
    fun everyEntryOfAFieldIsSentInOneValueList() {
        val phones = DataCombined(FieldTypes.Types.Phone.typeName, listOf(mapOf("number" to "555-0100"), mapOf("number" to "555-0101")))
        val text = json.encodeToString(FieldTypeJsonDataRemovedClassDiscriminatorSerializer, phones)
        assertEquals(2, json.parseToJsonElement(text).jsonObject["value"]!!.jsonArray.size)
    }

    /** A JSON array field, as the device stores it, reads back as itself through the server form's serializer. */
    @Test
    fun jsonArrayFieldReadsBackAsItself() {
        val field = DataUnescapedJsonArrayType("json", json.parseToJsonElement("""[{"id":"a"}]""").jsonArray, "Keys")
        val text = json.encodeToString(FieldTypeJsonDataSerializer, field)
        assertEquals(field, json.decodeFromString(FieldTypeJsonDataRemovedClassDiscriminatorSerializer, text))
    }

    @Test
    fun emptyValuesBlankLabelsAndEmptyComplexityAreLeftOutButReadBackUsable() {
        val field = DataStringType(FieldTypes.Types.Url.typeName, mutableListOf(), label = " ", complexity = emptyMap())

        val text = json.encodeToString(listSerializer, listOf(field))
        assertFalse(text.contains("label"))
        assertFalse(text.contains("complexity"))

        val decoded = json.decodeFromString(listSerializer, text).single() as DataStringType
        // One empty slot comes back, so editors always have a value to fill.
        assertEquals(listOf(""), decoded.value)
        assertEquals("", decoded.label)
        assertNull(decoded.complexity)
        assertFalse(decoded.hasValue())
    }

    @Test
    fun storedTypeNamesLeadBackToTheirFieldTypes() {
        val byName = TypeNameToEnumTypeMap()
        assertEquals(FieldTypes.Types.Phone, byName["phone"])
        assertEquals(FieldTypes.DataType.ElementType, byName["phone"]!!.dataType)
        // Memo and Text share "text"; the later entry, Text, is the one found.
        assertEquals(FieldTypes.Types.Text, byName["text"])
        assertNull(byName["noSuchType"])

        val phoneData = PhoneDataHelper().extractPhoneData(phone("555-0100"))
        assertEquals(listOf("555-0100"), phoneData.phoneNumber!!.value)
        assertFalse(phoneData.isPhoneNumberEmpty())
        assertTrue(PhoneDataHelper().extractPhoneData(phone(" ")).isPhoneNumberEmpty())
    }

    @Test
    fun searchLooksAtFirstValuesAndIgnoresCase() {
        val login = DataStringType(FieldTypes.Types.Login.typeName, mutableListOf("Ann.Lee", "second"))
        assertTrue(login.containsSearch("ann"))
        assertFalse(login.containsSearch("second"))
        assertTrue(login.containsSearch(null))

        val emptyPhone = phone("")
        assertFalse(emptyPhone.hasValue())
        assertTrue(emptyPhone.searchableValues.isEmpty())
        assertEquals(listOf("555-0100"), phone("555-0100").searchableValues)

        val address = DataCombined("address", listOf(mapOf("city" to "Oslo", "zip" to 1234L)))
        assertTrue(address.containsSearch("OSLO"))
        assertTrue(address.containsSearch("zip"))
        assertFalse(address.containsSearch("1234"))
        assertEquals(listOf("city", "zip", "Oslo"), address.searchableValues)
    }
}
