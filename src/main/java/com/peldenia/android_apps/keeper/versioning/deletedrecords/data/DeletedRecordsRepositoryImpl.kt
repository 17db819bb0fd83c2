/*
 * Runs each deleted-records operation in three steps: the data source sends the request, the raw
 * ApiResponse becomes a data-layer response, and DeletedRecordsResultMapper turns that into a
 * domain result. Undelete and purge leave the success check and message extraction to their own
 * parsers. getDeletedRecords checks for success itself and calls the records parser only when the
 * response succeeded. Every method finishes its network call before it returns.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.data

import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.servicecallapi.getdeletedrecords.GetDeletedRecordsApi
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.DeletedRecordsRepository
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.GetDeletedRecordsResult
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.PurgeDeletedRecordsResult
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.RecordToUndelete
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.UndeleteRecordsResult

class DeletedRecordsRepositoryImpl(
    private val deletedRecordsDataSource: DeletedRecordsDataSource,
    private val resultMapper: DeletedRecordsResultMapper,
    private val undeleteRecordsResponseParser: UndeleteRecordsResponseParser,
    private val purgeDeletedRecordsParser: PurgeDeletedRecordsParser,
    private val getDeletedRecordsResponseParser: GetDeletedRecordsResponseParser
) : DeletedRecordsRepository {
    override fun undeleteRecords(recordsToUndelete: Set<RecordToUndelete>): UndeleteRecordsResult {
        val response = deletedRecordsDataSource.undeleteRecords(recordsToUndelete)
        val parsedResponse = undeleteRecordsResponseParser.parse(response)
        return resultMapper.mapUndeleteRecordsResponse(parsedResponse)
    }

    override fun purgeDeletedRecords(): PurgeDeletedRecordsResult {
        val response = deletedRecordsDataSource.purgeDeletedRecords()
        val parsedResponse = purgeDeletedRecordsParser.parse(response)
        return resultMapper.mapPurgeDeletedRecordsResponse(parsedResponse)
    }

    override fun getDeletedRecords(clientTime: Long): GetDeletedRecordsResult {
        val response = deletedRecordsDataSource.getDeletedRecords(clientTime).response
        // On success the records are parsed from the response, which is wrapped as
        // GetDeletedRecordsApiResult.Success. On failure the response carries an empty list and
        // only the raw result code, with no localized message lookup, unlike the purge parser.
        val parsedResponse = if (ApiResponseMessageUtils.isSuccess(response)) {
            val records = getDeletedRecordsResponseParser.parse(GetDeletedRecordsApi.GetDeletedRecordsApiResult.Success(response))
            GetDeletedRecordsResponse(GetDeletedRecordsResponse.Outcome.Success, records, null)
        } else {
            GetDeletedRecordsResponse(GetDeletedRecordsResponse.Outcome.Error, emptyList(), ApiResponseMessageUtils.resultCode(response))
        }
        return resultMapper.mapGetDeletedRecordsResponse(parsedResponse)
    }
}
