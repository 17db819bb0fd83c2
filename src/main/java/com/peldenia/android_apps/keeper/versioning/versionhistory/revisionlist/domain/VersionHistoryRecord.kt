package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain

import com.peldenia.android_apps.keeper.common.record.Record

/**
 * One revision of a record in its version history: the record's data at that revision, its
 * one-based version label ("V.1") and a description of what changed from the revision before.
 */
class VersionHistoryRecord : Record() {
    var historyVersion: String? = null
    var activity: String? = null
}
