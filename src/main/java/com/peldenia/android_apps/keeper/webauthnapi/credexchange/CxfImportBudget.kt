/*
 * Holds the size and count limits that CXF importers check against, with defaults used when no
 * values are passed. Invalid limits are rejected when a budget is built. The methods compare a
 * JSON string's UTF-8 size, raw key bytes, or Base64 key text against these limits.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

/**
 * Memory-safety budgets for CXF importers.
 */
data class CxfImportBudget(
    val maxResponseBytes: Int = 10 * 1024 * 1024,
    val maxJsonDepth: Int = 64,
    val maxAccounts: Int = 16,
    val maxItems: Int = 5_000,
    val maxCollections: Int = 10_000,
    val maxCredentialsPerItem: Int = 64,
    val maxCustomFieldsPerItem: Int = 256,
    val maxRecords: Int = 10_000,
    val maxPasskeyKeyBytes: Int = 16 * 1024,
    val maxDebugPrettyPrintBytes: Int = 256 * 1024,
) {
    /**
     * Byte and depth limits must be positive, while count limits and the debug print limit may be
     * zero; any failure throws IllegalArgumentException.
     */
    init {
        require(maxResponseBytes > 0) { "maxResponseBytes must be positive" }
        require(maxJsonDepth > 0) { "maxJsonDepth must be positive" }
        require(maxAccounts >= 0) { "maxAccounts must not be negative" }
        require(maxItems >= 0) { "maxItems must not be negative" }
        require(maxCollections >= 0) { "maxCollections must not be negative" }
        require(maxCredentialsPerItem >= 0) { "maxCredentialsPerItem must not be negative" }
        require(maxCustomFieldsPerItem >= 0) { "maxCustomFieldsPerItem must not be negative" }
        require(maxRecords >= 0) { "maxRecords must not be negative" }
        require(maxPasskeyKeyBytes > 0) { "maxPasskeyKeyBytes must be positive" }
        require(maxDebugPrettyPrintBytes >= 0) { "maxDebugPrettyPrintBytes must not be negative" }
    }

    /**
     * The counter stops as soon as the running total passes the limit, so an oversized string is
     * not scanned to its end.
     */
    fun exceedsResponseBytes(json: String): Boolean = exceedsUtf8Limit(json, maxResponseBytes)

    /**
     * An array exactly at the limit is allowed; only a strictly larger one exceeds it.
     */
    fun exceedsPasskeyKeyBytes(bytes: ByteArray): Boolean = bytes.size > maxPasskeyKeyBytes

    /**
     * Padding is stripped first, so padded and unpadded text get the same limit. With the default
     * 16384 bytes, maxUnpadded is (16384 * 4 + 2) / 3 = 21846 characters.
     */
    fun exceedsPasskeyKeyBase64Length(base64: String): Boolean {
        val trimmed = base64.trimEnd('=')
        // Longest unpadded Base64 text that encodes at most maxPasskeyKeyBytes bytes.
        val maxUnpadded = (maxPasskeyKeyBytes.toLong() * 4 + 2) / 3
        // With the default limit, 21846 characters pass and 21847 exceed; the characters
        // themselves are not checked as Base64.
        return trimmed.length > maxUnpadded
    }

    companion object {
        /**
         * Shared instance holding every default limit.
         */
        val DEFAULT = CxfImportBudget()
    }
}
