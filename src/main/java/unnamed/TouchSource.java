/*
 * Contract for views that publish their touch events as a stream.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchSource {
  cua<MotionEvent> getTouchEvents();
}
