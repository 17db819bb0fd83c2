/*
 * Turns RecordEditEvent values carried in Bundles into calls on a record-edit interface or a
 * record-type interface. The companion builds those bundles for senders. The receiver side unpacks
 * each one and sends it to onEventReceived.
 */
package com.peldenia.android_apps.keeper.record.edit.presentation

import android.os.Bundle
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.dialogs.EventResultReceiver
import com.peldenia.android_apps.keeper.record.edit.RecordEditInterface
import com.peldenia.android_apps.keeper.recordtype.ui.recordfragment.RecordTypeFragment

/**
 * A helper class that knows how to mediate events from a [RecordTypeFragment]
 * to a [RecordEditInterface].
 */
class RecordEditEventResultReceiver(
    private val recordEditInterface: RecordEditInterface,
    private val recordTypeFragment: RecordTypeFragment.RecordTypeInterface
) : EventResultReceiver<RecordTypeFragment.RecordEditEvent>() {

    /**
     * The companion builders need no receiver instance, so any sender can produce a matching
     * bundle.
     */
    companion object {
        /**
         * Represents success.
         * */
        const val SUCCESS = 0

        /** A convenience method that creates a bundle for a [RecordTypeFragment.RecordEditEvent]. */
        fun createSendEvent(event: RecordTypeFragment.RecordEditEvent): Bundle {
            return createEvent(event)
        }

        /**
         * Either record may be null. Both are passed through unchanged to onRecordSaved.
         */
        fun createRecordSavedEvent(savedRecord: Record?, originalRecord: Record?): Bundle {
            return createEvent(RecordTypeFragment.RecordEditEvent.RecordSaved(savedRecord, originalRecord))
        }
    }

    /**
     * Each event maps to exactly one callback. All of them except one go to recordEditInterface.
     */
    override fun onEventReceived(event: RecordTypeFragment.RecordEditEvent) {
        when (event) {
            is RecordTypeFragment.RecordEditEvent.RecordSaved -> this.recordEditInterface.onRecordSaved(event.savedRecord, event.originalRecord)
            is RecordTypeFragment.RecordEditEvent.EditCanceled -> this.recordEditInterface.onEditCanceled()
            is RecordTypeFragment.RecordEditEvent.NotesFieldClicked -> this.recordEditInterface.onNotesFieldClicked()
            is RecordTypeFragment.RecordEditEvent.ScanQrCodeClicked -> this.recordEditInterface.onScanQrCodeClicked()
            is RecordTypeFragment.RecordEditEvent.TakePhotoClicked -> this.recordEditInterface.onTakePhotoClicked()
            is RecordTypeFragment.RecordEditEvent.TakeVideoClicked -> this.recordEditInterface.onTakeVideoClicked()
            // CancelCreateNewTypedRecord is matched by equality rather than by type check. It is
            // the only event sent to the record-type interface.
            RecordTypeFragment.RecordEditEvent.CancelCreateNewTypedRecord -> recordTypeFragment.onCancelCreateNewTypedRecord()
        }
    }
}
