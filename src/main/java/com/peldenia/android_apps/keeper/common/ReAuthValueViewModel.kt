/*
 * Answers whether re-authentication is needed before unmasking a value or before deleting or
 * sharing, and publishes each answer as a ViewEvent on its own LiveData stream. A caller triggers
 * a check with one of the emit methods and observes the result through the matching getter. The
 * two checks use separate streams and share only the coroutine helper.
 */
package com.peldenia.android_apps.keeper.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsFacade
import com.peldenia.android_apps.keeper.utilsui.ViewEvent

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class ReAuthValueViewModel @Inject constructor(
    contextProvider: CoroutineContextProvider,
    private val enforcementsFacade: GranularEnforcementsFacade
) : ViewModel() {
    /**
     * Built on viewModelScope, so launched checks are tied to this view model's scope.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    private val unmaskRequiredData = MutableLiveData<ViewEvent<Boolean>?>()
    /**
     * Same object as the mutable field, cast to its read-only type; observers of the getter see
     * every value posted to unmaskRequiredData.
     */
    private val unmaskRequired = unmaskRequiredData as LiveData<ViewEvent<Boolean>?>

    private val deleteOrShareRequiredData = MutableLiveData<ViewEvent<Boolean>?>()
    private val deleteOrShareRequired = deleteOrShareRequiredData as LiveData<ViewEvent<Boolean>?>

    fun emitIsReAuthForUnmaskRequired() {
        coroutineHelper.launch {
            // The facade is queried inside the background context, and its result is handed back
            // out of it. postValue then delivers the result on the main thread; if two posts land
            // before that thread runs, observers only see the later one.
            unmaskRequiredData.postValue(coroutineHelper.withBackgroundContext {
                ViewEvent(enforcementsFacade.reAuthHelper.isReAuthForUnmaskRequired())
            })
        }
    }

    fun emitIsReAuthForDeleteOrShareRequired() {
        coroutineHelper.launch {
            deleteOrShareRequiredData.postValue(coroutineHelper.withBackgroundContext {
                ViewEvent(enforcementsFacade.reAuthHelper.isReAuthForDeleteOrShareRequired())
            })
        }
    }

    fun getDeleteOrShareRequired(): LiveData<ViewEvent<Boolean>?> {
        return deleteOrShareRequired
    }

    fun getUnmaskRequired(): LiveData<ViewEvent<Boolean>?> {
        return unmaskRequired
    }
}
