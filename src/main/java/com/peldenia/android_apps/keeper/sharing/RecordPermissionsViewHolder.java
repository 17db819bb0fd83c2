/*
 * Holds the two text views of one record-permissions row, so the row's views are looked up once
 * and then reused.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.widget.TextView;

class RecordPermissionsViewHolder {

    TextView sharedWith;
    TextView permissions;
}
