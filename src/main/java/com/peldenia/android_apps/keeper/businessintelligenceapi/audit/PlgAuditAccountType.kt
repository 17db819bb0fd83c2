/*
 * Defines five fixed account-type constants, available to code in the audit package.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi.audit

enum class PlgAuditAccountType {
    TRIAL,
    UNLIMITED,
    FAMILY,
    UNLIMITED_OR_TRIAL,
    ANY
}
