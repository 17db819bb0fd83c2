package com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.phone

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding.RowPersonalInfoEditPhoneBinding

/**
 * The editable phone rows of the personal info editor. Edits go back through [Listener] with the
 * row's adapter position.
 */
internal class PhoneEditRecyclerAdapter(private val listener: Listener) :
    ListAdapter<PhoneEditRow, PhoneEditViewHolder>(DIFF_CALLBACK) {

    interface Listener {
        fun onPhoneCountryCodeChanged(countryCode: String, position: Int)
        fun onPhoneTypeChanged(type: String, position: Int)
        fun onPhoneNumberChanged(phone: String, position: Int)
        fun onPhoneDeleteClicked(phoneRow: PhoneEditRow)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneEditViewHolder {
        val binding = RowPersonalInfoEditPhoneBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhoneEditViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: PhoneEditViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<PhoneEditRow> = object : DiffUtil.ItemCallback<PhoneEditRow>() {
            override fun areItemsTheSame(oldItem: PhoneEditRow, newItem: PhoneEditRow): Boolean =
                oldItem.uid == newItem.uid

            override fun areContentsTheSame(oldItem: PhoneEditRow, newItem: PhoneEditRow): Boolean =
                oldItem == newItem
        }
    }
}
