/*
 * Wraps a web domain string as a value type whose equality and hash code depend only on that
 * string.
 */
package com.peldenia.android_apps.keeper.autofill_api.data

class WebDomain(val webDomain: String) {

    override fun toString() = "WebDomain{$webDomain}"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as WebDomain
        return webDomain == other.webDomain
    }

    override fun hashCode() = webDomain.hashCode()

    companion object Factory {
        // A single shared instance, reachable as a static field from Java, equal to any WebDomain
        // built from the same string.
        @JvmField
        val EMPTY = WebDomain("")
    }
}
