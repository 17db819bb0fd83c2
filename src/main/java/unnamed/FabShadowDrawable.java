/*
 * Draws a soft gradient shadow with rounded corners around a wrapped drawable, then draws the
 * content on top. setShadowSize, setRotation and bounds changes record state and mark it dirty or
 * invalidate. The next draw then shrinks the content rectangle inside the shadow margins, rebuilds
 * one quarter-ring corner path and two gradient shaders, and paints all four corners and edges by
 * transforming that single shape. getPadding reports matching margins so a layout can keep its
 * content clear of the shadow.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

class FabShadowDrawable extends DrawableWrapper {

    /**
     * cornerPaint fills the corner rings with a radial shader and edgePaint fills the straight
     * strips with a linear shader; both shaders are rebuilt in buildShapes.
     */
    final Paint cornerPaint;
    final Paint edgePaint;
    /**
     * Content rectangle after insetting the drawable bounds by the shadow margins; set in
     * updateShadowBounds and used as the shadow's frame in drawShadow.
     */
    final RectF bounds;

    float cornerRadius;
    Path path;
    float maxShadowSizeCopy;
    /**
     * setShadowSize keeps shadowSize and maxShadowSize even and non-negative, with shadowSize
     * never above maxShadowSize; shadowOffset is 1.5 times shadowSize, rounded, and is the ring
     * thickness beyond the corner radius.
     */
    float shadowSize;
    float shadowOffset;
    float maxShadowSize;
    // used to calculate content padding
    static final double cos45 = Math.cos(Math.toRadians(45));

    /**
     * Starts true so the first draw builds the shapes; set again by bounds and shadow-size changes
     * and cleared in draw after a rebuild.
     */
    private boolean dirty = true;
    private boolean addPaddingForCorners = true;
    private boolean shadowSizeClamped = false;

    private final int startColor;
    private final int midColor;
    private final int endColor;
    /**
     * Degrees, applied about the content center in drawShadow.
     */
    private float rotation;

    /**
     * The corner radius is rounded to whole pixels, and setShadowSize validates the initial sizes,
     * so a negative size makes construction throw.
     */
    public FabShadowDrawable(Context context, Drawable content, float radius,
                             float shadowSize, float maxShadowSize) {
        super(content);
        startColor = ContextColors.getColor(context, ResourceIds.ColorIds.design_fab_shadow_start_color);
        midColor = ContextColors.getColor(context, ResourceIds.ColorIds.design_fab_shadow_mid_color);
        endColor = ContextColors.getColor(context, ResourceIds.ColorIds.design_fab_shadow_end_color);

        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerRadius = Math.round(radius);
        bounds = new RectF();
        edgePaint = new Paint(cornerPaint);
        edgePaint.setAntiAlias(false);
        setShadowSize(shadowSize, maxShadowSize);
    }

    /**
     * Rounds the value and lowers an odd result by one.
     */
    private static int toEvenInt(float value) {
        // Example: 7.4 rounds to 7 and becomes 6, 8.6 rounds to 9 and becomes 8, and 6.2 stays 6;
        // a negative odd value leaves -1 from %, so only non-negative odd values are lowered,
        // which is all setShadowSize passes.
        int i = Math.round(value);
        return (i % 2 == 1) ? i - 1 : i;
    }

    public void setAddPaddingForCorners(boolean addPaddingForCorners) {
        // Only getPadding reads this flag, so no shape rebuild is needed, just a redraw.
        this.addPaddingForCorners = addPaddingForCorners;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha goes through super and to both shadow paints, so the shadow fades with it.
        super.setAlpha(alpha);
        cornerPaint.setAlpha(alpha);
        edgePaint.setAlpha(alpha);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Rebuilding waits for the next draw, where updateShadowBounds recomputes the content
        // rectangle, sets the wrapped drawable's bounds and rebuilds the shapes.
        dirty = true;
    }

    void setShadowSize(float shadowSize, float maxShadowSize) {
        if (shadowSize < 0 || maxShadowSize < 0) {
            throw new IllegalArgumentException("invalid shadow size");
        }
        shadowSize = toEvenInt(shadowSize);
        maxShadowSize = toEvenInt(maxShadowSize);
        // Example: 9.2 and 7 become 8 and 6, so shadowSize is clamped to 6 and shadowOffset
        // becomes 9.
        if (shadowSize > maxShadowSize) {
            if (!shadowSizeClamped) {
                shadowSizeClamped = true;
            }
            shadowSize = maxShadowSize;
        }
        // Sizes unchanged after rounding return early, so repeated calls neither mark the shapes
        // dirty nor invalidate.
        if (this.shadowSize == shadowSize && this.maxShadowSize == maxShadowSize) {
            return;
        }
        this.shadowSize = shadowSize;
        this.maxShadowSize = maxShadowSize;
        shadowOffset = Math.round(shadowSize * 1.5f);
        this.maxShadowSizeCopy = maxShadowSize;
        dirty = true;
        invalidateSelf();
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Padding uses maxShadowSize, not the current shadowSize, so the content inset stays fixed
        // while the shadow changes; ceil rounds fractional margins up to whole pixels.
        int vOffset = (int) Math.ceil(calculateVerticalPadding(maxShadowSize, cornerRadius,
                addPaddingForCorners));
        int hOffset = (int) Math.ceil(calculateHorizontalPadding(maxShadowSize, cornerRadius,
                addPaddingForCorners));
        padding.set(hOffset, vOffset, hOffset, vOffset);
        return true;
    }

    public static float calculateVerticalPadding(float maxShadowSize, float cornerRadius,
                                                 boolean addPaddingForCorners) {
        // Example: maxShadowSize 8 and radius 10 give 12 + 2.93 = 14.93 with corner padding, which
        // getPadding rounds up to 15.
        if (addPaddingForCorners) {
            return (float) (maxShadowSize * 1.5f + (1 - cos45) * cornerRadius);
        } else {
            return maxShadowSize * 1.5f;
        }
    }

    public static float calculateHorizontalPadding(float maxShadowSize, float cornerRadius,
                                                   boolean addPaddingForCorners) {
        // With maxShadowSize 8 and radius 10 this is 8 + 2.93 = 10.93, so getPadding gives 11.
        if (addPaddingForCorners) {
            return (float) (maxShadowSize + (1 - cos45) * cornerRadius);
        } else {
            return maxShadowSize;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Shapes are rebuilt lazily here, and the shadow is painted before super.draw so the
        // content is drawn over it.
        if (dirty) {
            updateShadowBounds(getBounds());
            dirty = false;
        }

        drawShadow(canvas);

        super.draw(canvas);
    }

    final void setRotation(float rotation) {
        // Only a real change invalidates; rotation needs no rebuild because drawShadow applies it
        // as a canvas transform.
        if (this.rotation != rotation) {
            this.rotation = rotation;
            invalidateSelf();
        }
    }

    private void drawShadow(Canvas canvas) {
        // The whole shadow is rotated about the content center; the final restoreToCount undoes
        // this before super.draw runs.
        final int rotateSkew = canvas.save();
        canvas.rotate(rotation, bounds.centerX(), bounds.centerY());

        // Each side's local frame has a corner center at its origin; its strip spans y from
        // edgeShadowTop, shadowOffset beyond the radius, to -cornerRadius.
        final float edgeShadowTop = -cornerRadius - shadowOffset;
        final float inset = cornerRadius;
        // Straight strips are drawn only when a side is longer than two corner radii; otherwise
        // only the corners are drawn.
        final boolean drawHorizontalEdges = bounds.width() - 2 * inset > 0;
        final boolean drawVerticalEdges = bounds.height() - 2 * inset > 0;

        // Example: shadowSize 4 and radius 10 give displayedCornerRadius 10 / 13 ≈ 0.77 and
        // displayedCornerRadiusX 10 / 12 ≈ 0.83, while scalePercentX is 0, so
        // displayedCornerRadiusY is 1.
        final float shadowOriginalScale = shadowSize - (shadowSize * 0.25f);
        final float scalePercentY = shadowSize - (shadowSize * 0.50f);
        final float scalePercentX = shadowSize - (shadowSize * 1.0f);
        final float displayedCornerRadius = cornerRadius / (shadowOriginalScale + cornerRadius);
        final float displayedCornerRadiusX = cornerRadius / (scalePercentY + cornerRadius);
        final float displayedCornerRadiusY = cornerRadius / (scalePercentX + cornerRadius);

        // Draw top
        final int count1 = canvas.save();
        // Each side saves and restores the canvas around its own translate, scale and rotate so
        // transforms never carry over; the same path is rotated 0, 180, 270 and 90 degrees onto
        // the four corners.
        canvas.translate(bounds.left + inset, bounds.top + inset);
        canvas.scale(displayedCornerRadiusX, displayedCornerRadius);
        canvas.drawPath(path, cornerPaint);
        if (drawHorizontalEdges) {
            // Undoing the x scale keeps the strip's length in unscaled pixels, spanning the side
            // between the two corner insets, while y stays scaled like the corner.
            canvas.scale(1 / displayedCornerRadiusX, 1f);
            canvas.drawRect(0, edgeShadowTop, bounds.width() - 2 * inset,
                    -cornerRadius, edgePaint);
        }
        canvas.restoreToCount(count1);

        // Draw bottom
        final int count2 = canvas.save();
        canvas.translate(bounds.right - inset, bounds.bottom - inset);
        canvas.scale(displayedCornerRadiusX, displayedCornerRadiusY);
        canvas.rotate(180f);
        canvas.drawPath(path, cornerPaint);
        if (drawHorizontalEdges) {
            canvas.scale(1 / displayedCornerRadiusX, 1F);
            // The bottom strip runs from edgeShadowTop to -cornerRadius + shadowOffset, twice as
            // tall as the other strips, reaching shadowOffset into the content area.
            canvas.drawRect(0, edgeShadowTop, bounds.width() - 2 * inset,
                    -cornerRadius + shadowOffset, edgePaint);
        }
        canvas.restoreToCount(count2);

        // Draw Left
        final int count3 = canvas.save();
        canvas.translate(bounds.left + inset, bounds.bottom - inset);
        canvas.scale(displayedCornerRadiusX, displayedCornerRadiusY);
        canvas.rotate(270f);
        canvas.drawPath(path, cornerPaint);
        if (drawVerticalEdges) {
            canvas.scale(1 / displayedCornerRadiusY, 1f);
            canvas.drawRect(0, edgeShadowTop, bounds.height() - (2 * inset),
                    -cornerRadius, edgePaint);
        }
        canvas.restoreToCount(count3);

        // Draw Right
        final int count4 = canvas.save();
        canvas.translate(bounds.right - inset, bounds.top + inset);
        canvas.scale(displayedCornerRadiusX, displayedCornerRadius);
        canvas.rotate(90f);
        canvas.drawPath(path, cornerPaint);
        if (drawVerticalEdges) {
            canvas.scale(1 / displayedCornerRadius, 1f);
            canvas.drawRect(0, edgeShadowTop, bounds.height() - 2 * inset,
                    -cornerRadius, edgePaint);
        }
        canvas.restoreToCount(count4);


        canvas.restoreToCount(rotateSkew);
    }

    /**
     * Reads cornerRadius and shadowOffset as they stand and builds one top-left corner ring around
     * the origin plus both shaders; it runs from updateShadowBounds on each dirty draw.
     */
    private void buildShapes() {
        float inset = 0F;
        float outerRadius = 0F;
        float innerRadius = 0F;

        // One corner's shadow ring; it is rotated onto each corner at draw time.
        RectF innerBounds = new RectF(-cornerRadius, -cornerRadius, cornerRadius, cornerRadius);
        // outerBounds grows the corner square by shadowOffset on every side; radius 10 and offset
        // 6 give a square from -16 to 16.
        RectF outerBounds = new RectF(innerBounds);
        outerBounds.inset(-shadowOffset, -shadowOffset);

        // The Path is reused across rebuilds, reset rather than reallocated.
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }

        // The outline runs left from (-r, 0) to the outer circle, along the outer arc from 180 to
        // 270 degrees, back along the inner arc, and closes, giving a quarter ring.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(-cornerRadius, inset);
        path.rLineTo(-shadowOffset, 0);
        path.arcTo(outerBounds, 180, 90, false);
        path.arcTo(innerBounds, 270, -90, false);
        path.close();

        // outerRadius equals cornerRadius + shadowOffset; the radial shader is built only when it
        // is positive because RadialGradient rejects a non-positive radius, and otherwise
        // cornerPaint keeps any earlier shader.
        outerRadius = -outerBounds.top;
        if (outerRadius > 0f) {
            // Example: radius 10 and offset 6 give outerRadius 16, innerRadius 0.625 and mid
            // 0.8125, so color 0 sits at the center, startColor at the corner edge, midColor
            // mid-ring and endColor at the outer edge.
            innerRadius = cornerRadius / outerRadius;
            float mid = innerRadius + ((1f - innerRadius) / 2f);
            cornerPaint.setShader(
                    new RadialGradient(0, 0, outerRadius, new int[]{0, startColor, midColor, endColor},
                            new float[]{0f, innerRadius, mid, 1f},
                            Shader.TileMode.CLAMP));
        }
        // The edge gradient runs vertically from -r out to -r - shadowOffset, matching the strips
        // drawn in drawShadow.
        edgePaint.setShader(
                new LinearGradient(0, innerBounds.top, 0, outerBounds.top, new int[]{
                        startColor, midColor, endColor,
                }, new float[]{0f, .5f, 1f},
                        Shader.TileMode.CLAMP));

        edgePaint.setAntiAlias(false);
    }

    private void updateShadowBounds(Rect bounds) {
        // Vertical margins are 1.5 times maxShadowSize and horizontal ones maxShadowSize, as in
        // getPadding without the corner term; bounds 0,0,100,100 with maxShadowSize 8 give
        // 8,12,92,88.
        float shadowRadius = maxShadowSize * 1.5F;
        this.bounds.set(bounds.left + maxShadowSize,
                bounds.top + shadowRadius,
                bounds.right - maxShadowSize,
                bounds.bottom - shadowRadius);
        // The float rectangle is truncated to ints for the wrapped drawable.
        getWrappedDrawable().setBounds((int) this.bounds.left, (int) this.bounds.top,
                (int) this.bounds.right, (int) this.bounds.bottom);
        buildShapes();
    }

    public void setMaxShadowSize(float size) {
        // Keeps the current shadow size and sets size as the maximum, so a current shadow size
        // above the new maximum is clamped to it.
        setShadowSize(this.shadowSize, size);
    }

    public float getShadowSize() {
        return this.shadowSize;
    }

    @Override
    public int getOpacity() {
        // The gradients are partly transparent, so the result blends with what lies beneath.
        return PixelFormat.TRANSLUCENT;
    }
}
