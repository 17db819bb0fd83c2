/*
 * Marker type that adds no members to Animatable's start, stop and running-state methods.
 */
package unnamed;

import android.graphics.drawable.Animatable;

public interface AnimatedIcon extends Animatable {
}
