/*
 * Turns a record field's JSON data into a protocol entry, each entry pairing a display label with
 * its server string. fromJsonData finds the first JSON object holding a "protocol" key and passes
 * its text to findByServerValue.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.data

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataUnescapedJsonType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

enum class PamProtocol(val displayName: String, val serverValue: String) {
    RDP("RDP", "rdp"),
    SSH("SSH", "ssh"),
    KUBERNETES("Kubernetes", "kubernetes"),
    MYSQL("MySQL", "mysql"),
    POSTGRESQL("PostgreSQL", "postgresql"),
    SQL_SERVER("SQL Server", "sql-server"),
    REMOTE_BROWSER_ISOLATION("Remote Browser Isolation", ""),
    VNC("VNC", "vnc"),
    TELNET("Telnet", "telnet");

    companion object {
        private fun findByServerValue(serverString: String): PamProtocol? {
            // Matching ignores case and takes the first entry in declaration order, or null if
            // none matches.
            return entries.firstOrNull { it.serverValue.equals(serverString, ignoreCase = true) }
        }

        fun fromJsonData(jsonData: FieldTypeJsonData?): PamProtocol? {
            return if (jsonData is DataUnescapedJsonType) {
                // Only JsonObject values with a "protocol" key qualify, and any later ones are
                // ignored.
                val firstTypeData = jsonData.value.values.firstOrNull { it is JsonObject && it.contains("protocol") }
                (firstTypeData as? JsonObject)?.get("protocol")
                    ?.jsonPrimitive
                    ?.contentOrNull
                    ?.let {
                        // For example, "MySQL" resolves to MYSQL.
                        findByServerValue(it)
                    }
            } else {
                // Null or any other FieldTypeJsonData kind yields no protocol.
                null
            }
        }
    }
}
