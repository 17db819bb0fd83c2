/*
 * Assembles SaveInfoCreator.SaveInfoCreatorParams for a classified fill request. Each call creates
 * a fresh mapper, and through with that one mapper is shared by SaveOnAllViewsInvisible and the
 * params themselves. The client domain is resolved first because resolving the app domain takes it
 * as an input. Both domains are then wrapped in RequestAuthenticationDomains.
 * createParamsFromDatasets only builds AndroidAutofillIds from the datasets and then delegates to
 * createParams.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo

import android.content.ComponentName

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_impl.data.ClassifiedFillRequest
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.autofillids.AndroidAutofillIds
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.autofillids.AutofillIds
import com.peldenia.android_apps.keeper.autofill_impl.util.AuthenticationDomainHelper

class SaveInfoCreatorParamsCreator(private val authenticationDomainHelper: AuthenticationDomainHelper) {

	fun createMapper() = AutofillIdViewNodeClassificationMapper()

	fun createParams(
		classifiedFillRequest: ClassifiedFillRequest,
		datasetAuthenticationRequired: Boolean,
		filledPartitions: List<FilledPartition>,
		autofillIds: AutofillIds,
		requestIsFromCompatModeApp: Boolean
	) = with(createMapper()) {
		// Built around the same mapper that is later passed as this, so both work from one
		// mapping.
		val saveOnAllViewsInvisible = SaveOnAllViewsInvisible(this)
		val clientDomain = resolveClientDomain(classifiedFillRequest, classifiedFillRequest.componentName)
		// Order matters here: this call needs clientDomain from the line above.
		val appDomain = resolveAppDomain(classifiedFillRequest, requestIsFromCompatModeApp, clientDomain)
		val requestAuthenticationDomains = RequestAuthenticationDomains(clientDomain, appDomain)
		return@with SaveInfoCreator.SaveInfoCreatorParams(
			classifiedFillRequest,
			datasetAuthenticationRequired,
			autofillIds,
			saveOnAllViewsInvisible,
			requestAuthenticationDomains,
			this,
			filledPartitions,
			requestIsFromCompatModeApp
		)
	}

	fun createParamsFromDatasets(
		keeperDatasets: List<KeeperDataset>,
		classifiedFillRequest: ClassifiedFillRequest,
		datasetAuthenticationRequired: Boolean,
		filledPartitions: List<FilledPartition>,
		requestIsFromCompatModeApp: Boolean,
	) = createParams(
		classifiedFillRequest,
		datasetAuthenticationRequired,
		filledPartitions,
		AndroidAutofillIds(keeperDatasets, classifiedFillRequest, filledPartitions),
		requestIsFromCompatModeApp
	)

	fun resolveAppDomain(
		clientClassifiedFillRequest: ClassifiedFillRequest,
		requestIsFromCompatModeApp: Boolean,
		clientAppAuthenticationDomain: AuthenticationDomain
	) =
		when (requestIsFromCompatModeApp) {
			true -> {
				// In compat mode the domain is read from the classified view nodes through the
				// URL-bar helper, with the client domain passed in.
				authenticationDomainHelper.resolveDomainFromUrlBar(clientClassifiedFillRequest.classifiedViewNodes, clientAppAuthenticationDomain)
			}

			else -> {
				// Otherwise the sanitized request's webDomain is used, again alongside the client
				// domain.
				authenticationDomainHelper.resolveDomain(clientClassifiedFillRequest.sanitizedRequest.webDomain, clientAppAuthenticationDomain)
			}
		}

	fun resolveClientDomain(
		clientClassifiedFillRequest: ClassifiedFillRequest,
		componentName: ComponentName
	) = when (clientClassifiedFillRequest.clientAppInfo) {
		// Without client app info no component lookup happens, and the domain is
		// AuthenticationDomain.EMPTY.
		null -> {
			AuthenticationDomain.EMPTY
		}

		else -> {
			authenticationDomainHelper.domainForComponent(componentName)
		}
	}
}
