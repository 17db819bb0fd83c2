/*
 * Checks the master password locally for a login presenter. Each call to the public loginToClient
 * wraps its arguments in a LoginEvent and pushes it into a subject. The single subscription, set
 * up at construction, debounces these events, runs the check on an io thread and reports back to
 * the event's presenter on the main thread. Each check records its outcome on the event itself as
 * success, exception and error. Retry counts and self-destruct flags live in Database settings and
 * LoginStatus.
 */
package com.peldenia.android_apps.keeper.login

import android.content.Context

import com.peldenia.android_apps.keeper.common.api.serverlogin.AttemptLoginParams
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.login.LocalKeysVerifier
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.login.LoginStatus.AuthStatus
import com.peldenia.android_apps.keeper.common.login.LoginStatus.LoginValidationType
import com.peldenia.android_apps.keeper.utils.StringUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

class ClientLogin(private val applicationContext: Context) {

    inner class LoginEvent(
        val password: String,
        val isQuickLogin: Boolean,
        val listener: LoginContract.LoginPresenter,
        val attemptLoginParams: AttemptLoginParams
    ) {
        /**
         * These are written on the io thread by login() and read on the main thread after the
         * event is delivered.
         */
        var success = false
        var exception = false
        var error = ""
        fun login() {
            success = loginToClient(this)
        }
        override fun toString(): String {
            return "LoginEvent(password='$password', isQuickLogin=$isQuickLogin, " +
                    "listener=$listener, attemptLoginParams=$attemptLoginParams, " +
                    "success=$success, exception=$exception, error='$error')"
        }
    }

    /**
     * Only the latest event in a 750 ms burst gets past the debounce. After onComplete, further
     * onNext calls are ignored, so this instance processes no more logins.
     */
    private val loginSubject: BehaviorSubject<LoginEvent> = BehaviorSubject.create()
    private var loginSubscription: Disposable? = null

    init {
        setupLoginSubscription()
    }

    private fun setupLoginSubscription() {
        loginSubscription = loginSubject
            .observeOn(Schedulers.io())
            .debounce(
                MILLISECONDS_FOR_LOGIN_DEBOUNCE_WINDOW,
                TimeUnit.MILLISECONDS
            )
            // Execute the login. Errors or exceptions are wrapped.
            .flatMap { event ->
                try {
                    // A RuntimeException from the check marks the event as an exception instead of
                    // ending the stream, so later logins still run.
                    event.login()
                    Observable.just(event)
                } catch (exception: RuntimeException) {
                    "loginSubject: " to exception
                    event.exception = true
                    Observable.just(event)
                }
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { event ->
                    if (LoginStatus.INSTANCE.doSelfDestruct()) {
                        event.listener.onShouldSelfDestruct(getString(R.string.Self_destruct1))
                        // Completing the subject stops all further login handling once
                        // self-destruct has been requested.
                        loginSubject.onComplete()
                    } else if (event.success) {
                        event.listener.onClientLoginSuccess(
                            event.attemptLoginParams,
                            AuthStatus.UNAUTHENTICATED
                        )
                    } else if (LoginStatus.INSTANCE.isLoggedIn()) {
                        LoginStatus.INSTANCE.onClientLoginSuccess(applicationContext)
                    } else if (event.exception) {
                        event.listener.onLoginCanceled()
                    } else {
                        event.listener.onClientLoginFailed(event.attemptLoginParams, event.error)
                    }
                },
                { e -> "loginToClient: " to e }
            )
    }

    fun loginToClient(
        loginListener: LoginContract.LoginPresenter,
        password: String,
        attemptLoginParams: AttemptLoginParams
    ) {
        loginSubject.onNext(
            LoginEvent(
                password,
                Database.getBooleanSetting("quick_login")
                        && LoginStatus.INSTANCE.getValidationType() != LoginValidationType.MANUAL,
                loginListener,
                attemptLoginParams
            )
        )
    }

    private fun loginToClient(loginEvent: LoginEvent): Boolean {
        val password = loginEvent.password

        // A quick login with a blank password passes this check, then fails the match below and
        // reaches onUnmatchedPassword.
        if (!isPasswordValid(loginEvent)) {
            return false
        }

        if (!doesPasswordMatch(password)) {
            onUnmatchedPassword(loginEvent)
            return false
        }

        return true
    }

    private fun onUnmatchedPassword(loginEvent: LoginEvent) {
        val isQuickLogin = loginEvent.isQuickLogin

        if (Database.getBooleanSetting("enable_self_destruct")) {
            // A forced reset needs all three conditions: quick login, an armed self-destruct and
            // an empty password.
            val forceAllDevicesReset =
                isQuickLogin && LoginStatus.INSTANCE.isSelfDestructArmed() && loginEvent.password.isEmpty()

            // If we are in quick login mode, don't attempt to see if we should self destruct
            // or do anything else here, unless we are in "Force Self Destruct" mode.
            if (!isQuickLogin || forceAllDevicesReset) {
                onFailWithSelfDestructEnabled(loginEvent)
            }
        } else if (!isQuickLogin) {
            loginEvent.error = getString(R.string.Incorrect_password)
        }
    }

    private fun isPasswordValid(loginEvent: LoginEvent): Boolean {
        val isQuickLogin = loginEvent.isQuickLogin
        val password = loginEvent.password

        // Once self-destruct has happened, every attempt fails without an error message.
        if (LoginStatus.INSTANCE.didSelfDestruct()) {
            return false
        }

        if (StringUtil.isBlank(password) && !isQuickLogin) {
            loginEvent.error = getString(R.string.Please_enter_password)
            return false
        }

        return true
    }

    private fun doesPasswordMatch(masterPassword: String): Boolean {
        if (StringUtil.isBlank(masterPassword)) {
            return false
        }

        return LocalKeysVerifier.INSTANCE.isCorrectMasterPassword(masterPassword)
    }

    private fun onFailWithSelfDestructEnabled(loginEvent: LoginEvent) {
        val numRetries = Database.getIntSetting("retries")
        // Failures are counted up to a limit. A stored 0 becomes 1 with the Self_destruct2 text,
        // and a stored 3 becomes 4 with Self_destruct5. A failure with 4 already stored requests
        // self-destruct instead of counting further.
        if (numRetries == 4) {
            LoginStatus.INSTANCE.setDoSelfDestruct(true)
        } else {
            val newRetryNumber = numRetries + 1
            Database.setNumericSetting("retries", newRetryNumber)
            loginEvent.error = getRetryMessage(newRetryNumber)
        }
    }

    private fun getRetryMessage(newNumRetries: Int): String {
        return when (newNumRetries) {
            1 -> getString(R.string.Self_destruct2)
            2 -> getString(R.string.Self_destruct3)
            3 -> getString(R.string.Self_destruct4)
            4 -> getString(R.string.Self_destruct5)
            else -> ""
        }
    }

    private fun getString(id: Int): String {
        return applicationContext.getString(id)
    }

    companion object {
        /**
         * Login attempts are debounced with this window, so that rapid repeated
         * calls result in a single login into the client.
         */
        private const val MILLISECONDS_FOR_LOGIN_DEBOUNCE_WINDOW = 750L
    }

    fun clearKeysVerifier() {
        LocalKeysVerifier.INSTANCE.clearKeys()
    }
}
