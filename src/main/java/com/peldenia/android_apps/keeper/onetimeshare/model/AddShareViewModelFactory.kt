/*
 * Builds AddShareViewModel instances for ViewModelProvider. It wires the one-time-share API, a
 * resource provider and a record DAO facade from the Application, plus the default coroutine
 * context provider, and leaves host at its default. Any other requested class throws
 * IllegalArgumentException, so the unchecked cast to T only ever applies to the matched class.
 */
package com.peldenia.android_apps.keeper.onetimeshare.model

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.AddOneTimeShareApiProvider

class AddShareViewModelFactory(private val application: Application): ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // Exact class equality, so a subclass of AddShareViewModel is rejected rather than
            // built.
            modelClass == AddShareViewModel::class.java -> AddShareViewModel(
                    api = AddOneTimeShareApiProvider(application).getAddOneTimeShareApi(),
                    resourceProvider = AndroidResourceProvider(application),
                    recordDaoFacade = RecordDaoFacade(application),
                    coroutineContextProvider = getDefaultCoroutineContextProvider()
            )
            else -> throw IllegalArgumentException("unexpected model class $modelClass")
        } as T
    }
}
