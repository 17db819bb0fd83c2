/*
 * Pairs a country-code string map with a sorted list of country strings.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.address

class CountryListData (val countryCodeMap: Map<String, String>, val sortedCountryList: List<String>)
