package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

import android.content.ComponentName
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

/**
 * Keys pair an app package with one activity class, so each entry applies to one screen of that
 * app, not to the whole package.
 */
internal val autofillOverrideConfig: OverrideConfig.() -> Unit = {
    overrideClassifications = mapOf(
        ComponentName(
            "com.dd.doordash",
            "com.dd.doordash.address.AddressActivity"
        ) to overrideClassification(doorDashAddressOverride),
        ComponentName(
            "com.starbucks.mobilecard",
            "o.Bu"
        ) to overrideClassification(starbucksOverride),
        ComponentName(
            "com.dropbox.android",
            "com.dropbox.android.activity.LoginOrNewAcctActivity"
        ) to overrideClassification(dropboxOverride),
        ComponentName(
            "com.delta.mobile.android",
            "com.delta.mobile.android.login.LoginActivity"
        ) to overrideClassification(deltaOverride),
        ComponentName(
            "com.ing.rs.ingretire",
            "org.appcelerator.titanium.TiActivity"
        ) to overrideClassification(ingOverride),
        ComponentName(
            "com.usbank.mobilebanking",
            "com.usb.module.loginhandoff.ui.LoginActivity"
        ) to overrideClassification {
            overrideClassifications {
                overrideViewNodeClassification(usbankUsernameOverride)
                // The username reuses a whole predefined override, while the password entry is
                // built here from shared attributes only.
                overrideViewNodeClassification {
                    viewNodeClassification = ViewNodeClassification.Password
                    viewNodeMatchingConfig = viewNodeMatchingConfig {
                        viewNodeAttributes = viewNodeAttributes(usbankPasswordAttributes)
                    }
                }
            }
        },
        ComponentName(
            "com.dsw.android",
            "com.dsw.android.userinterface.splash.SplashActivity"
        ) to overrideClassification {
            overrideClassifications {
                overrideViewNodeClassification {
                    viewNodeClassification = ViewNodeClassification.Username
                    viewNodeMatchingConfig = viewNodeMatchingConfig {
                        viewNodeAttributes = viewNodeAttributes {
                            // The inputType below is 0x10000 auto-complete + 0x20 e-mail variation
                            // + 0x1 text class = 65536 + 32 + 1 = 65569.
                            className = regex("android.widget.AutoCompleteTextView")
                            // text | e-mail address variation | auto-complete flag
                            inputType = 65569
                            idEntry = regex("edit_email")
                        }
                    }
                }
                // Both DSW fields are AutoCompleteTextView, so only inputType and idEntry set this
                // entry apart from the username one.
                overrideViewNodeClassification {
                    viewNodeClassification = ViewNodeClassification.Password
                    viewNodeMatchingConfig = viewNodeMatchingConfig {
                        viewNodeAttributes = viewNodeAttributes {
                            // The inputType below is 0x10000 auto-complete + 0x80 password
                            // variation + 0x1 text class = 65536 + 128 + 1 = 65665.
                            className = regex("android.widget.AutoCompleteTextView")
                            // text | password variation | auto-complete flag
                            inputType = 65665
                            idEntry = regex("edit_password")
                        }
                    }
                }
            }
        },
        ComponentName(
            "com.samsung.android.email.provider",
            "com.samsung.android.email.composer.activity.MessageCompose",
        ) to overrideClassification {
            overrideViewNodeClassifications = listOf()
        },
    )
}
