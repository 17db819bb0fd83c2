/*
 * Holds a promotion dialog's inputs and exposes the product's price as LiveData. The init call
 * sets every lateinit field and then publishes the price. Until init runs, reading skuInfo,
 * appStoreIntent or plgType throws.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.plg

import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.businessintelligenceapi.googleplay.SkuInfo

class PlgViewModel : ViewModel() {

    lateinit var skuInfo: SkuInfo
    var isKeeperFill: Boolean = false
    lateinit var appStoreIntent: Intent
    lateinit var plgType: PlgDialogType

    private val _price = MutableLiveData<String>()
    val price: LiveData<String>
        get() = _price

    fun init(skuInfo: SkuInfo,
             isKeeperFill: Boolean = false,
             appStoreIntent: Intent,
             plgType: PlgDialogType) {
        this.skuInfo = skuInfo
        this.isKeeperFill = isKeeperFill
        this.appStoreIntent = appStoreIntent
        this.plgType = plgType

        fetchPrice(skuInfo)
    }

    private fun fetchPrice(skuInfo: SkuInfo) {
        // This uses setValue, so it must run on the main thread, and observers see the new price
        // immediately.
        _price.value = PlgSkuPricingHelper.getSkuPrice(skuInfo)
    }

}
