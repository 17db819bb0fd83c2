/*
 * Builds an in-memory index over records for autofill search and answers multi-word queries
 * against it. buildIndex collects each record's distinct texts in parallel: title, login, URL,
 * notes, description, custom field names and labels, field values, the names of shared folders
 * holding it, and attached file titles. Each text is lowercased and stored in a generalized suffix
 * tree under a running integer id, with one map from id to record UID and another from UID to
 * record. search looks up each space-separated term, turns the matching ids into UID sets and
 * intersects them. buildIndex must run before search, and it replaces all three lateinit fields on
 * every call.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.model

import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.recordapi.RecordVersion
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.utils.suffixtree.GeneralizedSuffixTree

import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import java.util.stream.Collectors
import java.util.stream.StreamSupport

class AutofillTreeRecordSearch(
    private val dataExtractor: RecordSearchDataExtractor,
    private val recordProxy: RecordProxy,
    private val sharedFolderService: SharedFolderService,
    private val fileRecordRepository: FileRecordRepository,
    private val localUser: LocalUser?,
    private val recordTypeFieldUtils: RecordTypeFieldUtils
) {
    /**
     * Holds the lowercased texts, each keyed by its position in the list that buildIndex
     * collected.
     */
    private lateinit var suffixTree: GeneralizedSuffixTree
    /**
     * Maps each tree id to the UID of the record its text came from; one record usually owns
     * several ids.
     */
    private lateinit var indexToRecordUidMap: MutableMap<Int, String>
    /**
     * Holds exactly the records passed to the latest buildIndex, keyed by UID, and is used to turn
     * matched UIDs back into records.
     */
    private lateinit var recordUidToRecordMap: MutableMap<String, Record>

    /**
     * Add a string to the set, truncated to 500 characters.
     * Skips blank/whitespace-only strings.
     */
    private fun MutableSet<String>.addTruncatedString(value: String) {
        // Blank values are skipped before the cut; take(500) leaves shorter strings unchanged, and
        // two long values that share their first 500 characters collapse into one entry.
        if (!value.isBlank()) {
            add(value.take(500))
        }
    }

    /**
     * Add a collection of strings to the set, each truncated to 500 characters.
     */
    private fun MutableSet<String>.addTruncatedStrings(values: Collection<String>) {
        // An empty collection adds nothing, and blank values are not filtered here, unlike in
        // addTruncatedString.
        if (values.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val firstValue = values.first()
            if (firstValue is String) {
                addAll((values as Collection<String>).map { it.take(500) })
            } else {
                addAll(values)
            }
        }
    }

    /**
     * One index entry: a single distinct text of a record, paired with that record's UID.
     */
    internal data class TreeRecordData(val text: String, val recordUid: String)

    private fun getFileTitles(
        record: Record,
        fileRecordUidToFileRecordTitleMap: Map<String, String>
    ): Set<String> {
        /**
         * EXTRA_SUPPORTED is checked first, so such a record reads titles from its own file list
         * even if it is also typed; other typed records resolve their file reference UIDs through
         * the map, and UIDs with no loaded file record are dropped.
         */
        return if (record.version() == RecordVersion.EXTRA_SUPPORTED) {
            dataExtractor.extractFileTitles(record)
        } else if (record.isTypedRecord()) {
            // Resolve file reference UIDs through the UID→title map
            val fileUids = recordTypeFieldUtils.fileReferenceUids(record.typedRecord())
            if (fileUids.isEmpty()) {
                emptySet()
            } else {
                fileUids.mapNotNull { uid -> fileRecordUidToFileRecordTitleMap[uid] }.toSet()
            }
        } else {
            emptySet()
        }
    }

    /**
     * Fetch all file records for the user and build a UID→title map.
     */
    private fun loadFileRecordMap(userId: Int): Map<String, String> {
        val t = System.currentTimeMillis()
        val entities = fileRecordRepository.fileRecords(userId)
        // A user with no file records gets an empty map, so typed records then contribute no file
        // titles.
        if (entities.isEmpty()) return emptyMap()
        val map = mutableMapOf<String, String>()
        for (entity in entities) {
            // If a UID repeats, the later entity's title wins.
            map[entity.uid()] = FileRecord.titleOf(entity)
        }
        return map
    }

    /**
     * Returns one entry per distinct text per record, in the order of records, and an empty list
     * when there is no local user.
     */
    private fun collectTreeRecordData(records: List<Record>, alive: AtomicBoolean): List<TreeRecordData> {
        val userId = localUser?.id ?: return emptyList()
        // Both maps are only read inside the parallel stream, so building them up front spares
        // each worker the repository and folder lookups.
        val sharedFolderRecordMap = buildSharedFolderRecordMap() // built once, outside parallel block
        val fileRecordUidToFileRecordTitleMap = loadFileRecordMap(userId) // built once, outside parallel block
        val t = System.currentTimeMillis()
        // The stream is ordered, so collect keeps the per-record lists in record order; records
        // reached after alive turns false yield no entries.
        return StreamSupport.stream(records.spliterator(), true)
            .map { record ->
                if (!alive.get()) return@map emptyList<TreeRecordData>()

                // Deduplicate all text from this record
                val dedup = mutableSetOf<String>()
                // The insertion-ordered set fixes the order of entries and so the ids; a title and
                // URL that are both "Bank" become a single entry.
                dedup.addTruncatedString(recordProxy.title(record))
                dedup.addTruncatedString(recordProxy.login(record))
                dedup.addTruncatedString(recordProxy.url(record))
                dedup.addTruncatedString(recordProxy.notes(record))
                dedup.addTruncatedString(recordProxy.description(record))
                dedup.addTruncatedStrings(dataExtractor.extractCustomFieldNames(record))
                // Folder names are added whole, without the 500-character cut.
                dedup.addTruncatedStrings(dataExtractor.extractFieldLabels(record))

                // Add names of the shared folders that contain this record
                sharedFolderRecordMap[record.uid()]?.let { names ->
                    if (names.isNotEmpty()) dedup.addAll(names)
                }

                dedup.addTruncatedStrings(dataExtractor.extractFieldValues(record))
                dedup.addTruncatedStrings(getFileTitles(record, fileRecordUidToFileRecordTitleMap))

                // Map to TreeRecordData per unique text
                dedup.map { text ->
                    TreeRecordData(text, Objects.requireNonNull(record.uid()))
                }
            }
            .collect(Collectors.toList())
            .flatten()
    }

    /**
     * Build a map from record UID to set of shared folder names that contain it.
     * Called once before the parallel loop.
     */
    private fun buildSharedFolderRecordMap(): Map<String, Set<String>> {
        val t = System.currentTimeMillis()
        val allFolders = sharedFolderService.sharedFolders().s0().c().toList()
        val map = HashMap<String, MutableSet<String>>(allFolders.size * 2)
        for (folder in allFolders) {
            for (ref in folder.records()) {
                map.computeIfAbsent(ref.recordUid()) { HashSet() }.add(folder.name())
            }
        }
        return map
    }

    /**
     * The fields are reset before collection, so a cancelled build leaves empty structures and
     * search then returns an empty list instead of throwing.
     */
    fun buildIndex(records: List<Record>, alive: AtomicBoolean) {
        suffixTree = GeneralizedSuffixTree()
        indexToRecordUidMap = mutableMapOf()
        recordUidToRecordMap = mutableMapOf()

        val data: List<TreeRecordData> = collectTreeRecordData(records, alive)
        // Stop if the build was cancelled while the records were collected.
        if (!alive.get()) return

        val t = System.currentTimeMillis()

        // An id is the entry's position in data; for entries ("bank", u1), ("alice", u1) and
        // ("mail", u2), ids 0 and 1 map to u1 and id 2 maps to u2.
        var idx = 0
        data.forEach { treeRecordData ->
            indexToRecordUidMap[idx] = treeRecordData.recordUid
            // Lowercasing here matches the lowercasing of search terms in findRecordUids, which
            // makes matching case-insensitive.
            suffixTree.put(treeRecordData.text.lowercase(), idx)
            idx++
        }

        records.forEach { record ->
            recordUidToRecordMap[record.uid()] = record
        }
    }

    /**
     * The result is never null: it is either an empty list or the records matched by every term
     * that had at least one hit.
     */
    fun search(query: String): List<Record>? {
        // Throws IllegalStateException if buildIndex has never run.
        if (!this::suffixTree.isInitialized || !this::indexToRecordUidMap.isInitialized || !this::recordUidToRecordMap.isInitialized) {
            error("not initialized.  did you call init() first?")
        }

        // Terms with no hits are dropped rather than emptying the result, so "bank zzz" returns
        // the same records as "bank".
        val searchTerms: List<String> = query.split(" ")
        val recordUidSets = searchTerms
            .asSequence()
            .map { searchTerm -> findRecordUids(searchTerm) }
            .filterNot { recordIndexes -> recordIndexes.isEmpty() }
            .toList()
            .map { recordIndexes ->
                val recordUids = recordIndexes.mapNotNullTo(HashSet()) { recordIndex -> indexToRecordUidMap[recordIndex] }
                recordUids
            }
        // Reached when no term matched anything.
        if (recordUidSets.isEmpty()) return emptyList()

        // Intersect the matches of all terms, smallest set first
        return recordUidSets
            .asSequence()
            .sortedBy { it.size }
            .reduce { acc, set ->
                acc.filterTo(HashSet()) { set.contains(it) }
            }
            .mapNotNull { uid -> recordUidToRecordMap[uid] }
    }

    private fun findRecordUids(searchTerm: String): Set<Int> {
        return suffixTree.search(searchTerm.lowercase()).toSet()
    }

    companion object
}
