/*
 * When the account settings flag is set, this code fetches the enterprise ECC public key, encrypts
 * the user's data key from KeyManager with it, and uploads the result through
 * SetEnterpriseUserDataKeyApi. It takes Settings directly and refuses to run on the UI thread. A
 * non-Success key result, a null or empty key, a missing data key or an encryption exception each
 * end the work without an upload.
 */
package com.peldenia.android_apps.keeper.common.login.setenterprisedatakey

import android.content.Context
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.servicecallapi.di.GetEnterprisePublicKeyProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.SetEnterpriseUserDataKeyApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.enterprisepublickey.GetEnterprisePublicKeyApi
import com.peldenia.android_apps.keeper.servicecallapi.setenterpriseuserdatakey.SetEnterpriseUserDataKeyApi
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.veltalix.proto.AccountSummary

class ShareDataKeyWithEccPublicKeyProcessor internal constructor(
    private val getEnterprisePublicKeyApi: GetEnterprisePublicKeyApi,
    private val eciesCryptoHelper: EciesCryptoHelper,
    private val setEnterpriseUserDataKeyApi: SetEnterpriseUserDataKeyApi,
    private val keyManager: KeyManager
) {

    companion object {

        @JvmStatic
        fun create(context: Context): ShareDataKeyWithEccPublicKeyProcessor {
            val setEnterpriseUserDataKeyApi =
                SetEnterpriseUserDataKeyApiProvider(context).setEnterpriseUserDataKeyApi
            // The public key API comes from the provider's cachingGetEnterprisePublicKeyApi, which
            // is built on the application context.
            return ShareDataKeyWithEccPublicKeyProcessor(
                GetEnterprisePublicKeyProvider(context.applicationContext).cachingGetEnterprisePublicKeyApi(),
                EciesCryptoHelper(), setEnterpriseUserDataKeyApi, KeyManager.getInstance()
            )
        }
    }

    fun shareDataKeyWithEccPublicKey(settings: AccountSummary.Settings) {
        // require throws IllegalArgumentException on the UI thread, because the API calls below
        // return their results synchronously.
        require(!CoreUtils.isUiThread())
        if (!settings.shareDataKeyWithEccPublicKey) {
            return
        }
        shareDataKey()
    }

    private fun shareDataKey() {
        val getEnterprisePublicKeyResult = getEnterprisePublicKey()
        // Error results and any other non-Success results end here, with nothing uploaded.
        if (getEnterprisePublicKeyResult !is GetEnterprisePublicKeyApi.GetEnterprisePublicKeyResult.Success) {
            return
        }

        // Only proceed when the enterprise has a non-empty ECC public key
        getEnterprisePublicKeyResult.enterpriseECCPublicKey?.takeIf { it.isNotEmpty() }?.let {
            // let is inline, so this return leaves shareDataKey itself and not just the lambda.
            val userDataKey = keyManager.dataKey ?: return
            val encryptedDataKey = encryptedDataKey(userDataKey, it) ?: return
            // The upload's result is ignored, so the caller never learns whether it failed.
            setEnterpriseUserDataKeyApi.setEnterpriseUserDataKey(encryptedDataKey)
        }
    }

    /**
     * Any exception from eciesEncrypt becomes null through runCatching, so a bad enterprise key
     * skips the upload instead of propagating.
     */
    private fun encryptedDataKey(dataKey: ByteArray, enterprisePublicKey: ByteArray): ByteArray? {
        return kotlin.runCatching {
            eciesCryptoHelper.eciesEncrypt(dataKey, enterprisePublicKey)
        }.getOrNull()
    }

    private fun getEnterprisePublicKey(): GetEnterprisePublicKeyApi.GetEnterprisePublicKeyResult {
        return getEnterprisePublicKeyApi.getEnterprisePublicKey()
    }
}
