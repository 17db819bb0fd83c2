/*
 * Builds protobuf session and event requests from device and app details and posts them through
 * KeeperRestApi, choosing a pre-login or regular endpoint from isPreLogin. Both senders first call
 * buildDeviceIdentifiers, then assemble an identical SingularSharedData block, then add their own
 * request fields. The REST outcome maps to SingularApiResult: Success ignores the body, and
 * Failure keeps the error. No state is shared between calls beyond the injected restApi.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.bi

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.bi.SingularApi
import com.peldenia.android_apps.keeper.servicecallapi.bi.SingularEvent
import com.veltalix.proto.BI

class DefaultSingularApi(private val restApi: KeeperRestApi) : SingularApi {
    override fun sendInstallEvent(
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
        metaRef: String
    ): SingularApi.SingularApiResult {
        // The list always starts with the appSetId entry and has a second entry only when gAId is
        // non-null, so it holds one or two identifiers.
        val deviceIdentifiers: List<BI.SingularDeviceIdentifier> = buildDeviceIdentifiers(appSetId, gAId)

        val sharedData = BI.SingularSharedData.newBuilder()
            .setPlatform(platform)
            .setOsVersion(osVersion)
            .setMake(make)
            .setModel(model)
            .setLocale(locale)
            .setBuild(build)
            .setAppIdentifier(appIdentifier)
            .build()

        val requestBuilder = BI.SingularSessionRequest.newBuilder()
            .addAllDeviceIdentifiers(deviceIdentifiers)
            .setSharedData(sharedData)
            .setApplicationVersion(applicationVersion)
            .setInstall(isInstall)
            .setInstallTime(installTime)
            .setUpdateTime(updateTime)
            .setInstallSource(installSource)
            .setDdlEnabled(ddlEnabled)
            .setInstallRef(installRef)
            .setMetaRef(metaRef)
        // Openuri is set only when a URI is present, because generated protobuf setters reject
        // null; when it is absent, the field keeps its default.
        if (openUri != null) {
            requestBuilder.setOpenuri(openUri)
        }

        val request = requestBuilder.build()
        // For example, isPreLogin = true sends the session to BI_SINGULAR_SESSION_PRE_LOGIN, and
        // false sends it to BI_SINGULAR_SESSION.
        val endpoint = if (isPreLogin) {
            RestEndpoint.BI_SINGULAR_SESSION_PRE_LOGIN
        } else {
            RestEndpoint.BI_SINGULAR_SESSION
        }
        return when (val restResponse = restApi.post(request.toByteArray(), endpoint)) {
            is RestResponse.Success -> SingularApi.SingularApiResult.Success
            is RestResponse.Failure -> SingularApi.SingularApiResult.Failure(restResponse.error)
        }
    }

    override fun sendEvent(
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
    ): SingularApi.SingularApiResult {
        val deviceIdentifiers: List<BI.SingularDeviceIdentifier> = buildDeviceIdentifiers(appSetId, gAId)

        val sharedData = BI.SingularSharedData.newBuilder()
            .setPlatform(platform)
            .setOsVersion(osVersion)
            .setMake(make)
            .setModel(model)
            .setLocale(locale)
            .setBuild(build)
            .setAppIdentifier(appIdentifier)
            .build()

        // Only the event name is taken from singularEvent; the event request carries no install,
        // timing or referrer fields.
        val requestBuilder = BI.SingularEventRequest.newBuilder()
            .addAllDeviceIdentifiers(deviceIdentifiers)
            .setSharedData(sharedData)
            .setEventName(singularEvent.eventName)

        val request = requestBuilder.build()
        val endpoint = if (isPreLogin) {
            RestEndpoint.BI_SINGULAR_EVENT_PRE_LOGIN
        } else {
            RestEndpoint.BI_SINGULAR_EVENT
        }
        return when (val restResponse = restApi.post(request.toByteArray(), endpoint)) {
            is RestResponse.Success -> SingularApi.SingularApiResult.Success
            is RestResponse.Failure -> SingularApi.SingularApiResult.Failure(restResponse.error)
        }
    }

    /**
     * Builds the identifier list in a fixed order: appSetId with id-type value 3 comes first, then
     * gAId with id-type value 2 when present. With gAId = null the result has one element; with a
     * non-null gAId it has two.
     */
    fun buildDeviceIdentifiers(
        appSetId: String,
        gAId: String?
    ): List<BI.SingularDeviceIdentifier> {
        val primId: BI.SingularDeviceIdentifier = BI.SingularDeviceIdentifier.newBuilder()
            .setIdTypeValue(3)
            .setId(appSetId)
            .build()

        // The let block runs only for a non-null gAId, so secondId is null exactly when gAId is
        // null.
        val secondId: BI.SingularDeviceIdentifier? = gAId?.let {
            BI.SingularDeviceIdentifier.newBuilder()
                .setIdTypeValue(2)
                .setId(it)
                .build()
        }

        return buildList {
            add(primId)
            if (secondId != null) {
                add(secondId)
            }
        }
    }
}
