/*
 * Flips a field's checked flag and keeps the selection list in step, returning the same list it
 * changed.
 */
package com.peldenia.android_apps.keeper.typer

object TyperDataModelUpdater {

    fun updateDataModel(dm: TyperDataModel, fieldsList: ArrayList<String>): ArrayList<String> {

        dm.checked = !dm.checked

        if (dm.checked) fieldsList.add(dm.name.toString())
        else {
            // Unchecking removes the first equal string, so fields with identical values share
            // entries.
            if (fieldsList.contains(dm.name.toString())) fieldsList.remove(dm.name.toString())
        }
        return fieldsList
    }
}
