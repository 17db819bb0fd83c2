/*
 * Stateless helpers for the autofill service. They query the system AutofillManager, persist the
 * enabled flag and convert Parcelables to and from bytes. They also index classified view nodes by
 * classification or AutofillId, recognise compat-mode apps and read the requesting activity. The
 * public AutofillManager checks return false when the manager is unavailable rather than throwing.
 * The byte conversions each obtain a pooled Parcel and recycle it after use.
 */
package com.peldenia.android_apps.keeper.autofill_api.util

import android.app.assist.AssistStructure
import android.content.ComponentName
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager
import com.peldenia.android_apps.keeper.autofill_api.CompatModeApps
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.RequestClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.response.createdataset.ClassifiedViewNodeMap
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.utils.StringUtil
import kotlin.jvm.JvmStatic

object AutofillUtils {
    private const val TAG = "AutofillUtils"

    /**
     * True only when the requesting component is in this app's own package.
     */
    fun isRequestFromKeeper(context: Context, componentName: ComponentName): Boolean {
        return componentName.packageName == context.packageName
    }

    /**
     * Both conditions are needed: keys must be loaded and the logout timer must not have expired.
     */
    fun isLoggedIn(): Boolean {
        return KeyManager.getInstance().haveKeys() &&
            !LoginStatus.INSTANCE.hasLogoutTimerExpired()
    }

    @JvmStatic
    fun isAutofillSupported(context: Context): Boolean {
        // A null manager means the system offers no autofill service here, so support is reported
        // as false.
        val manager = getAutofillManager(context) ?: return false
        return manager.isAutofillSupported
    }

    private fun isAutofillSupported(autofillManager: AutofillManager?): Boolean {
        return autofillManager != null && autofillManager.isAutofillSupported
    }

    @JvmStatic
    fun isAutofillEnabled(context: Context): Boolean {
        // Enabled means supported, switched on for the user, and the selected autofill service
        // belongs to this app.
        val enabled = isAutofillSupported(context)
        if (!enabled) {
            return false
        }
        val manager = getAutofillManager(context) ?: return false
        return manager.isEnabled && manager.hasEnabledAutofillServices()
    }

    @JvmStatic
    fun hasEnabledAutofillServices(context: Context) : Boolean {
        if (!isAutofillSupported(context)) {
            return false
        }
        val manager = getAutofillManager(context) ?: return false
        return manager.hasEnabledAutofillServices()
    }

    private fun isAutofillEnabled(autofillManager: AutofillManager?): Boolean {
        if (autofillManager == null) {
            return false
        }
        return isAutofillSupported(autofillManager) && autofillManager.isEnabled && autofillManager.hasEnabledAutofillServices()
    }

    @JvmStatic
    fun saveAutofillEnabledToDb(context: Context, enabled: Boolean) {
        // Stores the flag under the "autofill_enabled" key through Settings, backed by the
        // application-context database and the shared encrypter.
        Settings(
            Database.getDB(
                context.applicationContext
            ), EncrypterFactory.INSTANCE
        ).save("autofill_enabled", enabled)
    }

    private fun getAutofillManager(context: Context): AutofillManager? {
        return context.getSystemService(AutofillManager::class.java)
    }

    @JvmStatic
    fun disableAutofill(context: Context) {
        // With no manager this does nothing; otherwise the system disables the service only if
        // this app is the current one.
        val manager = getAutofillManager(context)
        manager?.disableAutofillServices()
    }

    fun toByteArray(parcelable: Parcelable): ByteArray {
        return Parcel.obtain().run {
            // Flags are 0, so no special write semantics apply; the parcel is recycled only after
            // marshall() has copied its bytes out.
            parcelable.writeToParcel(this, 0)
            marshall().also { recycle() }
        }
    }

    fun <T> toParcelable(bytes: ByteArray, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        parcel.unmarshall(bytes, 0, bytes.size)
        // unmarshall leaves the position at the end of the data, so it must be rewound before the
        // creator reads.
        parcel.setDataPosition(0)
        val item = creator.createFromParcel(parcel)
        parcel.recycle()
        return item
    }

    fun getClassifiedViewNodeMap(
        requestClassification: RequestClassification,
        requestedViewNodeClassifications: Set<ViewNodeClassification>,
    ): ClassifiedViewNodeMap {
        return getClassifiedViewNodeMap(
            requestClassification.classifiedViewNodes,
            requestedViewNodeClassifications
        )
    }

    fun getClassifiedViewNodeMap(
        classifiedViewNodes: List<ClassifiedViewNode>,
        requestedViewNodeClassifications: Set<ViewNodeClassification>,
    ): ClassifiedViewNodeMap {
        // For example, username, password and OTP nodes with only password requested give a map
        // holding just the password key and its node list.
        val filteredClassifiedViewNodes = classifiedViewNodes
            .filter { requestedViewNodeClassifications.contains(it.classification) }
        val groupedByClassification = filteredClassifiedViewNodes
            .groupBy { it.classification }
        return ClassifiedViewNodeMap(groupedByClassification)
    }

    fun createAutofillIdViewNodeClassificationMap(requestClassification: RequestClassification): Map<AutofillId, ViewNodeClassification> {
        return createAutofillIdViewNodeClassificationMap(requestClassification.classifiedViewNodes)
    }

    fun createAutofillIdViewNodeClassificationMap(classifiedViewNodes: List<ClassifiedViewNode>): Map<AutofillId, ViewNodeClassification> {
        // Nodes without an AutofillId are skipped; if two nodes share an id, associate keeps the
        // later classification.
        return classifiedViewNodes
            .filter { it.viewNode.autofillId != null }
            .associate { it.viewNode.autofillId!! to it.classification }
    }

    @JvmStatic
    fun isCompatModeApp(packageName: String): Boolean {
        // A blank name never matches; otherwise a linear scan compares each compat-mode entry's
        // androidPackageName.
        if (StringUtil.isBlank(packageName)) {
            return false
        }
        for (authenticationDomain in CompatModeApps.allCompatModeApps) {
            if (authenticationDomain.androidPackageName == packageName) {
                return true
            }
        }
        return false
    }

    fun getComponentName(assistStructure: AssistStructure?): ComponentName {
        return try {
            // A null structure or null activity component yields EMPTY_COMPONENT_NAME.
            val componentName = assistStructure?.activityComponent ?: EMPTY_COMPONENT_NAME
            // may throw IllegalStateException, handled below
            assistStructure?.windowNodeCount
            componentName
        } catch (illegalStateException: IllegalStateException) {
            EMPTY_COMPONENT_NAME
        }
    }
}
