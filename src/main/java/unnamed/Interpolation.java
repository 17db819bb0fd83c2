/*
 * Shared interpolator instances and linear interpolation helpers for animations.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class Interpolation {


    public static final Interpolator LINEAR = new LinearInterpolator();
    public static final Interpolator EASE_IN_OUT = new iz();
    public static final Interpolator EASE_IN = new iy();
    public static final Interpolator EASE_OUT = new ja();
    public static final Interpolator DECELERATE = new DecelerateInterpolator();


    public static int lerpInt(int start, int end, float progress) {
        // Rounds the scaled difference: lerpInt(0, 10, 0.25f) gives 0 + round(2.5) = 3. Progress
        // outside 0 to 1 extrapolates.
        return start + Math.round(progress * (end - start));
    }

    static float lerpFloat(float start, float end, float progress) {
        // Unrounded form; progress 0 gives start and 1 gives end.
        return ((end - start) * progress) + start;
    }

}
