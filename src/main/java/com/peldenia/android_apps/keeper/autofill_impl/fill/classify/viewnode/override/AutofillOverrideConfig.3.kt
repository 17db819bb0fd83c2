package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import java.util.regex.Pattern

val autofillOverrideConfig = overrideConfig {
    classifications = listOf(
        overrideClassification {
            overrideClassifications {
                overrideViewNodeClassification {
                    viewNodeClassification = ViewNodeClassification.StreetAddress1
                    viewNodeMatchingConfig = viewNodeMatchingConfig {
                        index = 5
                    }
                }
            }
        },
        overrideClassification {
            overrideClassifications {
                overrideViewNodeClassification {
                    viewNodeClassification = ViewNodeClassification.FirstName
                    viewNodeMatchingConfig = viewNodeMatchingConfig {
                        viewNodeAttributes = viewNodeAttributes {
                            className = regex("android.widget.EditText")
                            // Text class with sentence capitalization
                            inputType = 0x00004001
                            // \s needs exactly one whitespace character between the words, so
                            // "firstname" does not match; the optional groups allow any
                            // surrounding text.
                            contentDescription = regex("^((.*)?)first\\sname((.*)?)$", Pattern.CASE_INSENSITIVE)
                        }
                    }
                }
                overrideViewNodeClassification {
                    viewNodeClassification = ViewNodeClassification.LastName
                    viewNodeMatchingConfig = viewNodeMatchingConfig {
                        viewNodeAttributes = viewNodeAttributes {
                            className = regex("android.widget.EditText")
                            // Same value as FirstName (0x4000 sentence caps | 0x0001 text class),
                            // so only the description tells these nodes apart.
                            inputType = 0x00004001
                            contentDescription = regex("^((.*)?)last\\sname((.*)?)$", Pattern.CASE_INSENSITIVE)
                        }
                    }
                }
                overrideViewNodeClassification {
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
            }
        },
    )
}

fun overrideConfig(block: OverrideConfig.() -> Unit) =
    OverrideConfig().apply(block)

fun overrideClassification(block: OverrideClassification.() -> Unit) =
    OverrideClassification().apply(block)

/**
 * Assigns rather than appends, so calling this twice in one block keeps only the last set.
 */
fun OverrideClassification.overrideClassifications(block: OverrideViewNodeClassificationHelper.() -> Unit) {
    OverrideViewNodeClassificationHelper().apply(block).also {
        overrideViewNodeClassifications = it
    }
}

fun overrideViewNodeClassification(block: OverrideViewNodeClassification.() -> Unit) =
    OverrideViewNodeClassification().apply(block)

fun viewNodeMatchingConfig(block: ViewNodeMatchingConfig.() -> Unit) =
    ViewNodeMatchingConfig().apply(block)

fun viewNodeAttributes(block: ViewNodeAttributes.() -> Unit) =
    ViewNodeAttributes().apply(block)

fun regex(input: String) = Pattern.compile(input).toRegex()

/**
 * Compiled through Pattern so java.util.regex flags can be passed; an invalid pattern throws while
 * the top-level config is being built.
 */
fun regex(
    input: String,
    flags: Int,
) = Pattern.compile(input, flags).toRegex()
