/*
 * Contract for a holder of a drawable that takes padding and reports readiness and a scale.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableBounds {
    boolean isReady();
    void setPadding(int left, int top, int right, int bottom);
    void setDrawable(Drawable drawable);
    float getScale();
}
