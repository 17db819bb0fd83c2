/*
 * Picks the options the passkey-creation screen starts with, based on the records that match the
 * site and on whether a template for a new passkey record exists. getInitialUiState returns one
 * case of the sealed result. Whenever a template is present, it first builds the new-record info,
 * including a favicon source taken from the rpId in its HTTPS form.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import com.peldenia.android_apps.keeper.passkeyimpl.IconFetcherData
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import com.peldenia.android_apps.keeper.utils.StringUtil
import javax.inject.Inject

class CreatePublicKeyCredentialInitialUiHelper @Inject constructor() {
  /**
   * Each subclass is one starting layout. The cases that offer existing records preselect the
   * first matching record.
   */
  sealed class CreatePublicKeyCredentialInitialUiResult {
    data class AddToExistingRecordOnly(
      val existingRecords: List<CreatePublicKeyCredentialExistingRecordInfo>,
      val selectedRecordInfo: CreatePublicKeyCredentialRecordInfo,
    ) : CreatePublicKeyCredentialInitialUiResult()

    data class CreateNewRecordOnly(
      val newRecordInfo: CreatePublicKeyCredentialNewRecordInfo,
    ) : CreatePublicKeyCredentialInitialUiResult()

    data class AddToExistingOrCreateNewRecord(
      val newRecordInfo: CreatePublicKeyCredentialNewRecordInfo,
      val existingRecords: List<CreatePublicKeyCredentialExistingRecordInfo>,
      val selectedRecordInfo: CreatePublicKeyCredentialRecordInfo,
    ) : CreatePublicKeyCredentialInitialUiResult()

    object UnableToCreatePasskey : CreatePublicKeyCredentialInitialUiResult()
  }


  fun getInitialUiState(
    matchingRecords: List<CreatePublicKeyCredentialExistingRecordInfo>,
    templateForNewPasskeyRecord: EnforcedRecordTemplate?,
    rpId: String,
    userName: String,
    newRecordTitle: String,
  ): CreatePublicKeyCredentialInitialUiResult {
    // With no matching record and no template, there is nothing to add the passkey to and nothing
    // to create it with.
    if (matchingRecords.isEmpty() && templateForNewPasskeyRecord == null) {
      return CreatePublicKeyCredentialInitialUiResult.UnableToCreatePasskey
    } else if (templateForNewPasskeyRecord == null) {
      return CreatePublicKeyCredentialInitialUiResult.AddToExistingRecordOnly(
        existingRecords = matchingRecords,
        selectedRecordInfo = matchingRecords.first()
      )
    }

    val newRecordInfo = CreatePublicKeyCredentialNewRecordInfo(
      title = newRecordTitle,
      username = userName,
      recordInfoType = CreatePublicKeyCredentialRecordInfo.ExistingRecordInfoType.PasskeyRecord,
      rpId = rpId,
      iconFetcherData = IconFetcherData.FaviconData(StringUtil.convertToHttps(rpId)),
      recordTemplate = templateForNewPasskeyRecord,
    )
    return when {
      matchingRecords.isEmpty() -> {
        CreatePublicKeyCredentialInitialUiResult.CreateNewRecordOnly(
          newRecordInfo = newRecordInfo,
        )
      }
      // Creating a new record is offered next to existing ones only when no match is already a
      // passkey record. For example, two plain login matches give both options, but one passkey
      // match falls to the else branch.
      matchingRecords.none { it.isPasskeyRecord } -> {
        CreatePublicKeyCredentialInitialUiResult.AddToExistingOrCreateNewRecord(
          newRecordInfo = newRecordInfo,
          existingRecords = matchingRecords,
          selectedRecordInfo = matchingRecords.first()
        )
      }
      else -> {
        CreatePublicKeyCredentialInitialUiResult.AddToExistingRecordOnly(
          existingRecords = matchingRecords,
          selectedRecordInfo = matchingRecords.first()
        )
      }
    }
  }
}
