package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

import android.text.InputType
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

/**
 * Username
 */
private object UsernameAttributes : (ViewNodeAttributes) -> Unit {

    override fun invoke(viewNodeAttributes: ViewNodeAttributes) {
        viewNodeAttributes.className = regex("android.widget.EditText")
        viewNodeAttributes.inputType = InputType.TYPE_CLASS_TEXT
        // Anchored at both ends, so the hint must end in "Number or Username", and any prefix
        // before it is allowed.
        viewNodeAttributes.hint = regex("^(.)*Number or Username\$")
    }
}

private object UsernameMatchingConfig : (ViewNodeMatchingConfig) -> Unit {

    override fun invoke(viewNodeMatchingConfig: ViewNodeMatchingConfig) {
        viewNodeMatchingConfig.viewNodeAttributes = viewNodeAttributes(UsernameAttributes)
    }
}

private object UsernameOverride : (OverrideViewNodeClassification) -> Unit {

    override fun invoke(overrideViewNodeClassification: OverrideViewNodeClassification) {
        // Matching fields are classified as Username, and the matching criteria come from
        // UsernameMatchingConfig.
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
        // Combined flags: TYPE_CLASS_TEXT (0x1) or TYPE_TEXT_VARIATION_PASSWORD (0x80) gives 0x81
        // = 129.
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
        // Unlike the primary password entry, this sets only the variation bits (0x80 = 128) with
        // no TYPE_CLASS_TEXT bit, so the value differs from the 129 used above.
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
        // TYPE_CLASS_PHONE (0x3) or TYPE_TEXT_FLAG_MULTI_LINE (0x20000) gives 0x20003 = 131075.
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
        // Fields matching the "Security code" attributes are classified as OTP.
        overrideViewNodeClassification.viewNodeClassification = ViewNodeClassification.OTP
        overrideViewNodeClassification.viewNodeMatchingConfig = viewNodeMatchingConfig(SecurityCodeMatchingConfig)
    }
}
/*** / OTP ***/

private object ClassificationOverrides : (OverrideViewNodeClassificationHelper) -> Unit {

    override fun invoke(overrideViewNodeClassificationHelper: OverrideViewNodeClassificationHelper) {
        // Username, password and OTP overrides are registered together as one group.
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

    override fun invoke(overrideViewNodeClassificationHelper: OverrideViewNodeClassificationHelper) {
        overrideViewNodeClassificationHelper.overrideViewNodeClassification(UsernameOverride)
        // This uses the same Password classification as PasswordOverride, but it is reached
        // through AltPasswordAttributes and its different inputType.
        overrideViewNodeClassificationHelper.overrideViewNodeClassification(AltPasswordOverride)
    }
}

private object AltOverrideClassificationsBlock : (OverrideClassification) -> Unit {

    override fun invoke(overrideClassification: OverrideClassification) {
        overrideClassification.overrideClassifications(AltClassificationOverrides)
    }
}

/**
 * Builds two separate override groups. The username override appears in both, while each group
 * carries its own password override.
 */
fun autofillOverrideConfig(): SdkConfig = Keeper {
    overrideClassification(OverrideClassificationsBlock)
    overrideClassification(AltOverrideClassificationsBlock)
}
