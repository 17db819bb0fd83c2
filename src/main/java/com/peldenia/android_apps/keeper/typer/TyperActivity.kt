/*
 * Shows the fields of one stored record as a multi-choice list and hands the chosen values,
 * tab-joined, to another app through an implicit intent. onCreate looks up the record by the uid
 * in the extras, parses it into a header-to-value map, turns each entry into a TyperDataModel and
 * binds the list to TyperCustomAdapter. fieldsArray holds the chosen values in click order and is
 * the same list object the adapter toggles, so row clicks and checkbox taps update one selection.
 * The Next item is enabled only while that list is non-empty, and both lists are saved in
 * onSaveInstanceState and restored before use.
 */
package com.peldenia.android_apps.keeper.typer

import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.widget.AdapterView
import android.widget.ListView
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.databinding.ActivityTyperBinding
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import java.util.Locale

class TyperActivity : BaseFragmentActivity() {

    /**
     * TyperDataModelUpdater returns the same list it was given, so reassigning here keeps the
     * activity and adapter pointing at one list.
     */
    private var fieldsArray = arrayListOf<String>()
    private var dataModel = arrayListOf<TyperDataModel>()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTyperBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ThemeUtil.setStatusBarBlack(this)

        // Stays empty when the activity starts without extras, which gives an empty list.
        var parsedFields = mapOf<String, String>()

        if (intent.extras != null) {
            val uid = intent.extras!!.getString("SELECTED_PASSWORD_RECORD")
            val record = RecordDaoFacade().getRecordByUid(uid)

            // A uid with no matching record closes the screen before any view is wired.
            if (record == null) {
                finish()
                return
            } else if (record.typedRecord != null) {
                // Records with a typedRecord use the typed parser, and all others fall back to the
                // legacy parser.
                parsedFields = ParseTypedRecords.parseRecords(record.typedRecord!!)
            } else {
                parsedFields = ParseLegacyRecords.parseRecords(record)
            }
        }

        binding.typerToolbar.navigationIcon = getDrawable(R.drawable.ic_close_black_24dp)?.tintWhite()
        binding.typerToolbar.setNavigationOnClickListener { finish() }

        // Restored before the Next item is looked up, so a restored selection enables it
        // immediately.
        fieldsArray = savedInstanceState?.getStringArrayList(KEY_FIELDS_ARRAY) ?: arrayListOf()
        val nextMI = binding.typerToolbar.menu.findItem(R.id.action_next)
        nextMI.isEnabled = fieldsArray.size > 0

        var fieldsToSend = ""
        binding.typerToolbar.setOnMenuItemClickListener { item: MenuItem ->
            if (item.itemId == R.id.action_next) {
                // The target app is checked before any field value is put into the intent.
                if (ValidateTyper(this).validate()) {
                    // Each value is followed by a tab, so choosing "alice" then "s3cret" yields
                    // "alice\ts3cret\t".
                    for (field in fieldsArray) {
                        fieldsToSend = fieldsToSend + field + "\t"
                    }

                    val typerIntent = Intent("typer.launch_typer_app.action")
                    typerIntent.`package` = "com.siemens.typer.android"
                    typerIntent.putExtra(Intent.EXTRA_TEXT, fieldsToSend)
                    typerIntent.type = "text/plain"
                    // The intent is started only when it resolves to exactly one activity.
                    if (canIntentBeOpened(typerIntent)) {
                        startActivity(typerIntent)
                        finish()
                    }
                    finish()
                }
            }
            // Returning false reports the menu click as not consumed.
            false
        }
        title = getString(R.string.typer_share_title)

        binding.listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE

        // On recreation the saved models, including their checked flags, replace the parsed ones,
        // and the loop below runs only on first creation so rows are not duplicated.
        dataModel = savedInstanceState?.getParcelableArrayList(KEY_DATA_MODEL) ?: arrayListOf()

        if (savedInstanceState == null) {
            for (key in parsedFields.keys) {
                var theKey: String? = key
                val parsedValue = parsedFields[key]
                // Keys are uppercased with Locale.ROOT, so "password" becomes "PASSWORD" whatever
                // the device locale, which is what the adapter compares against when masking
                // values.
                dataModel.add(TyperDataModel(theKey!!.uppercase(Locale.ROOT), parsedValue, false))
            }
        }

        // fieldsArray and nextMI are shared with the adapter so that checkbox taps inside rows
        // update the same selection and button as row clicks.
        val adapter = TyperCustomAdapter(dataModel, this.applicationContext, fieldsArray, dataModel, nextMI)
        binding.listView.adapter = adapter

        binding.listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val dataModel = dataModel[position]
            // Flips the tapped model's checked flag and adds or removes its value.
            fieldsArray = TyperDataModelUpdater.updateDataModel(dataModel, fieldsArray)

            nextMI.isEnabled = fieldsArray.size > 0
            adapter.notifyDataSetChanged()
        }
    }

    override fun finish() {
        super.finish()
    }

    /**
     * Saving both lists keeps the selection, its order and the checkbox states across recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putStringArrayList(KEY_FIELDS_ARRAY, fieldsArray)
        outState.putParcelableArrayList(KEY_DATA_MODEL, dataModel)
        super.onSaveInstanceState(outState)
    }

    override fun tag(): String {
        return TAG
    }

    /**
     * The receiver is tinted through ResourceUtils and returned, so the call chains off
     * getDrawable.
     */
    private fun Drawable.tintWhite(): Drawable {
        ResourceUtils.tintDrawable(this, Color.WHITE)
        return this
    }

    private fun canIntentBeOpened(typerIntent: Intent): Boolean {
        val list: List<ResolveInfo> = packageManager.queryIntentActivities(typerIntent, 0)
        // No match or several matches both return false, and the intent is then not started.
        return list.size == 1
    }

    companion object {
        private val TAG = TyperActivity::class.java.simpleName
        const val KEY_FIELDS_ARRAY = "key_fields_array"
        const val KEY_DATA_MODEL = "key_data_model"
    }
}
