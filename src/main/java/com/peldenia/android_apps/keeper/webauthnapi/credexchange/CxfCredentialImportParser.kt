/*
 * Turns a CXF credential import JSON string into a CxfParseResult by rejecting input in stages:
 * blank text, byte size, nesting depth, decode errors, an unsupported major version, then counts
 * checked against a CxfImportBudget. The text scans run before decoding, so oversized or deeply
 * nested input never reaches the JSON decoder. The count checks run on the decoded
 * CxfCredentialImport, and the first failing stage decides the result.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

public class CxfCredentialImportParser {
    private val json: Json = Json {
        // Unknown keys are skipped instead of failing the decode, so fields this model lacks do
        // not reject an import.
        ignoreUnknownKeys = true
    }

    /** Parses a CXF credential import JSON document and checks it against the given budget. */
    public fun parse(
        json: String,
        budget: CxfImportBudget,
    ): CxfParseResult {
        if (json.isBlank()) return CxfParseResult.Failure(message = "json must not be blank")
        if (budget.exceedsResponseBytes(json)) {
            return CxfParseResult.BudgetExceeded(message = "json exceeds maximum byte length")
        }

        if (json.exceedsDepth(maxDepth = budget.maxJsonDepth)) {
            return CxfParseResult.BudgetExceeded(message = "json exceeds maximum depth")
        }

        // Only SerializationException and IllegalArgumentException become Failure; any other
        // exception from decoding propagates to the caller.
        return try {
            val parsedImport = this.json.decodeFromString(CxfCredentialImport.serializer(), json)
            // Only the major version is compared, so any other version part is accepted as long as
            // the major is 1.
            if (parsedImport.version.major != SupportedMajorVersion) {
                return CxfParseResult.Failure(
                    message = "unsupported CXF major version ${parsedImport.version.major}; " +
                        "supported major version is $SupportedMajorVersion",
                )
            }

            parsedImport.validateBudget(budget = budget)?.let { exceededBudget ->
                return exceededBudget
            }

            CxfParseResult.Success(parsedImport)
        } catch (cause: SerializationException) {
            CxfParseResult.Failure(message = "failed to parse CXF credential import", cause = cause)
        } catch (cause: IllegalArgumentException) {
            CxfParseResult.Failure(message = "failed to parse CXF credential import", cause = cause)
        }
    }

    /**
     * Counts brace and bracket nesting outside string literals, tracking escapes so a
     * backslash-quote inside a string does not end it; the text {"a":"[["} reaches depth 1 only.
     * It returns true as soon as depth passes maxDepth, so with maxDepth 2 the third opener in [[[
     * stops the scan. Unmatched closers never push depth below zero, and syntax errors are left to
     * the decoder.
     */
    private fun String.exceedsDepth(maxDepth: Int): Boolean {
        var currentDepth = 0
        var isInsideString = false
        var isEscaped = false

        for (character in this) {
            if (isInsideString) {
                if (isEscaped) {
                    isEscaped = false
                } else if (character == '\\') {
                    isEscaped = true
                } else if (character == '"') {
                    isInsideString = false
                }
                continue
            }

            when (character) {
                '"' -> isInsideString = true
                '{', '[' -> {
                    currentDepth += 1
                    if (currentDepth > maxDepth) return true
                }

                '}', ']' -> if (currentDepth > 0) {
                    currentDepth -= 1
                }
            }
        }

        return false
    }

    /**
     * Returns the first exceeded limit, or null when all pass. Item and collection counts are
     * running totals across accounts, while credential and custom-field limits apply per item. The
     * returns inside forEach leave this method directly.
     */
    private fun CxfCredentialImport.validateBudget(budget: CxfImportBudget): CxfParseResult.BudgetExceeded? {
        if (accounts.size > budget.maxAccounts) {
            return CxfParseResult.BudgetExceeded(message = "import contains too many accounts")
        }

        var totalItems = 0
        var totalCollections = 0

        accounts.forEach { account ->
            totalItems += account.items.size
            if (totalItems > budget.maxItems) {
                return CxfParseResult.BudgetExceeded(message = "import contains too many items")
            }

            // Passes only the remaining allowance so counting can stop early: with maxCollections
            // 3, two already counted and five here, it counts 2, the total becomes 4 and the check
            // fails.
            totalCollections += account.collections.countCollections(maxCollections = budget.maxCollections - totalCollections)
            if (totalCollections > budget.maxCollections) {
                return CxfParseResult.BudgetExceeded(message = "import contains too many collections")
            }

            account.items.forEach { item ->
                if (item.credentials.size > budget.maxCredentialsPerItem) {
                    return CxfParseResult.BudgetExceeded(message = "item contains too many credentials")
                }

                // Fields are summed across every custom-fields credential in the item, not checked
                // per credential.
                val customFieldCredentialCount = item.credentials
                    .filterIsInstance<CxfCustomFieldsCredential>()
                    .sumOf { customFields -> customFields.fields.size }
                if (customFieldCredentialCount > budget.maxCustomFieldsPerItem) {
                    return CxfParseResult.BudgetExceeded(message = "item contains too many custom fields")
                }
            }
        }

        return null
    }

    /**
     * Walks nested subCollections with an explicit stack instead of recursion and stops once count
     * exceeds maxCollections, so the result is at most maxCollections + 1 for a non-negative
     * limit.
     */
    private fun List<CxfCollection>.countCollections(maxCollections: Int): Int {
        val pending = ArrayDeque<CxfCollection>()
        pending.addAll(this)

        var count = 0
        while (pending.isNotEmpty() && count <= maxCollections) {
            val collection = pending.removeLast()
            count += 1
            pending.addAll(collection.subCollections)
        }

        return count
    }

    public companion object {
        private const val SupportedMajorVersion = 1
    }
}
