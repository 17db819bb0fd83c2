/*
 * Builds a horizontal row holding an icon followed by a title, entirely in code. Its fields are
 * package-private so subclasses in this package, such as FolderView, can replace the icon or title
 * settings after this constructor runs.
 */
package com.peldenia.android_apps.keeper.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;

import unnamed.AppState;
import unnamed.DrawableUtils;

public class RecordView extends LinearLayout {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public RecordView(Context context) {
        super(context);
        setFadingEdgeLength(10);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.TOP | Gravity.START);

        // The icon keeps its aspect ratio, scales down only to fit, and sits vertically centred in
        // the row.
        imageView = new ImageView(context);
        imageView.setId(R.id.iconView);
        imageView.setImageDrawable(DrawableUtils.getDrawable(context, 2130837770));
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(imageView, params);

        titleView = new TextView(context);
        titleView.setId(R.id.titleView);
        titleView.setGravity(Gravity.TOP | Gravity.START);
        // 10 dp of padding on every side, converted to pixels for the current screen density.
        titleView.setPadding(
                AppState.dpToPx(context, 10),
                AppState.dpToPx(context, 10),
                AppState.dpToPx(context, 10),
                AppState.dpToPx(context, 10));
        titleView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        // MATCH_PARENT width lets the title take all the space left of the icon.
        addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The row can take focus from keys or a D-pad, but a touch does not give it focus.
        setFocusable(true);
        setFocusableInTouchMode(false);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    ImageView imageView;
    TextView titleView;
}
