/*
 * Computes the autofill ids to report as optional for a fill response: the fields the datasets
 * cannot fill themselves but whose values could still be worth watching. All fill data from the
 * datasets goes into one map keyed by request classification id and classification name. Each
 * request classification that has any fill data then contributes the ids of its view nodes whose
 * classification has no entry in that map. Nodes whose classification is in fieldsNotSaved are
 * also left out. The per-request lists are merged and deduplicated, so an id shared across
 * requests appears once.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.autofillids

import android.view.autofill.AutofillId

import com.peldenia.android_apps.keeper.autofill_api.data.RequestClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.KeeperFillData
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.KeeperDataset

import io.reactivex.Observable

class OptionalIdHelper {

  fun getOptionalIds(requestClassifications: List<RequestClassification>,
                     keeperDatasets: List<KeeperDataset>): List<AutofillId> {
    val keeperFillDataMap = createKeeperFillDataMap(keeperDatasets)
    val autofillIdLists = requestClassifications.map { getAutofillIds(it, keeperFillDataMap) }
    // Each request list is already deduplicated, but the same id can still appear under several
    // requests, so distinct is applied again after flattening.
    return autofillIdLists.flatten().distinct()
  }

  private fun getAutofillIds(requestClassification: RequestClassification,
                             keeperFillDataMap: Map<KeeperFillDataKey, KeeperFillData>): List<AutofillId> {
    val keeperFillDataList = getKeeperFillData(requestClassification, keeperFillDataMap)
    if (keeperFillDataList.isEmpty()) {
      return emptyList() // no optional ids, keeper has no fill data for us
    }

    // For example, if request "r1" has fill data only for Username, a Username node is dropped
    // here and a Password node is kept, unless its classification is in fieldsNotSaved.
    return requestClassification.classifiedViewNodes
        .asSequence()
        .filter { classifiedViewNode ->
          val key = createKey(classifiedViewNode.classification, requestClassification.id)
          !keeperFillDataMap.containsKey(key)
        }
        .filter { classifiedViewNode -> !fieldsNotSaved.contains(classifiedViewNode.classification) }
        .mapNotNull { classifiedViewNode -> classifiedViewNode.viewNode.autofillId }
        .distinct()
        .toList()
  }

  private fun getKeeperFillData(requestClassification: RequestClassification,
                                keeperFillDataMap: Map<KeeperFillDataKey, KeeperFillData>): List<KeeperFillData> {
    // This is a linear scan of every value. Its only use is to test whether the request has any
    // fill data at all.
    return keeperFillDataMap.values
        .filter { keeperFillData -> keeperFillData.requestClassificationId == requestClassification.id }
  }

  private fun createKeeperFillDataMap(datasets: List<KeeperDataset>?): Map<KeeperFillDataKey, KeeperFillData> {
    val map = HashMap<KeeperFillDataKey, KeeperFillData>()
    val items = extractKeeperFillDataItems(datasets)
    for (item in items) {
      // If two items share a request id and classification name, the later one replaces the
      // earlier one. Only the presence of a key matters to callers.
      map[createKey(item)] = item
    }
    return map
  }

  private fun createKey(keeperFillData: KeeperFillData): KeeperFillDataKey {
    return createKey(keeperFillData.classification, keeperFillData.requestClassificationId)
  }

  private fun createKey(viewNodeClassification: ViewNodeClassification, requestClassificationId: String?): KeeperFillDataKey {
    // Requires a non-null request classification id. A null id throws here.
    return KeeperFillDataKey(requestClassificationId!!, viewNodeClassification.name)
  }

  private fun extractKeeperFillDataItems(datasets: List<KeeperDataset>?): List<KeeperFillData> {
    val keeperFillDataList = ArrayList<KeeperFillData>()
    datasets ?: return keeperFillDataList

    // Without a scheduler this chain runs synchronously inside subscribe, so the list is complete
    // by the time it is returned.
    Observable.fromIterable(datasets).flatMap {
      Observable.just(it.fillDataList)
    }.doOnNext { fillDataList -> keeperFillDataList.addAll(fillDataList) }
        .subscribe()

    return keeperFillDataList
  }

  private class KeeperFillDataKey(private val requestClassificationId: String,
                                  private val viewNodeClassificationName: String) {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || javaClass != other.javaClass) return false
      other as KeeperFillDataKey
      return requestClassificationId == other.requestClassificationId &&
          viewNodeClassificationName == other.viewNodeClassificationName
    }

    override fun hashCode(): Int {
      // Uses the same two fields as equals, so keys that are equal always hash alike and HashMap
      // lookups stay consistent.
      return requestClassificationId.hashCode() * 31 + viewNodeClassificationName.hashCode()
    }

    override fun toString(): String {
      return "KeeperFillDataKey{requestClassificationId='" + requestClassificationId +
          "', viewNodeClassificationName='" + viewNodeClassificationName + "'}"
    }
  }

  companion object {
    private val TAG = "OptionalIdHelper"

    // Classifications that are never reported as optional ids
    val fieldsNotSaved = listOf(ViewNodeClassification.FirstName, ViewNodeClassification.LastName,
        ViewNodeClassification.FullName, ViewNodeClassification.Email, ViewNodeClassification.CountryRegion,
        ViewNodeClassification.ViewLayout, ViewNodeClassification.Unknown, ViewNodeClassification.OTP)
  }
}
