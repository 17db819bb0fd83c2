/*
 * Owns one row delegate for each kind of vault item: plain records and shared-folder records, each
 * in a normal and a two-factor-code form, plus a record-types header row. Callers ask for the
 * delegate that matches the active filter. The list and showTimeAgo properties push every new
 * value into all four record rows so they stay in step. Both two-factor rows get the same copy
 * listener at construction. TOTP updates and animation stops go to both of those rows together.
 */
package com.peldenia.android_apps.keeper.vault.presentation

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.common.row.RecordTypeHeaderRow
import com.peldenia.android_apps.keeper.common.vault.ViewOption.Filter
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode
import com.peldenia.android_apps.keeper.common.vault.node.RecordTypesHeaderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode
import com.peldenia.android_apps.keeper.layout.ViewHolderDelegate
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.row.TwoFactorCodesRow
import com.peldenia.android_apps.keeper.row.TwoFactorCodesRow.Delegate.CopyTotpListener
import com.peldenia.android_apps.keeper.row.VaultRow

class VaultRowManager(context: Context, list: Boolean, showTimeAgo: Boolean, copyTotpListener: CopyTotpListener) {
    private val recordRow = VaultRow.RecordRow(context, list, showTimeAgo)
    private val sharedFolderRecordRow = VaultRow.SharedFolderRecordRow(context, list, showTimeAgo)

    private val twoFactorCodesRecordRow = TwoFactorCodesRow.RecordRow(list, showTimeAgo)
    private val twoFactorCodesSharedFolderRecordRow = TwoFactorCodesRow.SharedFolderRecordRow(list, showTimeAgo, false)

    private val recordTypesHeaderRow = RecordTypeHeaderRow(context)

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the row fields
     * or they would still be null here.
     */
    init {
        twoFactorCodesRecordRow.copyTotpListener = copyTotpListener
        twoFactorCodesSharedFolderRecordRow.copyTotpListener = copyTotpListener
    }

    /**
     * The setter does not run for this initial value; the rows were built from the same
     * constructor argument, so they already match.
     */
    var list: Boolean = list
        set(value) {
            field = value
            recordRow.setList(value)
            sharedFolderRecordRow.setList(value)
            twoFactorCodesRecordRow.list = value
            twoFactorCodesSharedFolderRecordRow.list = value
        }

    var showTimeAgo : Boolean = showTimeAgo
        set(value) {
            field = value
            recordRow.setShowTimeAgo(value)
            sharedFolderRecordRow.setShowTimeAgo(value)
            twoFactorCodesRecordRow.showTimeAgo = value
            twoFactorCodesSharedFolderRecordRow.showTimeAgo = value
        }

    /**
     * TWO_FACTOR_CODE selects the two-factor row; every other filter, including null, falls
     * through to the plain record row.
     */
    fun getRecordRowForFilter(filter: Filter?): ViewHolderDelegate<RecordNode> {
        return when (filter) {
            Filter.TWO_FACTOR_CODE -> twoFactorCodesRecordRow
            else -> recordRow
        } as ViewHolderDelegate<RecordNode>
    }

    /**
     * Same choice as for plain records: TWO_FACTOR_CODE gives the two-factor shared-folder row,
     * and anything else, null included, gives the normal one.
     */
    fun getSharedFolderRecordRowForFilter(filter: Filter?): ViewHolderDelegate<SharedFolderRecordNode> {
        return when (filter) {
            Filter.TWO_FACTOR_CODE -> twoFactorCodesSharedFolderRecordRow
            else -> sharedFolderRecordRow
        } as ViewHolderDelegate<SharedFolderRecordNode>
    }

    fun getRecordTypesRowForFilter() : ViewHolderDelegate<RecordTypesHeaderNode> {
        return recordTypesHeaderRow
    }

    fun stopTwoFactorCodesAnimation(recyclerView: RecyclerView, itemCount: Int) {
        twoFactorCodesRecordRow.stopAnimation(recyclerView, itemCount)
        twoFactorCodesSharedFolderRecordRow.stopAnimation(recyclerView, itemCount)
    }

    /**
     * Returns two values in a fixed order: first the plain record row's result, then the
     * shared-folder row's.
     */
    fun setObservedTotp(observedTotp: ObservedTotp): List<Int> {
        return listOf(
                twoFactorCodesRecordRow.setObservedTotp(observedTotp),
                twoFactorCodesSharedFolderRecordRow.setObservedTotp(observedTotp)
                )
    }
}
