/*
 * Looks up colors and drawables, the latter paired with a color resource id.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ResourceProvider {
    int getColor(int resourceId);
    Drawable getDrawable(int resourceId, int colorResourceId);
}
