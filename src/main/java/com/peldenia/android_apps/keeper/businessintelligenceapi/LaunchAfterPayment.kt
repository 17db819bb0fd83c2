/*
 * Fixed set of three values: None, Vault and CreateEnterprise.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi

enum class LaunchAfterPayment {
    None, Vault, CreateEnterprise
}
