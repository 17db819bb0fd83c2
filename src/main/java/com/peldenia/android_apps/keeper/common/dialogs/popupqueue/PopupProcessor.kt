/*
 * Keeps pending popup actions in a queue ordered by PopupType priority, where a lower number comes
 * out first. Callers add runnables with add, and showNextPopup removes and runs the head. Types
 * that don't allow multiples are stored at most once. The class also holds login and purchase
 * flags and a cached account summary, which completeServerLogin and clear reset to an empty
 * message.
 */
package com.peldenia.android_apps.keeper.common.dialogs.popupqueue

import com.veltalix.proto.AccountSummary.AccountSummaryElements
import java.util.PriorityQueue
import javax.inject.Inject

class PopupProcessor @Inject constructor() {
    var serverLoginComplete = false

    var purchaseInProgress = false

    var accountSummaryElements: AccountSummaryElements? = null // Local cache of current account summary elements

    /**
     * A lower priority number sorts first, so ENTERPRISE_INVITE (0) comes out before GROUP_INVITE
     * (10); items with equal priority, such as two PLG entries, have no fixed order between them.
     */
    private val popupTypeComparator = Comparator<PopupItem> { item1, item2 ->
        item1.popupType.priority.compareTo(item2.popupType.priority)
    }

    private val priorityQueue = PriorityQueue(INITIAL_CAPACITY, popupTypeComparator)

    // Runs the highest-priority pending popup, if any.
    fun showNextPopup() {
        // poll removes the item as it is read, so each popup runs at most once; when the queue is
        // empty nothing happens.
        nextPopup?.runnable?.run()
    }

    fun add(popupType: PopupType, runnable: Runnable) {
        // A type with isAllowMultiples false keeps its first queued runnable, and later adds of
        // the same type are dropped until that entry is polled or cleared.
        if (!popupType.isAllowMultiples) {
            if (priorityQueue.any { it.popupType == popupType }) {
                return
            }
        }

        priorityQueue.add(PopupItem(popupType, runnable))
    }

    fun hasPendingPopups() = priorityQueue.isNotEmpty()

    fun completeServerLogin() {
        serverLoginComplete = true
        accountSummaryElements = AccountSummaryElements.newBuilder().build()
    }

    fun clear() {
        priorityQueue.clear()
        accountSummaryElements = AccountSummaryElements.newBuilder().build()
    }

    fun clearPopupByType(type: PopupType) {
        priorityQueue.removeAll { it.popupType == type }
    }

    /**
     * Each read of this getter removes the head, so read it only once per popup shown.
     */
    private val nextPopup: PopupItem?
        get() = priorityQueue.poll()

    internal data class PopupItem(val popupType: PopupType, val runnable: Runnable)

    companion object {
        private const val INITIAL_CAPACITY = 10

        @JvmStatic
        val instance: PopupProcessor by lazy { PopupProcessor() }
    }
}
