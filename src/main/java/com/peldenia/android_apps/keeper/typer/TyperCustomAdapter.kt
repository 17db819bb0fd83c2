/*
 * Binds each TyperDataModel to a row with a header, a value and a checkbox, masking password-type
 * values. Rows reuse inflated views through a ViewHolder kept in the view tag. A checkbox tap
 * toggles the model and the activity's selection list just as a row click does, updates the Next
 * item and redraws the list. The checkbox state is redrawn from the model's checked flag on every
 * bind.
 */
package com.peldenia.android_apps.keeper.typer

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView
import com.peldenia.android_apps.keeper.R

/**
 * dataSet supplies the count and items, dataModel is what the checkbox listener toggles, and
 * fieldsArray is the activity's list object, changed in place; a null nextMi skips the enable
 * update.
 */
class TyperCustomAdapter (private val dataSet: ArrayList<*>, mContext: Context, private var fieldsArray: ArrayList<String>,
                             private var dataModel: ArrayList<TyperDataModel>, private var nextMi: MenuItem?) :
    ArrayAdapter<Any?>(mContext, R.layout.typer_row_item, dataSet as List<Any?>) {

    override fun getCount(): Int {
        return dataSet.size
    }

    override fun getItem(position: Int):TyperDataModel {
        // Each element is expected to be a TyperDataModel, and the cast fails otherwise.
        return dataSet[position] as TyperDataModel
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder
        val result: View
        // Views are looked up only when a row is first inflated and are then reached through the
        // tag.
        if (convertView == null) {
            viewHolder = ViewHolder()
            val inflater = LayoutInflater.from(parent.context)
            result = inflater.inflate(R.layout.typer_row_item, parent, false)
            viewHolder.txtHeader = result.findViewById<TextView>(R.id.typer_header_title)
            viewHolder.txtName = result.findViewById<TextView>(R.id.typer_name_text)
            viewHolder.checkBox = result.findViewById<CheckBox>(R.id.checkBox)

            result.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
            result = convertView
        }
        // Rebound on every call so a recycled row toggles its current position
        viewHolder.checkBox.setOnClickListener{
            val dm = this.dataModel[position]
            fieldsArray = TyperDataModelUpdater.updateDataModel(dm, fieldsArray)
            nextMi?.isEnabled = fieldsArray.size > 0
            notifyDataSetChanged()
        }
        val item = getItem(position)
        viewHolder.txtHeader.text = item.header
        // The match is exact and case-sensitive, which works because the activity uppercases every
        // header.
        if ((item.header == "PASSWORD") || (item.header == "PASSPHRASE")) {
            val textToBeHidden: String = item.name.toString()
            val hiddenText = textToBeHidden.length
            // One bullet per character, so "abc" shows as three bullets: the length shows but the
            // content does not.
            val asterisks: String =
                "\u2022".repeat(hiddenText)
            val spannable = SpannableString(asterisks)
            // The white span covers the whole masked string.
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFF")),0,textToBeHidden.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            viewHolder.txtName.text = spannable
        } else {
            viewHolder.txtName.text = item.name
        }
        // Setting isChecked in code does not fire the click listener, so binding a row never
        // toggles its model.
        viewHolder.checkBox.isChecked = item.checked
        return result
    }

    private class ViewHolder {
        lateinit var txtHeader: TextView
        lateinit var txtName: TextView
        lateinit var checkBox: CheckBox
    }
}
