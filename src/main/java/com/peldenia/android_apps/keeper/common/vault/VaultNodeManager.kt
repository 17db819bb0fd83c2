/*
 * Tracks where each record sits among a record-type header's children so a row can look up its
 * position. addRecordTypeChildNodesForPosition fills an ordered uid set on an IO coroutine, and
 * getTypedRecordPosition reads it; both lock the same set. Changing the order or the search resets
 * the positions. Because the fill runs asynchronously, a lookup made right after the call can
 * still miss.
 */
package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.PasswordStrengthComparator
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDateDescComparator
import com.peldenia.android_apps.keeper.common.vault.node.OrderBy
import com.peldenia.android_apps.keeper.common.vault.node.RecordTypesHeaderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VaultNodeManager {
    /**
     * A linked set keeps insertion order, so a uid's index is the rank at which it was first
     * added.
     */
    private val typedRecordUidPositionList = linkedSetOf<String>()
    private val passwordStrengthComparator = PasswordStrengthComparator()
    private val recordDateComparator = RecordDateDescComparator()
    private var orderBy = OrderBy.TITLE
    private var lastSearch = TargetSearchTokens()

    /**
     * DATE and PASSWORD_STRENGTH cast each node's data to Record, so they need record nodes only.
     * Any other order compares titles ignoring case, which puts "apple" before "Banana".
     */
    val comparator: Comparator<VaultNode> = Comparator { n1, n2 ->
        when (orderBy) {
            OrderBy.DATE -> recordDateComparator.compare(n1.data as Record, n2.data as Record)
            OrderBy.PASSWORD_STRENGTH -> passwordStrengthComparator.compare(n1.data as Record, n2.data as Record)
            else -> n1.title.compareTo(n2.title, ignoreCase = true)
        }
    }

    fun addRecordTypeChildNodesForPosition(
        headerNode: RecordTypesHeaderNode,
        rowOrderBy: OrderBy,
        rowSearch: TargetSearchTokens?
    ) {
        // Returns at once; the positions are filled later on the IO context.
        CoroutineScope(defaultCoroutineContextProvider.io).launch {
            synchronized(typedRecordUidPositionList) {
                // A null rowSearch is compared as empty tokens, matching what is stored.
                val search = rowSearch ?: TargetSearchTokens()
                if (orderBy != rowOrderBy || lastSearch != search) {
                    // positions are out of date, clear them all
                    typedRecordUidPositionList.clear()
                }
                orderBy = rowOrderBy
                lastSearch = search

                mutableListOf<VaultNode>().apply {
                    // The children are filtered with rowSearch exactly as given, even when it is
                    // null.
                    addAll(headerNode.getFilteredChildren(rowSearch))
                    sortWith(comparator)
                    // A uid that is already stored keeps its old index, and new uids go after it.
                    // For example, a set holding [a, b] with sorted children [c, a] becomes [a, b,
                    // c], so c gets 2.
                    forEach { child ->
                        if (!typedRecordUidPositionList.contains(child.uid)) {
                            typedRecordUidPositionList.add(child.uid)
                        }
                    }
                }
            }
        }
    }

    fun getTypedRecordPosition(recordNode: VaultNode): Int {
        // Returns -1 for a uid that is not in the set, for example before the launched fill has
        // run.
        return synchronized(typedRecordUidPositionList) { typedRecordUidPositionList.indexOf(recordNode.uid) }
    }
}
