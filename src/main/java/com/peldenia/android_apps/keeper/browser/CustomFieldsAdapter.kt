/*
 * Shows custom fields as name/value rows, highlights the row last tapped and passes the tapped
 * field's value to fill observers. setCustomFieldItems replaces the whole list. Each holder's
 * click handler updates selectedPosition, rebinds the old and new rows, then pushes the value into
 * the shared PublishSubject behind observeFill.
 */
package com.peldenia.android_apps.keeper.browser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.peldenia.android_apps.keeper.R

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class CustomFieldsAdapter : RecyclerView.Adapter<CustomFieldsAdapter.CustomFieldsViewHolder>() {

  private val fillSubject = PublishSubject.create<String>()
  /**
   * Each subscriber receives only the first value emitted after it subscribes and then completes,
   * so a later click needs a new subscription.
   */
  fun observeFill(): Observable<String> = fillSubject.take(1)

  private val customFieldItems = mutableListOf<CustomFieldItem>()

  /**
   * setCustomFieldItems does not reset this, so after a list swap the same index stays highlighted
   * if it still exists.
   */
  var selectedPosition = RecyclerView.NO_POSITION

  fun setCustomFieldItems(customFieldItems: List<CustomFieldItem>) {
    this.customFieldItems.clear()
    this.customFieldItems += customFieldItems
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): CustomFieldsViewHolder {

    val rootView = LayoutInflater.from(parent.context)
        .inflate(R.layout.inapp_browser_custom_field_item, parent, false)
    return CustomFieldsViewHolder(rootView, this)
  }

  override fun getItemCount(): Int {
    return customFieldItems.size
  }

  override fun onBindViewHolder(
    holder: CustomFieldsViewHolder,
    position: Int
  ) {
    val item = customFieldItems[position]

    holder.customFieldName.text = item.name
    holder.customFieldValue.text = item.value
    holder.itemView.isSelected = selectedPosition == position
  }

  inner class CustomFieldsViewHolder(
    view: View,
    val adapter: CustomFieldsAdapter
  ) : RecyclerView.ViewHolder(view), View.OnClickListener {

    val customFieldName: TextView = view.findViewById<TextView>(R.id.customFieldName)
    val customFieldValue: TextView = view.findViewById<TextView>(R.id.customFieldValue)

    init {
      view.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
      // A holder whose item was removed or not yet laid out reports NO_POSITION, so the click is
      // dropped instead of indexing the list with -1.
      if (adapterPosition == RecyclerView.NO_POSITION) return

      val previousPosition = adapter.selectedPosition
      adapter.selectedPosition = adapterPosition
      // Rebinds the previous and the clicked row so onBindViewHolder applies their selected state.
      if (previousPosition != RecyclerView.NO_POSITION) notifyItemChanged(previousPosition)
      notifyItemChanged(adapter.selectedPosition)

      // Emit the clicked field's value to the fill observer
      fillSubject.onNext(customFieldItems[adapterPosition].value)
    }
  }

  companion object {
    private const val TAG = "CustomFieldsAdapter"
  }
}
