package com.peldenia.android_apps.keeper.common.api

/**
 * Either an ec key alone, or an mlkem key together with an ec key; every key travels with its id.
 */
sealed class TransmissionMode {
    data class EcOnly(val ecKeyId: Int, val ecKey: String) : TransmissionMode() {
        // The key itself is left out of the string form.
        override fun toString(): String = "EcOnly(ecKeyId=$ecKeyId)"
    }

    data class MlkemHybrid(
        val mlkemKeyId: Int,
        val mlkemKey: String,
        val ecKeyId: Int,
        val ecKey: String,
    ) : TransmissionMode() {
        // The keys themselves are left out of the string form.
        override fun toString(): String = "MlkemHybrid(mlkemKeyId=$mlkemKeyId, ecKeyId=$ecKeyId)"
    }
}
