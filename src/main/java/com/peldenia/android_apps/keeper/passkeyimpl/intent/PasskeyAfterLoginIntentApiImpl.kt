/*
 * Builds the Intent that resumes a credential flow once login is done, and checks which parameter
 * types belong to that flow. createAfterLoginIntent picks the target activity from the runtime
 * type of the parameters and adds a flag so the activity's result is forwarded.
 * isValidPasskeyIntentParamsClass tests a class against the same fixed set of parameter types.
 * getCredentialProviderServiceExtras keeps only the credential request extras of an incoming
 * bundle. The only state is the application context and that class set, both fixed at
 * construction.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.intent

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.peldenia.android_apps.keeper.loginapi.AfterLoginIntentParams
import com.peldenia.android_apps.keeper.passkeyapi.intent.PasskeyAfterLoginIntentApi
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialActivity
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialBeginRequestAfterLoginIntentParams
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialFromActivityAfterLoginIntentParams
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialActivity
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialBeginRequestAfterLoginIntentParams
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialFromActivityAfterLoginIntentParams
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.GetCredentialEntriesActivity
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.GetCredentialEntriesActivityAfterLoginIntentParams
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialActivity
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialActivityAfterLoginIntentParams
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.GetPasswordCredentialActivity
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.GetPasswordCredentialActivityAfterLoginIntentParams
import javax.inject.Inject

class PasskeyAfterLoginIntentApiImpl @Inject constructor(context: Context) : PasskeyAfterLoginIntentApi {
    /**
     * Every intent below is built from the application context, so no activity context passed to
     * the constructor is retained by this object.
     */
    private val applicationContext: Context = context.applicationContext

    /**
     * Membership is by exact class in isValidPasskeyIntentParamsClass, so a subclass of a listed
     * type is not accepted.
     */
    private val passkeyIntentParamClasses: Set<Class<out AfterLoginIntentParams>> = setOf(
        GetCredentialEntriesActivityAfterLoginIntentParams::class.java,
        GetCredentialEntriesActivityAfterLoginIntentParams::class.java,

        GetPublicKeyCredentialActivityAfterLoginIntentParams::class.java,
        CreatePasswordCredentialFromActivityAfterLoginIntentParams::class.java,
        CreatePasswordCredentialBeginRequestAfterLoginIntentParams::class.java,
        GetPasswordCredentialActivityAfterLoginIntentParams::class.java,
        CreatePublicKeyCredentialBeginRequestAfterLoginIntentParams::class.java,
        CreatePublicKeyCredentialFromActivityAfterLoginIntentParams::class.java
    )

    override fun createAfterLoginIntent(afterLoginIntentParams: AfterLoginIntentParams?): Intent? {
        // The first matching type wins. A null argument, or a params type not listed here, reaches
        // else and makes the method return null without building an intent.
        val intent = when (afterLoginIntentParams) {
            is GetCredentialEntriesActivityAfterLoginIntentParams -> {
                GetCredentialEntriesActivity.createIntent(applicationContext)
            }

            is CreatePublicKeyCredentialBeginRequestAfterLoginIntentParams -> {
                // Begin-request variants open their activity without the params, unlike the
                // FromActivity variant below, which passes them on to createIntent.
                CreatePublicKeyCredentialActivity.createIntent(applicationContext)
            }

            is CreatePublicKeyCredentialFromActivityAfterLoginIntentParams -> {
                CreatePublicKeyCredentialActivity.createIntent(applicationContext, afterLoginIntentParams)
            }

            is GetPublicKeyCredentialActivityAfterLoginIntentParams -> {
                GetPublicKeyCredentialActivity.createIntent(applicationContext, afterLoginIntentParams)
            }

            is CreatePasswordCredentialFromActivityAfterLoginIntentParams -> {
                CreatePasswordCredentialActivity.createIntent(applicationContext, afterLoginIntentParams)
            }
            is CreatePasswordCredentialBeginRequestAfterLoginIntentParams -> {
                CreatePasswordCredentialActivity.createIntent(applicationContext)
            }
            is GetPasswordCredentialActivityAfterLoginIntentParams -> {
                GetPasswordCredentialActivity.createIntent(applicationContext, afterLoginIntentParams)
            }

            else -> null
        } ?: return null

        // Value of Intent.FLAG_ACTIVITY_FORWARD_RESULT
        val activityForwardResult = 33_554_432
        // With this flag, the reply target of the activity that launches this intent moves to the
        // started activity, so the credential result reaches the original caller rather than the
        // launching activity.
        intent.addFlags(activityForwardResult)

        return intent
    }

    private fun Int.to32bitString(): String =
        Integer.toBinaryString(this).padStart(32, '0')

    // Copies only the credential request extras into a new bundle
    override fun getCredentialProviderServiceExtras(extras: Bundle): Bundle {
        // Any other key is dropped. For example, a bundle holding GET_CREDENTIAL_REQUEST and one
        // unrelated key yields a bundle with only GET_CREDENTIAL_REQUEST.
        val targetKeys = setOf(
            "android.service.credentials.extra.BEGIN_GET_CREDENTIAL_REQUEST",
            "android.service.credentials.extra.CREATE_CREDENTIAL_REQUEST",
            "android.service.credentials.extra.GET_CREDENTIAL_REQUEST",
        )
        val extraKeys = extras.keySet()
        val matchingKeys = extraKeys.intersect(targetKeys)

        val bundleCopy = Bundle()
        for (key in matchingKeys) {
            try {
                // A key whose value is null is skipped by continue, and a read that throws is
                // caught below, so in both cases that key is simply absent from the copy.
                val parcelable = extras.getParcelable<Parcelable>(key) ?: continue
                bundleCopy.putParcelable(key, parcelable)
            } catch (e: Exception) {
                // Extras that cannot be read are skipped
            }
        }
        // Input with none of the three keys gives an empty bundle, not null.
        return bundleCopy
    }

    override fun isValidPasskeyIntentParamsClass(clazz: Class<*>?): Boolean {
        // A null class, or any class not in the set, gives false.
        return passkeyIntentParamClasses.contains(clazz)
    }
}
