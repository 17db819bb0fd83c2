/*
 * Shapes the outline as an oval filling the drawable's current bounds.
 */
package unnamed;

import android.graphics.Outline;

class OvalOutlineProvider extends BaseShapeDrawable {
    @Override
    public void getOutline(Outline outline) {
        copyBounds(rect);
        outline.setOval(rect);
    }
}
