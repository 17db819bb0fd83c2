/*
 * Holds the loaded folder, the latest user and record lists, and tab-change events. The lists are
 * set through updateUserList and updateRecordList and exposed read-only as LiveData.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.common.vos.Manageable
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.hadilq.liveevent.LiveEvent

class ManageSharedFolderSharedViewModel : ViewModel() {

    /**
     * Set by ManageSharedFolderFragment when the folder loads; reading it before that throws.
     */
    lateinit var sharedFolder: SharedFolderVo

    private val _userList = MutableLiveData<List<Manageable>>()
    val userList: LiveData<List<Manageable>> = _userList

    private val _recordList = MutableLiveData<List<SharedFolderRecordVo>>()
    val recordList: LiveData<List<SharedFolderRecordVo>> = _recordList

    /**
     * Unlike MutableLiveData, LiveEvent does not replay a past TabChanged to observers that
     * subscribe later.
     */
    private val _viewEvents = LiveEvent<ManageSharedFolderSharedViewEvent>()
    fun viewEvents(): LiveData<ManageSharedFolderSharedViewEvent> = _viewEvents

    fun tabChanged() {
        _viewEvents.value = ManageSharedFolderSharedViewEvent.TabChanged
    }

    fun updateUserList(userList: List<Manageable>) {
        // Assigning value must happen on the main thread, or LiveData throws.
        _userList.value = userList
    }

    fun updateRecordList(recordList: List<SharedFolderRecordVo>) {
        _recordList.value = recordList
    }

}
