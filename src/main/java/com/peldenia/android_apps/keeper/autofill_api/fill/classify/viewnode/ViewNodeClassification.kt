/*
 * Labels that a single view node can receive; ViewLayout and Unknown belong to no
 * FillClassification list in ViewNodeClassificationMapper.
 */
package com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode

enum class ViewNodeClassification {
    Username,
    Password,
    FirstName,
    LastName,
    FullName,
    StreetAddress1,
    StreetAddress2,
    Suite,
    City,
    State,
    ZipCode,
    CountryRegion,
    Email,
    CardNumber,
    Expiration,
    ExpirationMonth,
    ExpirationYear,
    CardSecurityCode,
    NameOnCard,
    PhoneNumber,
    OTP,
    ViewLayout,
    Unknown,
}
