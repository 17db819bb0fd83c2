/*
 * Decides where the fill-login flow goes after login. The target is read from the activity's
 * launch intent in one of two forms, a ready Intent or an AfterLoginIntentParams object, and each
 * form is kept only if it passes validation. Passkey params are turned into an intent by
 * PasskeyAfterLoginIntentApi, with credential extras copied on Android 14 and later. The resulting
 * intent is started as an activity or as a service, whichever the package manager resolves.
 * Callers should check hasAfterLoginIntent first, because launchAfterLoginIntent throws when
 * neither form is present.
 */
package com.peldenia.android_apps.keeper.login.fill

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityParams
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityParams.IntentFillLoginActivityParams
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityParams.IntentParamsFillLoginActivityParams
import com.peldenia.android_apps.keeper.loginapi.AfterLoginIntentParams
import com.peldenia.android_apps.keeper.passkeyapi.intent.PasskeyAfterLoginIntentApi
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade

class FillLoginNavigatorImpl(
    private val activity: Activity,
    private val passkeyAfterLoginIntentApi: PasskeyAfterLoginIntentApi,
    private val coreUtilsFacade: CoreUtilsFacade
) : FillLoginProcessor.FillLoginNavigator {

    override fun launchAfterLoginIntent() {
        val afterLoginIntent = getAfterLoginIntent()
        val afterLoginIntentParams  = getAfterLoginIntentParams()
        if (afterLoginIntent == null && afterLoginIntentParams == null) {
            throw IllegalArgumentException(
                "after-login-intent and after-login-intent-params were both null (did you check hasAfterLoginIntent() first?)"
            )
        }
        // Yields the raw intent, or the passkey-built intent when the params qualify; it is null
        // when the passkey API builds nothing.
        val launchIntent = createAfterLoginIntent(
            afterLoginIntent,
            afterLoginIntentParams
        ) ?: throw IllegalArgumentException("launchAfterLoginIntent: unrecognized after-login-intent")
        val isActivityLaunch = intentIsActivityLaunch(launchIntent)
        val isServiceLaunch = intentIsServiceLaunch(launchIntent)

        // An activity match takes precedence; if the intent resolves to neither an activity nor a
        // service, nothing is launched and no error is raised.
        if (isActivityLaunch) {
            activity.startActivity(launchIntent)
        } else if (isServiceLaunch) {
            activity.startService(launchIntent)
        }
    }


    private fun intentIsActivityLaunch(launchIntent: Intent): Boolean {
        // Android 13 added the ResolveInfoFlags overload; older releases use the int-flags
        // overload with 0.
        return if (CoreUtils.hasAndroid13()) {
            activity.packageManager.queryIntentActivities(
                launchIntent,
                PackageManager.ResolveInfoFlags.of(PackageManager.GET_ACTIVITIES.toLong())
            ).isNotEmpty()
        } else {
            activity.packageManager.queryIntentActivities(launchIntent, 0).isNotEmpty()
        }
    }

    private fun intentIsServiceLaunch(launchIntent: Intent): Boolean {
        return if (CoreUtils.hasAndroid13()) {
            val serviceFlag = PackageManager.ResolveInfoFlags.of(PackageManager.GET_SERVICES.toLong())
            activity.packageManager.queryIntentServices(
                launchIntent,
                serviceFlag
            ).isNotEmpty()
        } else {
            activity.packageManager.queryIntentServices(launchIntent, 0).isNotEmpty()
        }
    }

    /**
     * Only an explicit component is matched, so an implicit intent is never treated as a
     * keeper-fill target.
     */
    private fun isKeeperFillIntent(afterLoginIntent: Intent): Boolean {
        val component = afterLoginIntent.component ?: return false
        return afterLoginIntentKeeperFillClasses.contains(component.className)
    }

    private fun isAutofillIntent(afterLoginIntent: Intent): Boolean {
        val component = afterLoginIntent.component ?: return false
        return afterLoginIntentAutofillClasses.contains(component.className)
    }

    override fun hasAfterLoginIntent(): Boolean {
        return getAfterLoginIntent() != null || getAfterLoginIntentParams() != null
    }

    override fun finish() {
        activity.finish()
    }

    override fun cancelAndFinish() {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

    /**
     * Re-parses the launch intent on every call; only the IntentFillLoginActivityParams subtype
     * carries an Intent, and one that fails isValidAfterLoginIntent becomes null.
     */
    private fun getAfterLoginIntent(): Intent? {
        return activity.intent?.let { intent ->
            FillLoginActivityParams.fromIntent(intent)?.let { fillLoginActivityParams ->
                if (fillLoginActivityParams is IntentFillLoginActivityParams) {
                    if (fillLoginActivityParams.afterLoginIntent != null) {
                        fillLoginActivityParams.afterLoginIntent?.takeIf { isValidAfterLoginIntent(it) }
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        }
    }


    /**
     * Params come only from the IntentParamsFillLoginActivityParams subtype and are dropped unless
     * the passkey API accepts their class.
     */
    private fun getAfterLoginIntentParams(): AfterLoginIntentParams? {
        return activity.intent?.let { intent ->
            FillLoginActivityParams.fromIntent(intent)?.let {fillLoginActivityParams ->
                if (fillLoginActivityParams is IntentParamsFillLoginActivityParams) {
                    fillLoginActivityParams.afterLoginIntentParams?.takeIf {
                        isValidAfterLoginIntentParams(
                            it
                        )
                    }
                } else {
                    null
                }
            }
        }
    }


    private fun createAfterLoginIntent(
        afterLoginIntent: Intent?,
        afterLoginIntentParams: AfterLoginIntentParams?
    ): Intent? {
        var launchIntent: Intent? = afterLoginIntent
        if (isPasskeyIntentParams(afterLoginIntentParams)) {
            // The non-null assertion holds because isPasskeyIntentParams returns false for null
            // params.
            launchIntent = createPasskeyIntent(afterLoginIntentParams!!)
        }
        return launchIntent
    }


    private fun isPasskeyIntentParams(afterLoginIntentParams: AfterLoginIntentParams?): Boolean {
        return if (afterLoginIntentParams == null) {
            false
        } else {
            passkeyAfterLoginIntentApi.isValidPasskeyIntentParamsClass(
                afterLoginIntentParams.javaClass
            )
        }
    }


    private fun createPasskeyIntent(afterLoginIntentParams: AfterLoginIntentParams): Intent? {
        val intent = passkeyAfterLoginIntentApi.createAfterLoginIntent(afterLoginIntentParams)

        // Extras are copied only on Android 14 and later, and only when the passkey API actually
        // built an intent.
        if (coreUtilsFacade.hasAndroid14() && intent != null) {
            copyExtrasForPasskeys(activity.intent, intent)
        }

        return intent
    }

    private fun copyExtrasForPasskeys(sourceIntent: Intent, afterLoginIntent: Intent) {
        // The repeated version check keeps this method correct even if it is called from
        // elsewhere.
        if (!coreUtilsFacade.hasAndroid14()) return
        val extras = sourceIntent.extras
        if (extras != null) {
            // The passkey API picks out the credential-provider extras; a null or empty result
            // leaves the target intent unchanged.
            val relevantCredentialExtras = passkeyAfterLoginIntentApi.getCredentialProviderServiceExtras(extras) ?: return
            if (!relevantCredentialExtras.isEmpty) {
                afterLoginIntent.putExtras(relevantCredentialExtras)
            }
        }
    }

    /**
     * An intent passes only if all of these hold: it has an explicit component, the component is
     * in this app's package, its class is in one of the two allow-lists, it sets none of the read,
     * write or prefix URI-grant flags, and it has no data URI. For example, an allow-listed class
     * that carries FLAG_GRANT_READ_URI_PERMISSION is rejected.
     */
    private fun isValidAfterLoginIntent(afterLoginIntent: Intent): Boolean {
        val component = afterLoginIntent.component ?: return false
        val isValidPackage = component.packageName == activity.application.packageName
        val isValidAutofillOrKeeperFillIntent =
            isAutofillIntent(afterLoginIntent) || isKeeperFillIntent(afterLoginIntent)

        if (isValidPackage && isValidAutofillOrKeeperFillIntent) {
            // Reject intents that grant URI permissions or carry data
            val grantsReadUri = flagSet(afterLoginIntent, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val grantsWriteUri = flagSet(afterLoginIntent, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            val grantsPrefixUri = flagSet(afterLoginIntent, Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
            val hasData = afterLoginIntent.data != null

            if (!grantsReadUri && !grantsWriteUri && !grantsPrefixUri && !hasData) {
                return true
            }
        }

        return false
    }

    /**
     * getAfterLoginIntentParams applies this same check, so any params that reach
     * createAfterLoginIntent also satisfy isPasskeyIntentParams.
     */
    private fun isValidAfterLoginIntentParams(afterLoginIntentParams: AfterLoginIntentParams): Boolean {
        return passkeyAfterLoginIntentApi.isValidPasskeyIntentParamsClass(
            afterLoginIntentParams.javaClass
        )
    }

    private fun flagSet(intent: Intent, flag: Int): Boolean {
        // Requires every bit of flag to be set; for example, flags 0x3 tested against 0x1 gives
        // 0x1, which is true.
        return (intent.flags and flag) == flag
    }

    companion object {
        /**
         * These are fully qualified class names, compared exactly against the component's
         * className.
         */
        private val afterLoginIntentAutofillClasses: Set<String> = setOf(
            "com.peldenia.android_apps.keeper.autofill_impl.fill.AutoFillRequestActivity",
            "com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordActivity",
            "com.peldenia.android_apps.keeper.autofill_impl.fillcredentials.presentation.FillCredentialsActivity",
            "com.peldenia.android_apps.keeper.autofill_impl.save.SaveRequestActivity",
            "com.peldenia.android_apps.keeper.autofill_impl.search.presentation.AutofillSearchActivity",
            "com.peldenia.android_apps.keeper.autofill_impl.selectoption.SelectOptionActivity"
        )
        private val afterLoginIntentKeeperFillClasses: Set<String> = setOf(
            "com.peldenia.android_apps.keeper.keeperfill.FastFillInputMethodService"
        )
    }
}
