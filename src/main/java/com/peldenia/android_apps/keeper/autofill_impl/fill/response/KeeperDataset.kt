/*
 * Holds a list of fill data plus authentication and credential-request flags, assembled through
 * the nested Builder. Callers set flags and add entries, then call build(), which copies the flags
 * and takes over the builder's list.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response

import com.peldenia.android_apps.keeper.autofill_impl.fill.KeeperFillData

class KeeperDataset private constructor(builder: KeeperDataset.Builder) {
    val fillDataList: List<KeeperFillData>
    val isAuthenticationRequired: Boolean
    val isCredentialRequest: Boolean

    override fun toString(): String {
        return "KeeperDataset{" +
                ", fillDataList=" + fillDataList +
                ", authenticationRequired=" + isAuthenticationRequired +
                "}"
    }

    class Builder {
        internal val fillDataList: MutableList<KeeperFillData>
        internal var authenticationRequired: Boolean = false
        internal var isCredentialRequest: Boolean = false

        init {
            fillDataList = ArrayList()
        }

        fun authenticationRequired(authenticationRequired: Boolean): Builder {
            this.authenticationRequired = authenticationRequired
            return this
        }

        fun credentialRequest(credentialRequest: Boolean): Builder {
            this.isCredentialRequest = credentialRequest
            return this
        }

        /**
         * Null fill data is skipped, so adding null never grows the list.
         */
        fun add(fillData: KeeperFillData?): Builder {
            fillData?.let {
                fillDataList.add(it)
            }
            return this
        }

        fun build(): KeeperDataset {
            return KeeperDataset(this)
        }
    }

    init {
        // The same list object is kept, not copied, so adding through the builder after build()
        // also changes this dataset.
        fillDataList = builder.fillDataList
        this.isAuthenticationRequired = builder.authenticationRequired
        this.isCredentialRequest = builder.isCredentialRequest
    }
}
