/*
 * Turns an autofill request's view structure and the requesting component into a
 * ClassifiedFillRequest. create first classifies the structure's view nodes, then derives an
 * authentication domain, a fingerprint for that domain and the app label from the component. If
 * any of these is missing or blank, it returns ClassifiedFillRequest.NONE. Otherwise it bundles
 * them into an AutofillClientInfo, which also records whether the request comes from a compat-mode
 * app. A new RequestClassificationCreator then uses that info and the given filled partitions to
 * choose the classification to fill.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill

import android.app.assist.AssistStructure
import android.content.ComponentName

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.FilledPartition
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.CompatModeAppDetectionHelper
import com.peldenia.android_apps.keeper.autofill_api.util.AndroidFingerprintProvider
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.autofill_api.util.EMPTY_COMPONENT_NAME
import com.peldenia.android_apps.keeper.autofill_impl.data.ClassifiedFillRequest
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.AssistStructureClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request.RequestClassificationCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request.classifier.RequestClassifierFactory
import com.peldenia.android_apps.keeper.autofill_impl.util.ClientAppLabelProvider
import com.peldenia.android_apps.keeper.utils.StringUtil

import java.util.Locale

class ClassifiedFillRequestCreator(
        private val clientAppLabelProvider: ClientAppLabelProvider,
        private val authenticationDomainHelper: AuthenticationDomainHelper,
        private val assistStructureClassifier: AssistStructureClassifier,
        private val compatModeAppDetectionHelper: CompatModeAppDetectionHelper,
        private val androidFingerprintProvider: AndroidFingerprintProvider
 ) {

    fun create(fillRequestId: Int, structure: AssistStructure, filledPartitions: List<FilledPartition>,
               componentName: ComponentName, fillRequestFlags: Int, locale: Locale) : ClassifiedFillRequest {

        // A null package name makes the elvis branch return NONE at once, so the request is
        // treated as unusable.
        componentName.packageName ?: return ClassifiedFillRequest.NONE

        // A component equal to EMPTY_COMPONENT_NAME is rejected the same way, before any
        // classification runs.
        if (componentName == EMPTY_COMPONENT_NAME) return ClassifiedFillRequest.NONE

        // This one node list feeds both the request classifier and the returned
        // ClassifiedFillRequest.
        val classifiedViewNodes: List<ClassifiedViewNode> = assistStructureClassifier.getClassifiedViewNodes(structure, componentName, locale)

        val authenticationDomain = getAuthenticationDomain(componentName)
        if(authenticationDomain == AuthenticationDomainHelper.NONE) {
            return ClassifiedFillRequest.NONE
        }
        // A missing label becomes an empty string, and the blank check below then rejects it, so a
        // null label also ends in NONE.
        val clientAppLabel = clientAppLabelProvider.getAppLabel(componentName.packageName) ?: ""
        val androidFingerPrint = getFingerprint(authenticationDomain)

        // componentName cannot be null at this point, so in practice this passes only when both
        // the fingerprint and the label contain non-blank text.
        if(!areAutofillClientInfoParamsValid(componentName, androidFingerPrint, clientAppLabel)) {
            return ClassifiedFillRequest.NONE
        }

        // Compat mode is decided from the authentication domain together with the request flags,
        // not from the component alone.
        val isCompatModeRequest = compatModeAppDetectionHelper.isRequestFromCompatModeApp(authenticationDomain, fillRequestFlags)

        val autofillClientInfo = AutofillClientInfo(componentName, androidFingerPrint, clientAppLabel, isCompatModeRequest)

        // A fresh creator and factory are built on every call, so no classification state carries
        // over between requests.
        val classifier = RequestClassificationCreator(filledPartitions, RequestClassifierFactory(), classifiedViewNodes, autofillClientInfo, fillRequestId)

        return ClassifiedFillRequest(classifier.getCurrentClassificationToFill(), classifiedViewNodes, structure, locale, clientAppLabel, fillRequestId, componentName, fillRequestFlags)
    }

    /**
     * Returns true only when the component is present and both strings pass StringUtil.notBlank.
     */
    private fun areAutofillClientInfoParamsValid(componentName: ComponentName?, fingerprint: String, clientAppLabel: String) =
            componentName != null && StringUtil.notBlank(fingerprint) && StringUtil.notBlank(clientAppLabel)

    private fun getFingerprint(authenticationDomain: AuthenticationDomain) : String {
        return androidFingerprintProvider.getFingerprint(authenticationDomain)
    }

    private fun getAuthenticationDomain(componentName : ComponentName) : AuthenticationDomain {
       return authenticationDomainHelper.createForAndroid(componentName)
    }

    companion object {

        private const val TAG = "ClassifiedFillRequestCreator"
    }
}
