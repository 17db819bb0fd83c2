/*
 * Callback for a row's overflow tap, given the view, item and position.
 */
package com.peldenia.android_apps.keeper.common.row;

import android.view.View;

public interface OverflowClickListener<T> {
  void onOverflowClicked(View view, T item, int position);
}
