/*
 * Draws a header row with a rotating indicator icon above a list of content rows, and animates its
 * own height between header-only and full size. Callers set the header with setHeaderView and add
 * rows with addRows, and tapping the icon runs expand or collapse. While collapsed and idle,
 * onMeasure records the full height in totalHeight and reports only the header's height, so the
 * rows are clipped. expand grows from the current height to totalHeight and collapse shrinks to
 * the header height, each turning the icon between 0 and 180 degrees. Each one also clears the
 * other's animation, so isExpanding and isCollapsing reflect only the latest run.
 */
package com.peldenia.android_apps.keeper.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.theme.ThemeUtil;
import com.peldenia.android_apps.keeper.common.util.ResourceUtils;

import java.util.List;

public class ExpandingView extends LinearLayout {
    public static final String TAG = "ExpandingView";
    /**
     * Full height with all rows shown, where -1 means not yet recorded; setHeight writes it only
     * while it is not positive, so the first recorded value sticks.
     */
    private int totalHeight = -1;
    private boolean expanded = false;
    private Animation expandAnim;
    private Animation collapseAnim;
    /**
     * Current icon angle in degrees, 0 when collapsed and 180 when expanded; both animations start
     * from it, so a run that interrupts another turns on from the angle already reached.
     */
    private float iconRotation;

    @BindView(R.id.header)
    RelativeLayout header;

    @BindView(R.id.header_content)
    LinearLayout headerContent;

    @BindView(R.id.header_icon)
    ImageView expandIndicator;

    @BindView(R.id.content)
    LinearLayout content;

    public ExpandingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.expanding_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);
    }

    public void setHeaderView(View view) {
        // Widens the view's end padding by 48dp, keeping that stretch at the end of the header
        // free.
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(),
                view.getPaddingEnd() + ResourceUtils.convertDip2Pixels(getContext(), 48), view.getPaddingBottom());

        headerContent.addView(view);
        setupExpandIndicator();

        // A tap while collapsed and idle expands; any other tap, including one during an expand,
        // collapses.
        expandIndicator.setOnClickListener(v -> {
            if (!expanded && !isExpanding()) {
                expand();
            } else {
                collapse();
            }
        });
    }

    private void setupExpandIndicator() {
        int textColorPrimary = ThemeUtil.getThemeAttribute(getContext(), android.R.attr.textColorPrimary);
        Drawable drawable = ResourceUtils.getTintedDrawableCopy(getContext(), expandIndicator.getDrawable(), textColorPrimary);
        expandIndicator.setImageDrawable(drawable);

        iconRotation = expanded ? 180 : 0;
        expandIndicator.setRotation(iconRotation);
        // Stays hidden until addRows adds at least one row, so an empty view shows no indicator.
        expandIndicator.setVisibility(GONE);
    }

    public void addRows(final List<View> views) {
        for (View view : views) {
            content.addView(view);
            if (expandIndicator.getVisibility() == GONE) {
                expandIndicator.setVisibility(VISIBLE);
            }
        }
        requestLayout();
    }

    public void clear() {
        content.removeAllViews();
        headerContent.removeAllViews();
    }

    public void collapse() {
        // Example: a measured height of 400px with a 100px header gives dyRows 300, so the height
        // falls from 400 to 250 at half time and to 100 at the end, while the icon turns from 180
        // to 90 to 0.
        int startHeight = getMeasuredHeight();
        setHeight(startHeight);

        int dyRows = startHeight - header.getMeasuredHeight();
        float dyRotation = iconRotation - 0;

        collapseAnim = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                getLayoutParams().height = startHeight
                        - (int) (dyRows * interpolatedTime);
                iconRotation = interpolatedTime == 1 ? 0 : dyRotation - dyRotation * interpolatedTime;
                // The flag is cleared on the first frame, so onMeasure treats the view as
                // collapsed once the animation has ended.
                if (interpolatedTime == 0)
                    expanded = false;
                expandIndicator.setRotation(iconRotation);

                requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Duration is 4ms per density-independent pixel; 300px at density 2 gives 600ms.
        collapseAnim.setDuration((int) (dyRows * 4 / getContext().getResources()
                .getDisplayMetrics().density));
        startAnimation(collapseAnim);

        expandAnim = null;
    }

    private boolean setHeight(int totalHeight) {
        if (this.totalHeight <= 0) {
            this.totalHeight = totalHeight;
            return true;
        }
        return false;
    }

    public void expand() {
        measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        final int startHeight = getHeight();
        // dyRows spans from the current height to the full height recorded by onMeasure or
        // collapse.
        final int dyRows = totalHeight - startHeight;
        float startRotation = iconRotation;
        float dyRotation = 180 - startRotation;

        expandAnim = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height goes back to WRAP_CONTENT, so rows added later
                // still fit, and expanded is set only then.
                getLayoutParams().height = interpolatedTime == 1 ? LayoutParams.WRAP_CONTENT
                        : startHeight + (int) (dyRows * interpolatedTime);
                if (interpolatedTime == 1)
                    expanded = true;
                iconRotation = interpolatedTime == 1 ? 180 : startRotation + dyRotation * interpolatedTime;
                expandIndicator.setRotation(iconRotation);
                requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        int duration = (int) (dyRows * 4 / getContext().getResources().getDisplayMetrics().density);
        // A zero or negative span leaves the animation's default duration in place.
        if (duration > 0) {
            expandAnim.setDuration(duration);
        }
        startAnimation(expandAnim);

        collapseAnim = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Applies only when the view is collapsed, idle and holding rows; during an animation, the
        // height set in applyTransformation governs.
        if (!expanded && content.getChildCount() > 0 && !isExpanding()
                && !isCollapsing() && header != null) {

            setHeight(getMeasuredHeight());
            setMeasuredDimension(getMeasuredWidth(), header.getMeasuredHeight());
        }
    }

    public boolean isExpanding() {
        return expandAnim != null && !expandAnim.hasEnded();
    }

    public boolean isCollapsing() {
        return collapseAnim != null && !collapseAnim.hasEnded();
    }
}
