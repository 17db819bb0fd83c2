/*
 * Creates a new passkey record from the pending public-key request, the calling app, the chosen
 * title and template, and the origin.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

internal suspend fun CreatePublicKeyCredentialViewModel.createPasskeyRecordResult(
    selectedRecordInfo: CreatePublicKeyCredentialRecordInfo,
    origin: String?
): CreatePasskeyRecordUseCase.CreatePasskeyRecordUseCaseResult =
    createPasskeyRecordUseCase.createPasskeyRecord(
        publicKeyRequest.requestJson,
        callingAppInfo,
        selectedRecordInfo.title,
        publicKeyRequest.clientDataHash,
        origin,
        (selectedRecordInfo as CreatePublicKeyCredentialNewRecordInfo).recordTemplate
    )
