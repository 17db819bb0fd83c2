/*
 * Builds the Intent that starts the registration activity and reads its extras back on the
 * receiving side. IntentBuilder collects optional values, and build() writes only the non-null
 * ones under private keys. The static getters on the companion read those values from a Bundle
 * using the same keys, so writer and reader must keep the key strings in step. The remove helpers
 * strip single extras from an intent in place. The activity class is resolved by name when the
 * companion is first initialized.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.common.reference.Reference
import com.peldenia.android_apps.keeper.common.registration.verifyaccount.VerifyCreateAccountDeepLinkParams
import java.io.Serializable

class RegistrationActivityReference : Reference() {
    enum class InitialScreen {
        NewUser,
        ExistingUser,
        ExistingUserSso
    }

    companion object {
        /**
         * The class is looked up by reflection when the companion initializes. If no class of that
         * name is on the classpath, the first use of this companion fails with an
         * ExceptionInInitializerError wrapping ClassNotFoundException.
         */
        @JvmField
        val ACTIVITY_CLASS: Class<*> =
            Class.forName("com.peldenia.android_apps.keeper.registration.RegistrationActivity")

        @JvmField
        var skipComebackNotification = false
        /**
         * These extra keys are shared by IntentBuilder.build() and the getters below. Changing one
         * string stops the getters from finding values in intents built with the old key.
         */
        private const val TOP_LEVEL_DOMAIN_EXTRA = "top_level_domain_extra"
        private const val LOGIN_TOKEN_EXTRA = "login_token_extra"
        private const val VERIFY_CREATE_ACCOUNT_PARAMS_EXTRA = "verify_create_account_params_extra"
        private const val GROUP_VERIFICATION_CODE = "GROUP_VERIFICATION_CODE"
        private const val NEW_KEEPER_USER = "new_keeper_user"
        private const val SSO_PROVIDER_DESCRIPTION_EXTRA = "sso_provider_description_extra"
        private const val INITIAL_SCREEN_EXTRA = "initial_screen_extra"
        /**
         * Unlike the extra keys, this constant is public, so other code can send or filter this
         * broadcast action by name.
         */
        const val USER_CREATED_BROADCAST_ACTION = "user_created_broadcast_action"

        /**
         * Deletes the token extra in place, so a later getLoginTokenExtra on this intent's extras
         * returns null. The other extras stay.
         */
        @JvmStatic
        fun removeLoginTokenExtra(intent: Intent) {
            intent.removeExtra(LOGIN_TOKEN_EXTRA)
        }

        @JvmStatic
        fun removeVerifyCreateAccountTokenExtra(intent: Intent) {
            intent.removeExtra(VERIFY_CREATE_ACCOUNT_PARAMS_EXTRA)
        }

        /**
         * All getters return null when the bundle itself is null. The parcelable and string
         * getters also return null when their key is absent.
         */
        @JvmStatic
        fun getSsoProviderDescriptionExtra(extras: Bundle?): SsoProviderDescription? {
            return extras?.getParcelable(SSO_PROVIDER_DESCRIPTION_EXTRA)
        }

        @JvmStatic
        fun getTopLevelDomainExtra(extras: Bundle?): String? {
            return extras?.getString(TOP_LEVEL_DOMAIN_EXTRA)
        }

        @JvmStatic
        fun getLoginTokenExtra(extras: Bundle?): LoginToken? {
            return extras?.getParcelable(LOGIN_TOKEN_EXTRA)
        }

        @JvmStatic
        fun getVerifyCreateAccountTokenExtras(extras: Bundle?): VerifyCreateAccountDeepLinkParams? {
            return extras?.getParcelable(VERIFY_CREATE_ACCOUNT_PARAMS_EXTRA)
        }

        @JvmStatic
        fun getGroupVerificationCodeExtra(extras: Bundle?): String? {
            return extras?.getString(GROUP_VERIFICATION_CODE)
        }

        /**
         * Unlike the other getters, this one gives null only for a null bundle. Bundle.getBoolean
         * defaults to false, so a bundle without the key yields false, not null.
         */
        @JvmStatic
        fun getNewKeeperUser(extras: Bundle?): Boolean? {
            return extras?.getBoolean(NEW_KEEPER_USER)
        }

        /**
         * The safe cast yields null both for a missing key and for a value of another type,
         * instead of throwing.
         */
        @JvmStatic
        fun getInitialScreenExtra(extras: Bundle?): InitialScreen? {
            return extras?.getSerializable(INITIAL_SCREEN_EXTRA) as? InitialScreen
        }

        /**
         * Each setter stores its value and returns the same builder, so calls can be chained. A
         * null value means that extra is left out of the intent.
         */
        class IntentBuilder(private val context: Context) {
            private var loginToken: LoginToken? = null
            private var ssoProviderDescription: SsoProviderDescription? = null
            private var topLevelDomain: String? = null
            private var verifyCreateAccountDeepLinkParams: VerifyCreateAccountDeepLinkParams? = null
            private var groupVerificationCode: String? = null
            /**
             * Stays null unless setNewKeeperUser is called. That setter takes a non-null Boolean,
             * so once set this value cannot be cleared back to null.
             */
            private var newKeeperUser: Boolean? = null
            private var initialScreen: InitialScreen? = null

            fun setLoginToken(loginToken: LoginToken?): IntentBuilder {
                this.loginToken = loginToken
                return this
            }

            fun setSsoProviderDescription(ssoProviderDescription: SsoProviderDescription?): IntentBuilder {
                this.ssoProviderDescription = ssoProviderDescription
                return this
            }

            fun setTopLevelDomain(topLevelDomain: String?): IntentBuilder {
                this.topLevelDomain = topLevelDomain
                return this
            }

            fun setVerifyCreateAccountDeepLinkParams(verifyCreateAccountDeepLinkParams: VerifyCreateAccountDeepLinkParams?): IntentBuilder {
                this.verifyCreateAccountDeepLinkParams = verifyCreateAccountDeepLinkParams
                return this
            }

            fun setGroupVerificationCode(groupVerificationCode: String?): IntentBuilder {
                this.groupVerificationCode = groupVerificationCode
                return this
            }

            fun setNewKeeperUser(newKeeperUser: Boolean): IntentBuilder {
                this.newKeeperUser = newKeeperUser
                return this
            }

            fun setInitialScreen(initialScreen: InitialScreen?): IntentBuilder {
                this.initialScreen = initialScreen
                return this
            }

            /**
             * Can be called more than once; each call makes a new Intent from the builder's
             * current fields. Example: with only setTopLevelDomain(x) called, the intent carries
             * just TOP_LEVEL_DOMAIN_EXTRA. Every other getter then reads null, except
             * getNewKeeperUser, which reads false.
             */
            fun build(): Intent {
                val intent = Intent(context, ACTIVITY_CLASS)
                loginToken?.let { intent.putExtra(LOGIN_TOKEN_EXTRA, it) }
                ssoProviderDescription?.let {
                    intent.putExtra(SSO_PROVIDER_DESCRIPTION_EXTRA, it)
                }
                topLevelDomain?.let { intent.putExtra(TOP_LEVEL_DOMAIN_EXTRA, it) }
                verifyCreateAccountDeepLinkParams?.let {
                    intent.putExtra(VERIFY_CREATE_ACCOUNT_PARAMS_EXTRA, it)
                }
                groupVerificationCode?.let { intent.putExtra(GROUP_VERIFICATION_CODE, it) }
                // The cast selects the Serializable overload of putExtra for the boxed Boolean.
                newKeeperUser?.let { intent.putExtra(NEW_KEEPER_USER, it as Serializable) }
                // The enum goes in through the Serializable overload, which matches the
                // getSerializable call in getInitialScreenExtra.
                initialScreen?.let { intent.putExtra(INITIAL_SCREEN_EXTRA, it) }
                return intent
            }
        }
    }
}
