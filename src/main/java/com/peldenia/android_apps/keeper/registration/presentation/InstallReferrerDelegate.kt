/*
 * Asks the Play install referrer service for the referrer string the app was installed with and
 * stores it as a plaintext setting under "install_referrer". setupInstallReferrer builds a client
 * and starts an asynchronous connection with this object as listener. The answer arrives in
 * onInstallReferrerSetupFinished, which reads the referrer only on an OK response code. The client
 * reference is the only state the two calls share.
 */
package com.peldenia.android_apps.keeper.registration.presentation

import android.content.Context
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.peldenia.android_apps.keeper.common.database.Database

class InstallReferrerDelegate(context: Context): InstallReferrerStateListener {

    companion object {
        private const val TAG = "InstallReferrerDelegate"
    }

    private val applicationContext = context.applicationContext
    private var referrerClient: InstallReferrerClient? = null

    fun setupInstallReferrer(){
        referrerClient = InstallReferrerClient.newBuilder(applicationContext).build().apply {
            startConnection(this@InstallReferrerDelegate)
        }
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                try {
                    referrerClient?.let {
                        handleReferrer(it.installReferrer)
                    }
                } catch (e: RemoteException) {
                }
            }
        }
        // Runs for every response code, so the connection is released whether or not a referrer
        // was read.
        referrerClient?.endConnection()
    }

    private fun handleReferrer(response: ReferrerDetails) {
        Database.setStringSettingPlaintext("install_referrer", response.installReferrer)
    }

    override fun onInstallReferrerServiceDisconnected() {
    }
}
