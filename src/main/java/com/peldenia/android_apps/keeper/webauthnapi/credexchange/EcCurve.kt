/*
 * Maps elliptic-curve OID strings to curve objects: the three known OIDs resolve to shared
 * singleton instances, and any other string is wrapped in Unknown.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

/**
 * Elliptic curve identifiers for key types
 */
sealed class EcCurve(val oid: String) {
    class P256 : EcCurve("1.2.840.10045.3.1.7") {
        companion object {
            val INSTANCE = P256()
        }
    }
    
    class P384 : EcCurve("1.3.132.0.34") {
        companion object {
            val INSTANCE = P384()
        }
    }
    
    class P521 : EcCurve("1.3.132.0.35") {
        companion object {
            val INSTANCE = P521()
        }
    }
    
    /**
     * Unknown is a data class, so two Unknowns with the same OID compare equal, while the known
     * classes compare by identity.
     */
    data class Unknown(val unknownOid: String) : EcCurve(unknownOid)
    
    companion object {
        // Get instance from OID
        fun fromOid(oid: String?): EcCurve? = when (oid) {
            // A null OID yields null, not Unknown.
            null -> null
            // Each branch builds an instance only to read its OID; for example "1.3.132.0.34"
            // matches the P384 branch and returns P384.INSTANCE.
            P256().oid -> P256.INSTANCE
            P384().oid -> P384.INSTANCE
            P521().oid -> P521.INSTANCE
            else -> Unknown(oid)
        }
    }
}
