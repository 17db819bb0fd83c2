// Stand-in for the SemiCircleArcProgressBar view (me.bastanfar, JitPack only, not served): draws a
// half-circle track and, over it, the arc for the given percent, set at once or animated.
package me.bastanfar.semicirclearcprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SemiCircleArcProgressBar extends View {
    private final Paint track = newPaint();
    private final Paint progress = newPaint();
    private final RectF oval = new RectF();
    private float shown;

    public SemiCircleArcProgressBar(Context context) {
        this(context, null);
    }

    public SemiCircleArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    public int getProgressPlaceHolderColor() {
        return track.getColor();
    }

    public void setProgressPlaceHolderColor(int color) {
        track.setColor(color);
        invalidate();
    }

    public void setProgressBarColor(int color) {
        progress.setColor(color);
        invalidate();
    }

    public int getProgressPlaceHolderWidth() {
        return (int) track.getStrokeWidth();
    }

    public void setProgressPlaceHolderWidth(int width) {
        track.setStrokeWidth(width);
        invalidate();
    }

    public int getProgressBarWidth() {
        return (int) progress.getStrokeWidth();
    }

    public void setProgressBarWidth(int width) {
        progress.setStrokeWidth(width);
        invalidate();
    }

    public int getPercent() {
        return Math.round(shown);
    }

    /** Percent is clamped to 0..100. */
    public void setPercent(int value) {
        shown = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public void setPercentWithAnimation(int value) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, Math.max(0, Math.min(100, value)));
        animator.setDuration(1000);
        animator.addUpdateListener(a -> {
            shown = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = Math.max(track.getStrokeWidth(), progress.getStrokeWidth()) / 2;
        float radius = Math.min(getWidth() / 2f, getHeight()) - inset;
        float cx = getWidth() / 2f;
        float cy = getHeight() - inset;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 180, 180, false, track);
        canvas.drawArc(oval, 180, 180 * shown / 100, false, progress);
    }
}
