/*
 * Keeps a ViewModel bound to SharedService for its lifetime and turns sync-state callbacks into
 * one-shot LiveData events. init binds. onServiceConnected stores the service and registers the
 * listener, which SyncDownDelegate calls at once with its current state. onCleared unregisters the
 * listener and unbinds. Started and complete states each post a new ViewEvent through
 * coroutineHelper, and SyncAtRest is dropped.
 */
package com.peldenia.android_apps.keeper.common.sharedservice

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.utilsui.ViewEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SharedServiceViewModel @Inject constructor(
    application: Application,
    contextProvider: CoroutineContextProvider
) : AndroidViewModel(application) {

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    private var serviceState: ServiceState = ServiceState.Disconnected

    /**
     * Set from bindService's return value. It tells whether an unbind is owed, while serviceState
     * tells whether the connection callback has arrived.
     */
    private var isBound = false

    sealed class ServiceState {
        data object Disconnected : ServiceState()
        data class Connected(val service: SharedService) : ServiceState()
    }

    private val syncCompleteEvents = MutableLiveData<ViewEvent<Unit>>()
    fun getSyncCompleteEvents(): LiveData<ViewEvent<Unit>> = syncCompleteEvents

    private val syncStartedEvents = MutableLiveData<ViewEvent<Unit>>()
    fun getSyncStartedEvents(): LiveData<ViewEvent<Unit>> = syncStartedEvents

    private val listener = object : SharedServiceListener {
        override fun onInternetSyncState(state: InternetSyncState) {
            when (state) {
                is InternetSyncState.InternetSyncComplete -> {
                    coroutineHelper.launch {
                        // A fresh ViewEvent is built per callback, so each occurrence is a
                        // distinct object even though the payload is always Unit.
                        syncCompleteEvents.value = ViewEvent(Unit)
                    }
                }

                is InternetSyncState.InternetSyncStarted -> {
                    coroutineHelper.launch {
                        syncStartedEvents.value = ViewEvent(Unit)
                    }
                }
                is InternetSyncState.SyncAtRest -> {
                    // Ignore
                }
            }
        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            // This cast holds only because SharedService.onBind returns its LocalBinder. A binder
            // of any other type would throw ClassCastException here.
            val service = (binder as SharedService.LocalBinder).getService()
            serviceState = ServiceState.Connected(service)
            addListener()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            removeListener()
            serviceState = ServiceState.Disconnected
        }
    }

    fun bindService() {
        serviceState.let { state ->
            if (state is ServiceState.Disconnected) {
                val context = getApplication<Application>()
                val intent = Intent(context, SharedService::class.java)
                // If bindService returns false, isBound stays false and unbindService later skips
                // the unbind call.
                isBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            }
        }
    }

    fun unbindService() {
        // The listener is removed first, while serviceState still holds the service. Resetting the
        // state before this would leave the listener registered in the service's list.
        removeListener()
        if (isBound) {
            getApplication<Application>().unbindService(serviceConnection)
            isBound = false
        }
        // The state is reset even when nothing was bound, so a later bindService call is allowed
        // to bind again.
        serviceState = ServiceState.Disconnected
    }

    fun addListener() {
        serviceState.let { state ->
            if (state is ServiceState.Connected) {
                state.service.getSyncDownDelegate().addListener(listener)
            }
        }
    }

    fun removeListener() {
        serviceState.let { state ->
            if (state is ServiceState.Connected) {
                state.service.getSyncDownDelegate().removeListener(listener)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        unbindService()
    }

    init {
        // init runs after the property initializers above, so listener and serviceConnection
        // already exist when binding starts.
        bindService()
    }
}
