/*
 * Registers address overrides on an OverrideClassification receiver: after three prebuilt
 * overrides, each block ties one ViewNodeClassification to an EditText whose input type and
 * content description must fit, with any text allowed around the keyword.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

// Input types are raw android.text.InputType flag combinations; regex flag 2 matches case-insensitively.
internal val addressOverrides: OverrideClassification.() -> Unit = {
    overrideClassifications {

        overrideViewNodeClassification(firstOverride)

        overrideViewNodeClassification(secondOverride)

        overrideViewNodeClassification(thirdOverride)


        // The description needs "address", one whitespace character, then "2": "Street Address 2"
        // fits, but "Address2" does not, since \s demands the gap.
        overrideViewNodeClassification {
            viewNodeClassification = ViewNodeClassification.StreetAddress2
            viewNodeMatchingConfig = viewNodeMatchingConfig {
                viewNodeAttributes = viewNodeAttributes {
                    className = regex("android.widget.EditText")
                    // 16385 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_FLAG_CAP_SENTENCES (16384).
                    inputType = 16385
                    contentDescription = regex("""^((.*)?)address\s2((.*)?)$""", 2)
                }
            }
        }

        overrideViewNodeClassification {
            viewNodeClassification = ViewNodeClassification.City
            viewNodeMatchingConfig = viewNodeMatchingConfig {
                viewNodeAttributes = viewNodeAttributes {
                    className = regex("android.widget.EditText")
                    inputType = 16385
                    contentDescription = regex("""^((.*)?)City((.*)?)$""", 2)
                }
            }
        }

        overrideViewNodeClassification {
            viewNodeClassification = ViewNodeClassification.State
            viewNodeMatchingConfig = viewNodeMatchingConfig {
                viewNodeAttributes = viewNodeAttributes {
                    className = regex("android.widget.EditText")
                    // 528385 = 1 (TYPE_CLASS_TEXT) + 4096 (TYPE_TEXT_FLAG_CAP_CHARACTERS) + 524288
                    // (TYPE_TEXT_FLAG_NO_SUGGESTIONS), unlike the city entry.
                    inputType = 528385
                    contentDescription = regex("""^((.*)?)state((.*)?)$""", 2)
                }
            }
        }

        overrideViewNodeClassification {
            viewNodeClassification = ViewNodeClassification.ZipCode
            viewNodeMatchingConfig = viewNodeMatchingConfig {
                viewNodeAttributes = viewNodeAttributes {
                    className = regex("android.widget.EditText")
                    // 2 is TYPE_CLASS_NUMBER with no flags; "Zip Code" fits the pattern, "zipcode"
                    // does not.
                    inputType = 2
                    contentDescription = regex("""^((.*)?)zip\scode((.*)?)$""", 2)
                }
            }
        }
    }
}
