/*
 * Loads one record by uid, keeps the chosen color in Compose state, and on save writes that color
 * into the record and asks the screen to run a sync with resync. The record is only set once
 * loadRecord's coroutine finishes, so saveRecordColor depends on that order. The UI state holds
 * the chosen color and the record's title. Events reach the screen through LiveData, and are
 * always set on the main thread.
 */
package com.peldenia.android_apps.keeper.recordimpl.color.ui

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utilsui.ViewEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RecordColorViewModel @Inject constructor(
    contextProvider: CoroutineContextProvider,
    private val recordDao: RecordDaoFacade
) :
    ViewModel() {

    /**
     * Assigned only inside loadRecord. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var record: Record
    private val coroutineHelper: CoroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    private val mainHandler = Handler(Looper.getMainLooper())
    internal val viewEvents = MutableLiveData<ViewEvent<RecordColorViewEvent>>()

    /**
     * getUiState reads this value, and every update replaces it with a copy.
     */
    private val uiStateHolder: MutableState<RecordColorUiState> = mutableStateOf(RecordColorUiState())

    private fun persistRecordColor() {
        // Carry over the stored record's revision before saving.
        val recordCleared = recordDao.getRecord(record.uid)
        // If no stored copy exists, the in-memory revision is kept as it is.
        if (recordCleared != null) {
            record.revision = recordCleared.revision
        }
        recordDao.saveRecord(
            record,
            RecordDAO.Extra.DoNotSave,
            RecordDAO.RecordModified.MarkRecordModified,
            RecordDAO.Force.DoNotForce
        )
    }

    /**
     * Runs inline on the main thread and otherwise posts to the main looper, so viewEvents.value
     * is only ever set on the main thread, as LiveData's setValue requires.
     */
    private fun runOnMainThread(runnable: () -> Unit) {
        if (CoreUtils.isMainThread()) {
            runnable()
        } else {
            mainHandler.post { runnable() }
        }
    }

    fun getColor(): String? = getUiState().color

    fun getUiState(): RecordColorUiState = uiStateHolder.value

    /**
     * Changes only the UI state. The record itself is untouched until saveRecordColor.
     */
    fun selectColor(color: String?) {
        setUiState(getUiState().copy(color = color))
    }

    fun loadRecord(uid: String) {
        coroutineHelper.launch {
            // The DAO read runs on the background context, and the !! throws if no record exists
            // for the uid. The state update below runs after it resumes.
            record = coroutineHelper.withBackgroundContext { recordDao.getRecord(uid)!! }
            setUiState(getUiState().copy(color = record.color, title = record.title))
        }
    }

    /**
     * Copies the selected color, which may be null, into the loaded record and persists it on the
     * calling thread. It then asks the screen for a sync that needs a resync.
     */
    fun saveRecordColor() {
        record.color = getColor()
        persistRecordColor()
        sendViewEvent(RecordColorViewEvent.RunActivityInternetSyncTask(isResyncNeeded = true))
    }

    private fun setUiState(state: RecordColorUiState) {
        uiStateHolder.value = state
    }

    private fun sendViewEvent(viewEvent: RecordColorViewEvent) {
        runOnMainThread {
            viewEvents.value = ViewEvent(viewEvent)
        }
    }

    @Suppress("RedundantVisibilityModifier")
    public fun getViewEvents(): LiveData<ViewEvent<RecordColorViewEvent>> {
        return viewEvents
    }


}
