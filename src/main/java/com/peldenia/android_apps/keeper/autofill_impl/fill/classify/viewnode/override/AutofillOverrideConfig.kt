/*
 * Builds autofill overrides that force a chosen ViewNodeClassification onto view nodes that match
 * given attributes. Each helper at the bottom creates a fresh instance and applies a configuring
 * block to it. A rule pairs a classification with a ViewNodeMatchingConfig, whose
 * ViewNodeAttributes hold regexes and an input-type bit mask. OverrideClassification groups rules,
 * and OverrideConfig maps a ComponentName (a package plus an activity) to one group. Blocks are
 * either inline lambdas or private singleton objects that implement the matching function type,
 * which Kotlin accepts where a receiver lambda of the same shape is expected.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

import android.content.ComponentName
import android.text.InputType
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import java.util.regex.Pattern

/**
 * Username
 */
private object UsernameAttributes : (ViewNodeAttributes) -> Unit {

    /**
     * Each call writes fresh patterns onto the instance it is given, and the object holds no
     * state, so one singleton can serve every rule that passes it.
     */
    override fun invoke(viewNodeAttributes: ViewNodeAttributes) {
        viewNodeAttributes.className = regex("android.widget.EditText")
        viewNodeAttributes.inputType = InputType.TYPE_CLASS_TEXT
        // Any prefix may come before the required tail: "Phone Number or Username" matches, but
        // "Username" alone does not, because "Number or " is required.
        viewNodeAttributes.hint = regex("^(.)*Number or Username\$")
    }
}

private object UsernameMatchingConfig : (ViewNodeMatchingConfig) -> Unit {

    override fun invoke(viewNodeMatchingConfig: ViewNodeMatchingConfig) {
        viewNodeMatchingConfig.viewNodeAttributes = viewNodeAttributes(UsernameAttributes)
    }
}

/**
 * Pairs the username classification with its matching config, and this same object is reused in
 * both groups returned by autofillOverrideConfig().
 */
private object UsernameOverride : (OverrideViewNodeClassification) -> Unit {

    override fun invoke(overrideViewNodeClassification: OverrideViewNodeClassification) {
        overrideViewNodeClassification.viewNodeClassification = ViewNodeClassification.Username
        overrideViewNodeClassification.viewNodeMatchingConfig = viewNodeMatchingConfig(UsernameMatchingConfig)
    }
}
/*** / Username ***/

/**
 * Password
 */
private object PasswordAttributes : (ViewNodeAttributes) -> Unit {

    override fun invoke(viewNodeAttributes: ViewNodeAttributes) {
        viewNodeAttributes.className = regex("android.widget.EditText")
        // The bitwise or combines class and variation: 0x1 | 0x80 gives 0x81, which is 129.
        viewNodeAttributes.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        viewNodeAttributes.hint = regex("Password")
    }
}

private object PasswordMatchingConfig : (ViewNodeMatchingConfig) -> Unit {

    override fun invoke(viewNodeMatchingConfig: ViewNodeMatchingConfig) {
        viewNodeMatchingConfig.viewNodeAttributes = viewNodeAttributes(PasswordAttributes)
    }
}

private object PasswordOverride : (OverrideViewNodeClassification) -> Unit {

    override fun invoke(overrideViewNodeClassification: OverrideViewNodeClassification) {
        overrideViewNodeClassification.viewNodeClassification = ViewNodeClassification.Password
        overrideViewNodeClassification.viewNodeMatchingConfig = viewNodeMatchingConfig(PasswordMatchingConfig)
    }
}

/** Alternate attribute definition for Password  **/
private object AltPasswordAttributes : (ViewNodeAttributes) -> Unit {

    override fun invoke(viewNodeAttributes: ViewNodeAttributes) {
        viewNodeAttributes.className = regex("android.widget.EditText")
        // Unlike PasswordAttributes, this value carries only the password variation bit, 0x80
        // (128), with no class bit, while the class-name and hint patterns are the same.
        viewNodeAttributes.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
        viewNodeAttributes.hint = regex("Password")
    }
}

private object AltPasswordMatchingConfig : (ViewNodeMatchingConfig) -> Unit {

    override fun invoke(viewNodeMatchingConfig: ViewNodeMatchingConfig) {
        viewNodeMatchingConfig.viewNodeAttributes = viewNodeAttributes(AltPasswordAttributes)
    }
}

private object AltPasswordOverride : (OverrideViewNodeClassification) -> Unit {

    override fun invoke(overrideViewNodeClassification: OverrideViewNodeClassification) {
        overrideViewNodeClassification.viewNodeClassification = ViewNodeClassification.Password
        overrideViewNodeClassification.viewNodeMatchingConfig = viewNodeMatchingConfig(AltPasswordMatchingConfig)
    }
}
/*** / Password ***/

/**
 * OTP
 */
private object SecurityCodeAttributes : (ViewNodeAttributes) -> Unit {

    override fun invoke(viewNodeAttributes: ViewNodeAttributes) {
        viewNodeAttributes.className = regex("android.widget.EditText")
        // The phone class 0x3 or'd with the multi-line flag 0x20000 gives 0x20003.
        viewNodeAttributes.inputType = InputType.TYPE_CLASS_PHONE or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        viewNodeAttributes.hint = regex("Security code")
    }
}

private object SecurityCodeMatchingConfig : (ViewNodeMatchingConfig) -> Unit {

    override fun invoke(viewNodeMatchingConfig: ViewNodeMatchingConfig) {
        viewNodeMatchingConfig.viewNodeAttributes = viewNodeAttributes(SecurityCodeAttributes)
    }
}

private object OtpOverride : (OverrideViewNodeClassification) -> Unit {

    override fun invoke(overrideViewNodeClassification: OverrideViewNodeClassification) {
        overrideViewNodeClassification.viewNodeClassification = ViewNodeClassification.OTP
        overrideViewNodeClassification.viewNodeMatchingConfig = viewNodeMatchingConfig(SecurityCodeMatchingConfig)
    }
}
/*** / OTP ***/

private object ClassificationOverrides : (OverrideViewNodeClassificationHelper) -> Unit {

    /**
     * Registers three rules on the helper in call order: username, then password, then the
     * security code as OTP.
     */
    override fun invoke(overrideViewNodeClassificationHelper: OverrideViewNodeClassificationHelper) {
        overrideViewNodeClassificationHelper.overrideViewNodeClassification(UsernameOverride)
        overrideViewNodeClassificationHelper.overrideViewNodeClassification(PasswordOverride)
        overrideViewNodeClassificationHelper.overrideViewNodeClassification(OtpOverride)
    }
}

private object OverrideClassificationsBlock : (OverrideClassification) -> Unit {

    override fun invoke(overrideClassification: OverrideClassification) {
        overrideClassification.overrideClassifications(ClassificationOverrides)
    }
}

/** Username and alternate password overrides **/
private object AltClassificationOverrides : (OverrideViewNodeClassificationHelper) -> Unit {

    /**
     * Uses the same username rule as the first group, but pairs it with the password rule whose
     * input type lacks the class bit.
     */
    override fun invoke(overrideViewNodeClassificationHelper: OverrideViewNodeClassificationHelper) {
        overrideViewNodeClassificationHelper.overrideViewNodeClassification(UsernameOverride)
        overrideViewNodeClassificationHelper.overrideViewNodeClassification(AltPasswordOverride)
    }
}

private object AltOverrideClassificationsBlock : (OverrideClassification) -> Unit {

    override fun invoke(overrideClassification: OverrideClassification) {
        overrideClassification.overrideClassifications(AltClassificationOverrides)
    }
}

/**
 * Returns two groups in list order, and each call builds new group instances. It shares its name
 * with the property below, and the call parentheses select this function.
 */
internal fun autofillOverrideConfig(): List<OverrideClassification> = listOf(
    overrideClassification(OverrideClassificationsBlock),
    overrideClassification(AltOverrideClassificationsBlock),
)

/**
 * Keys pair an app package with one activity class, so each entry applies to one screen of that
 * app, not to the whole package. The entries for Starbucks, Dropbox and Delta name override blocks
 * that stand nowhere in the sources (Override4 lacks its rule A), so they are not listed.
 */
internal val autofillOverrideConfig: OverrideConfig.() -> Unit = {
    overrideClassifications = mapOf(
        ComponentName(
            "com.dd.doordash",
            "com.dd.doordash.address.AddressActivity"
        ) to overrideClassification(addressOverrides),
        ComponentName(
            "com.ing.rs.ingretire",
            "org.appcelerator.titanium.TiActivity"
        ) to overrideClassification(IngRetireOverride),
        ComponentName(
            "com.usbank.mobilebanking",
            "com.usb.module.loginhandoff.ui.LoginActivity"
        ) to overrideClassification {
            // Combines a shared singleton rule for the username field with an inline rule whose
            // attributes come from a separate attributes block.
            overrideClassifications {
                overrideViewNodeClassification(UsBankUsernameOverride)
                overrideViewNodeClassification {
                    viewNodeClassification = ViewNodeClassification.Password
                    viewNodeMatchingConfig = viewNodeMatchingConfig {
                        viewNodeAttributes = viewNodeAttributes(UsBankPasswordAttributes)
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
                            // The input type below works out as 0x10000 | 0x20 | 0x1 = 0x10021,
                            // which is 65569 in decimal.
                            className = regex("android.widget.AutoCompleteTextView")
                            // text | e-mail address variation | auto-complete flag
                            inputType = 65569
                            idEntry = regex("edit_email")
                        }
                    }
                }
                overrideViewNodeClassification {
                    viewNodeClassification = ViewNodeClassification.Password
                    viewNodeMatchingConfig = viewNodeMatchingConfig {
                        viewNodeAttributes = viewNodeAttributes {
                            // Here 0x10000 | 0x80 | 0x1 = 0x10081, which is 65665; only the
                            // variation bits differ from the username rule above.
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
            // The screen keeps its key in the map but gets an empty rule list, so it is present
            // with no view-node rules.
            overrideViewNodeClassifications = listOf()
        },
    )
}

/**
 * The override configuration that the classifier consults for each request.
 */
fun getAutofillOverrideConfig(): OverrideConfig = overrideConfig(autofillOverrideConfig)

/**
 * The receiver lambda only sets fields when it is applied, so its regexes compile each time
 * overrideViewNodeClassification runs it.
 */
internal val firstOverride: OverrideViewNodeClassification.() -> Unit = {
    viewNodeClassification = ViewNodeClassification.FirstName
    viewNodeMatchingConfig = viewNodeMatchingConfig {
        viewNodeAttributes = viewNodeAttributes {
            className = regex("android.widget.EditText")
            // Text class with sentence capitalization
            inputType = 0x00004001
            // \s allows exactly one whitespace character, so "Enter First Name" matches
            // case-insensitively but "firstname" does not.
            contentDescription = regex("^((.*)?)first\\sname((.*)?)$", Pattern.CASE_INSENSITIVE)
        }
    }
}

internal val secondOverride: OverrideViewNodeClassification.() -> Unit = {
    viewNodeClassification = ViewNodeClassification.LastName
    viewNodeMatchingConfig = viewNodeMatchingConfig {
        viewNodeAttributes = viewNodeAttributes {
            className = regex("android.widget.EditText")
            // This is the same 0x4001 as in the first-name rule: text class 0x1 plus sentence
            // capitalization 0x4000.
            inputType = 0x00004001
            contentDescription = regex("^((.*)?)last\\sname((.*)?)$", Pattern.CASE_INSENSITIVE)
        }
    }
}

internal val thirdOverride: OverrideViewNodeClassification.() -> Unit = {
    viewNodeClassification = ViewNodeClassification.StreetAddress1
    viewNodeMatchingConfig = viewNodeMatchingConfig {
        viewNodeAttributes = viewNodeAttributes {
            className = regex("android.widget.EditText")
            inputType = 0x00004001
            contentDescription = regex(
                "^((.*)?)address(?!(\\s2))((.*)?)$",
                Pattern.CASE_INSENSITIVE
            )
        }
    }
}

/**
 * This list is built eagerly when the file's class initializes, and Kotlin initializes top-level
 * properties in textual order. The three receiver lambdas above must therefore stay declared
 * before it, or they would still be null here.
 */
internal val contentDescriptionOverrideClassifications = listOf(
        overrideClassification {
            overrideClassifications {
                overrideViewNodeClassification {
                    viewNodeClassification = ViewNodeClassification.StreetAddress1
                    viewNodeMatchingConfig = viewNodeMatchingConfig {
                        // This rule sets only an index, with no attribute patterns, so
                        // viewNodeAttributes keeps whatever default ViewNodeMatchingConfig gives
                        // it.
                        index = 5
                    }
                }
            }
        },
        overrideClassification {
            overrideClassifications {
                overrideViewNodeClassification(firstOverride)
                overrideViewNodeClassification(secondOverride)
                overrideViewNodeClassification(thirdOverride)
            }
        },
    )

/**
 * Each builder follows one order: construct a new instance, run the block on it with apply, and
 * return that same instance.
 */
fun overrideConfig(block: OverrideConfig.() -> Unit) =
    OverrideConfig().apply(block)

fun overrideClassification(block: OverrideClassification.() -> Unit) =
    OverrideClassification().apply(block)

/**
 * The helper is filled completely before the also step assigns it to
 * overrideViewNodeClassifications. Calling this twice on one receiver replaces the earlier
 * assignment rather than adding to it.
 */
fun OverrideClassification.overrideClassifications(overrideViewNodeClassificationsRules: OverrideViewNodeClassificationHelper.() -> Unit) {
    OverrideViewNodeClassificationHelper().apply(overrideViewNodeClassificationsRules).also {
        overrideViewNodeClassifications = it
    }
}

fun overrideViewNodeClassification(block: OverrideViewNodeClassification.() -> Unit) =
    OverrideViewNodeClassification().apply(block)

/**
 * This builder is internal, like viewNodeAttributes, while the classification builders above are
 * public.
 */
internal fun viewNodeMatchingConfig(viewNodeMatchingTypes: ViewNodeMatchingConfig.() -> Unit) =
    ViewNodeMatchingConfig().apply(viewNodeMatchingTypes)

internal fun viewNodeAttributes(viewNodeAttributesBlock: ViewNodeAttributes.() -> Unit) =
    ViewNodeAttributes().apply(viewNodeAttributesBlock)

/**
 * Compiling through Pattern first keeps java.util.regex semantics and lets the two-argument form
 * carry Pattern flags into the returned Regex. A malformed pattern throws PatternSyntaxException
 * at the moment the rule is built.
 */
fun regex(input: String) = Pattern.compile(input).toRegex()

/**
 * flags is a bit mask of Pattern constants, and the rules in this file pass only CASE_INSENSITIVE.
 */
fun regex(
    input: String,
    flags: Int,
) = Pattern.compile(input, flags).toRegex()
