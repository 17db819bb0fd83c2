package com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityParams
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.KeeperCopyright
import com.veltalix.proto.Authentication
import javax.inject.Inject

class TwoFactorSelectChannelViewModel @Inject constructor(
    private val keeperCopyright: KeeperCopyright
): ViewModel() {

    private val _viewEvents = MutableLiveData<ViewEvent<TwoFactorSelectChannelViewEvent>>()
    val viewEvents: LiveData<ViewEvent<TwoFactorSelectChannelViewEvent>>
        get() = _viewEvents

    lateinit var twoFactorActivityParams: TwoFactorActivityParams

    fun copyright(): String = keeperCopyright.keeperIncText()

    fun channelClicked(channelInfo: Authentication.TwoFactorChannelInfo) {
        viewEvent(TwoFactorSelectChannelViewEvent.ChannelSelected(channelInfo))
    }

    private fun viewEvent(viewEvent: TwoFactorSelectChannelViewEvent) {
        // Setting value rather than posting requires the main thread; adapter clicks arrive there.
        _viewEvents.value = ViewEvent(viewEvent)
    }
}
