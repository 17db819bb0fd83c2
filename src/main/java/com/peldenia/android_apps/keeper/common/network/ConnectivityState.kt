/*
 * Two-valued connectivity status published by ConnectivityLiveData.
 */
package com.peldenia.android_apps.keeper.common.network

enum class ConnectivityState {
    Connected,
    Disconnected
}
