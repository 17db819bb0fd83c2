/*
 * Describes one segment of an animated value: start and end values, start and end frames, and an
 * optional interpolator. Its progress bounds are cached as fractions of the composition's
 * duration. The single-value constructor makes a keyframe with no composition, which reports
 * progress 0 to 1 and counts as static.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class Keyframe<T> {
  public final T startValue;
  public final T endValue;
  public final Interpolator interpolator;
  public final float startFrame;
  public Float endFrame;
  private final Composition composition;
  /**
   * Float.MIN_VALUE marks a bound not yet computed; it is filled in on first read.
   */
  private float startProgress = Float.MIN_VALUE;
  private float endProgress = Float.MIN_VALUE;

  public PointF controlPoint1 = null;
  public PointF controlPoint2 = null;

  // Constructor for static variable
  public Keyframe(T staticValue) {
    composition = null;
    startValue = staticValue;
    endValue = staticValue;
    interpolator = null;
    // These frame bounds are never read for progress, because the getters return 0 and 1 when
    // composition is null.
    startFrame = Float.MIN_VALUE;
    endFrame = Float.MAX_VALUE;
  }

  public Keyframe(Composition composition, T startValue, T endValue,
      Interpolator interpolator, float startFrame, Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    }

    if (startProgress == Float.MIN_VALUE) {
      // With a composition starting at frame 0 and lasting 100 frames, a keyframe at frame 25
      // starts at progress 0.25.
      startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }
    return startProgress;
  }

  public float getEndProgress() {
    if (composition == null) {
      return 1f;
    }

    if (endProgress == Float.MIN_VALUE) {
      // A null endFrame makes this keyframe run to the end of the composition.
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        float startProgress = getStartProgress();
        // Frames 25 to 75 in a 100-frame composition span 0.5, so the end progress is 0.25 + 0.5 =
        // 0.75.
        float durationFrames = endFrame - startFrame;
        float durationProgress = durationFrames / composition.getDurationFrames();
        endProgress = startProgress + durationProgress;
      }
    }
    return endProgress;
  }

  /**
   * Whether this keyframe holds a static value, i.e. has no interpolator
   */
  public boolean isStatic() {
    return interpolator == null;
  }

  public boolean containsProgress(float progress) {
    // The range is half-open, so a boundary progress belongs only to the later keyframe, and
    // progress 1 is outside a keyframe that ends at 1.
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  @Override public String toString() {
    return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame="
        + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
  }
}
