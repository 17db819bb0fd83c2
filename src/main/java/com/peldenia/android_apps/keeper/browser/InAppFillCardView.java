/*
 * Vertical container for the payment card dialog: it inflates its own layout and appends each row
 * view to the bound inner root layout.
 */
package com.peldenia.android_apps.keeper.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;

public class InAppFillCardView extends LinearLayout {
    @BindView(R.id.root)
    LinearLayout root;
    public InAppFillCardView(Context context) {
        super(context);
    }
    /**
     * Only this constructor, the one used when inflating from XML, inflates the layout; root is
     * bound afterwards in onFinishInflate.
     */
    public InAppFillCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.inapp_fill_card_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Works only after onFinishInflate has bound root.
     */
    void addRow(View view) {
        root.addView(view);
    }
}
