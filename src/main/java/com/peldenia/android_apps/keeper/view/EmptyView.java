/*
 * Code-only horizontal LinearLayout aligning its children to the start and top, with a fading edge
 * length of 10.
 */
package com.peldenia.android_apps.keeper.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

public class EmptyView extends LinearLayout {
	public EmptyView(Context context) {
		super(context);

		setFadingEdgeLength(10);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.START | Gravity.TOP);
	}
}
