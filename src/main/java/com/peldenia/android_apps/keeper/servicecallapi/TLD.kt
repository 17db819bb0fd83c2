/*
 * Maps regions to host suffixes and display labels. value() gives the suffix, toString() gives a
 * label, and the companion resolves a constant from a suffix or a host, falling back to NONE.
 */
package com.peldenia.android_apps.keeper.servicecallapi

enum class TLD constructor(private val tld: String) {
    NA("com"),

    EUROPEAN("eu"),

    AUS("com.au"),

    GOV_CLOUD("govcloud.vendor.example"),

    CANADA("ca"),

    JAPAN("jp"),

    NONE("");

    fun value() = tld

    override fun toString() = when (this) {
        NA -> ".com"
        EUROPEAN -> "Europe"
        AUS -> "Australia"
        GOV_CLOUD -> "Gov Cloud"
        CANADA -> "Canada"
        JAPAN -> "Japan"
        NONE -> name
    }

    companion object {
        @JvmStatic
        val DOT_COM: TLD get() = NA

        @JvmStatic
        val EUROPE: TLD get() = EUROPEAN

        @JvmStatic
        val AUSTRALIA: TLD get() = AUS

        @JvmStatic
        fun forTldValue(tld: String): TLD {
            // Exact, case-insensitive suffix match; unknown input yields NONE, not null.
            return TLD.values().firstOrNull { it.value().equals(tld, ignoreCase = true) } ?: NONE
        }

        @JvmStatic
        fun fromHost(host: String): TLD {
            // A plain suffix test in declaration order with no dot boundary, so the first constant
            // whose value ends the host wins.
            TLD.values().forEach {
                if (host.endsWith(it.value()))
                    return it
            }
            return NONE
        }
    }
}
