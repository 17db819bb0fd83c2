/*
 * Reads a CSV import file from a content URI. It resolves the file's display name, counts its data
 * rows, loads its text and checks that the header has the NAME, URL, USERNAME and PASSWORD
 * columns. No state is kept between calls.
 */
package com.peldenia.android_apps.keeper.importerimpl.utils

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import com.opencsv.CSVReaderHeaderAwareBuilder
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.StringReader

class ImportFileReader(val contentResolver: ContentResolver) {
    /**
     * Falls back to the URI path, then to an empty string, when there is no cursor, no row or
     * column, or an IllegalArgumentException.
     */
    fun getFileName(uri: Uri): String =
        try {
            val cursor = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            cursor?.use {
                val index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (it.moveToFirst() && index >= 0) it.getString(index) else null
            }
        } catch (e: IllegalArgumentException) {
            null
        } ?: uri.path ?: ""

    fun countLines(uri: Uri): Int {
        val inputStream = contentResolver.openInputStream(uri) ?: return 0
        var lineCount = 0
        inputStream.use { stream ->
            BufferedReader(InputStreamReader(stream)).use { reader ->
                reader.readLine() // Skip header row
                // Counts raw text lines after the header, not parsed CSV records; an empty file
                // gives 0.
                while (reader.readLine() != null) lineCount++
            }
        }
        return lineCount
    }

    fun readText(uri: Uri): String {
        val inputStream = contentResolver.openInputStream(uri) ?: return ""
        return inputStream.use { stream -> BufferedReader(InputStreamReader(stream)).use { it.readText() } }
    }

    // These headers are required in the CSV file in order to understand how to parse the file.
    fun hasRequiredHeaders(uri: Uri): Boolean {
        val csvAsString = readText(uri)
        val csvReader = CSVReaderHeaderAwareBuilder(StringReader(csvAsString)).build()
        val requiredHeaders = listOf("NAME", "URL", "USERNAME", "PASSWORD")

        return csvReader.use { reader ->
            val headerRow = reader.readMap()
            // readMap returns the first data row keyed by header name, so a header-only file
            // yields null and fails the check.
            headerRow != null && requiredHeaders.all { headerRow.containsKeyIgnoreCase(it) }
        }
    }
}
