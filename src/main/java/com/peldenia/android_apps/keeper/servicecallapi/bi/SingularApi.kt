/*
 * Declares two calls that send device and app details to report an event, each returning success
 * or a failure carrying error JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.bi

import org.json.JSONObject

interface SingularApi {

	/**
	 * gAId is the only nullable parameter here, and the event itself is passed as a SingularEvent.
	 */
	fun sendEvent(
		isPreLogin: Boolean,
		appSetId: String,
		gAId: String?,
		platform: String,
		osVersion: String,
		make: String,
		model: String,
		locale: String,
		build: String,
		appIdentifier: String,
		singularEvent: SingularEvent
	): SingularApiResult

	/**
	 * This adds the app version, install and update times, install source, referrers and deep link
	 * settings. gAId and openUri are the only nullable parameters.
	 */
	fun sendInstallEvent(
			isPreLogin: Boolean,
			appSetId: String,
			gAId: String?,
			platform: String,
			osVersion: String,
			make: String,
			model: String,
			locale: String,
			build: String,
			appIdentifier: String,
			applicationVersion: String,
            isInstall: Boolean,
			installTime: Long,
			updateTime: Long,
			installSource: String,
			openUri: String?,
			ddlEnabled: Boolean,
			installRef: String,
			metaRef: String,
    ): SingularApiResult

    sealed class SingularApiResult {
        data object Success : SingularApiResult() {
            override fun toString() = "Success"
        }
        data class Failure(
			 val errorJson: JSONObject
		) : SingularApiResult()
    }

}
