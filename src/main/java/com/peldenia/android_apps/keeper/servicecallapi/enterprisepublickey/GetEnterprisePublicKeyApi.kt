/*
 * Declares a blocking call that fetches enterprise public keys. It yields Success, which holds a
 * required key and an optional ECC key, or Failure, which wraps the server's reply JSON. Success
 * overrides equality so that its byte arrays compare by content.
 */
package com.peldenia.android_apps.keeper.servicecallapi.enterprisepublickey

import org.json.JSONObject

interface GetEnterprisePublicKeyApi {
    sealed class GetEnterprisePublicKeyResult {
        data class Success(val enterprisePublicKey : ByteArray, val enterpriseECCPublicKey : ByteArray?) : GetEnterprisePublicKeyResult() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as Success

                if (!enterprisePublicKey.contentEquals(other.enterprisePublicKey)) return false
                // Two null ECC keys count as equal; a null key against a non-null one does not,
                // and two non-null keys compare byte by byte.
                if (enterpriseECCPublicKey != null) {
                    if (other.enterpriseECCPublicKey == null) return false
                    if (!enterpriseECCPublicKey.contentEquals(other.enterpriseECCPublicKey)) return false
                } else if (other.enterpriseECCPublicKey != null) return false

                return true
            }

            override fun hashCode(): Int {
                var result = enterprisePublicKey.contentHashCode()
                // A null ECC key adds 0, which keeps the hash consistent with equals when both
                // keys are null.
                result = 31 * result + (enterpriseECCPublicKey?.contentHashCode() ?: 0)
                return result
            }
        }
        data class Failure(val json : JSONObject) : GetEnterprisePublicKeyResult()
    }

    fun getEnterprisePublicKey() : GetEnterprisePublicKeyResult
}
