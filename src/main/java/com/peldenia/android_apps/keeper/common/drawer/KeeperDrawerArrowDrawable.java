/*
 * Adds an optional round notification dot on top of the appcompat drawer toggle icon. The paint
 * and radius are fixed from resources at construction, and draw paints the dot after the
 * superclass only while the flag is set.
 */
package com.peldenia.android_apps.keeper.common.drawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.content.ContextCompat;

import com.peldenia.android_apps.keeper.common.R;

public class KeeperDrawerArrowDrawable extends DrawerArrowDrawable {

    private Paint dotPaint;
    private int radiusPx;
    private boolean showNotificationDot;

    public KeeperDrawerArrowDrawable(Context context) {
        super(context);
        dotPaint = new Paint();
        dotPaint.setColor(ContextCompat.getColor(context, R.color.notification_dot));
        dotPaint.setAntiAlias(true);
        // Integer division truncates, so a 9 px dot size gives a radius of 4.
        radiusPx = context.getResources().getDimensionPixelSize(R.dimen.notification_dot_size) / 2;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (showNotificationDot) {
            drawNotificationDot(canvas);
        }
    }

    private void drawNotificationDot(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        // The center is one radius to the right of the bounds width, at y 0. With width 48 and
        // radius 4, the dot spans x 48 to 56 and y -4 to 4.
        canvas.drawCircle(width + radiusPx, 0, radiusPx, dotPaint);
    }

    public void setShowNotificationDot(boolean showNotificationDot) {
        // Skips invalidateSelf when the value is unchanged.
        if (this.showNotificationDot != showNotificationDot) {
            this.showNotificationDot = showNotificationDot;
            invalidateSelf();
        }
    }
}
