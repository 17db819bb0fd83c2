/*
 * Wraps the two login paths behind one object. Client login reports back through callbacks on the
 * presenter passed in. Server login returns an Observable of StartLoginResult for the caller to
 * subscribe to. Both collaborators default to instances built from the context, and the client
 * login gets the application context.
 */
package com.peldenia.android_apps.keeper.login

import android.content.Context
import com.peldenia.android_apps.keeper.common.api.serverlogin.AttemptLoginParams
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginParams
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginV3
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginV3Factory
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import io.reactivex.Observable

/**
 * The defaults can be replaced through the constructor, so callers can pass in their own
 * ClientLogin and ServerLoginV3.
 */
class LoginInteractor constructor(
    context: Context,
    private val clientLogin: ClientLogin = ClientLogin(context.applicationContext),
    private val serverLogin: ServerLoginV3 = ServerLoginV3Factory.create(context),
) {

    fun startClientLogin(onLoginFinishedListener: LoginContract.LoginPresenter, password: String, attemptLoginParams: AttemptLoginParams) {
        clientLogin.loginToClient(onLoginFinishedListener, password, attemptLoginParams)
    }

    fun startServerLogin(serverLoginParams: ServerLoginParams): Observable<StartLoginApi.StartLoginResult> {
        return serverLogin.observeLoginToServer(serverLoginParams)
    }

    /**
     * Delegates to ClientLogin, which holds the keys verifier.
     */
    fun clearKeysVerifier() {
        clientLogin.clearKeysVerifier()
    }
}
