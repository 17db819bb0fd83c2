/*
 * Shows a list of strings in a RecyclerView, with one row per entry whose title text is that
 * string. It serves the detail lines of the product bottom sheet.
 */
package com.peldenia.android_apps.keeper.common.billing.product

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.common.databinding.BottomSheetProductDetailRowBinding

/**
 * The list is read only by position and size, so an empty list shows no rows.
 */
class ProductDetailBottomSheetAdapter(private val productDetails: List<String>) :
    RecyclerView.Adapter<ProductDetailBottomSheetAdapter.ProductDetailItemHolder>() {

    class ProductDetailItemHolder(private val itemBinding: BottomSheetProductDetailRowBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(upgradeItem: String) {
            itemBinding.title.text = upgradeItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductDetailItemHolder {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        return ProductDetailItemHolder(
            BottomSheetProductDetailRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ProductDetailItemHolder, position: Int) {
        holder.bind(productDetails[position])
    }

    override fun getItemCount() = productDetails.size
}
