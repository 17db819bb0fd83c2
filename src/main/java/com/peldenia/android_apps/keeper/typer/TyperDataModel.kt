/*
 * Holds one field's uppercased header, value and selection flag; Parcelize lets the list go into a
 * Bundle.
 */
package com.peldenia.android_apps.keeper.typer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class TyperDataModel(val header: String?, val name: String?, var checked: Boolean) : Parcelable
