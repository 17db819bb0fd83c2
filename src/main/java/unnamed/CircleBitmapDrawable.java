/*
 * Draws a bitmap clipped to an oval that fills the drawable's bounds. The constructor puts the
 * bitmap in a clamped BitmapShader on an anti-aliased paint, onBoundsChange copies the integer
 * bounds into a float rect, and draw fills that oval with the shader paint. Intrinsic size is the
 * bitmap's pixel size, so square bounds give a circle.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleBitmapDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint paint;
    private final RectF bounds;
    private final int width;
    private final int height;

    public CircleBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.bounds = new RectF();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        // The shader has no matrix, so the bitmap is drawn at its native size from the canvas
        // origin. Where the oval reaches past the bitmap, CLAMP repeats its edge pixels.
        this.paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        this.width = this.bitmap.getWidth();
        this.height = this.bitmap.getHeight();
    }

    public void draw(Canvas canvas) {
        canvas.drawOval(this.bounds, this.paint);
    }

    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);
    }

    public void setAlpha(int alpha) {
        // Skips the redraw when the alpha is unchanged.
        if(this.paint.getAlpha() != alpha) {
            this.paint.setAlpha(alpha);
            this.invalidateSelf();
        }

    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, because everything outside the oval stays transparent.
        return -3;
    }

    public int getIntrinsicWidth() {
        return this.width;
    }

    public int getIntrinsicHeight() {
        return this.height;
    }

    public void setFilterBitmap(boolean filter) {
        this.paint.setFilterBitmap(filter);
        this.invalidateSelf();
    }

    public void setDither(boolean dither) {
        this.paint.setDither(dither);
        this.invalidateSelf();
    }
}
