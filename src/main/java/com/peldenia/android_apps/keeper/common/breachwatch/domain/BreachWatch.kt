/*
 * Declares four nested contracts under BreachWatch: a data manager, a risk helper, an
 * anonymized-token provider and an account loader. Inside DataManager, a HashMap<String,
 * ByteString> of hashed passwords is the shared currency: two methods build it, one turns it into
 * HashCheck protobufs, and three take it back, two of them together with a HashStatus list. Token
 * and account retrieval return RxJava Observables, so the caller chooses the scheduler and when
 * the work starts.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchAccount
import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchAnonymizedTokenResponse
import com.peldenia.android_apps.keeper.common.record.Record
import com.google.protobuf.ByteString
import com.veltalix.proto.BreachWatch.HashCheck
import com.veltalix.proto.BreachWatch.HashStatus
import com.veltalix.proto.Client

import io.reactivex.Observable

import java.util.HashMap

/**
 * The BreachWatch interfaces setup the structure for common breach watch functionality.
 */
interface BreachWatch {
    interface DataManager {
        fun findRemovedEuids(hashStatusList: List<HashStatus>, records: List<Record>): List<ByteString>

        fun getHashedPasswordMapForPasswords(password: String): HashMap<String, ByteString>

        fun getHashedPasswordMapForRecords(singleRecord: Record? = null): HashMap<String, ByteString>

        /**
         * Its output is a List<HashCheck>, the protobuf type that the asHashCheck extensions
         * build.
         */
        fun convertHashedPasswordMapToHashChecks(hashedPasswords: HashMap<String, ByteString>): List<HashCheck>

        fun getPasswordBreachWatchData(hashStatusList: List<HashStatus>, hashedPasswordMap: HashMap<String, ByteString>): Client.BreachWatchData?

        fun updateRecordsFromStatusResponse(hashStatusList: List<HashStatus>, hashedPasswordMap: HashMap<String, ByteString>): List<Record>

        fun updateRecordsWithoutResponse(hashedPasswordMap: HashMap<String, ByteString>): Boolean
    }

    interface RiskHelper {
        fun checkOutstandingRisks(records: List<Record>): Int

        fun getBreachWatchDataManagerUtil(): BreachWatchDataManagerUtil
    }

    interface AnonymizedTokenProvider {
        fun getAnonymizedToken(): Observable<BreachWatchAnonymizedTokenResponse>
    }

    /**
     * The loader offers a synchronous read and an Observable read, both producing the same sealed
     * BreachWatchAccount.
     */
    interface AccountLoader {
        fun getCachedBreachWatchAccount(): BreachWatchAccount

        fun loadBreachWatchAccountFromServer(): Observable<BreachWatchAccount>
    }
}
