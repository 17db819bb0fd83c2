/*
 * Supplies a value for animation frames. By default it returns the fixed value given at
 * construction, and subclasses override getValue(FrameInfo) to compute a value from the frame
 * data. The final overload packs its arguments into one FrameInfo kept by the instance and
 * delegates to that method.
 */
package unnamed;

public class ValueAnimation<T> {
  /**
   * This one object is refilled on every call of the final getValue, so the frame data it holds
   * reflects only the latest call.
   */
  private final FrameInfo<T> evaluator = new FrameInfo<>();
  protected T value = null;
  KeyframeAnimation<?, ?> callback;

  public ValueAnimation() {

  }

  public ValueAnimation(T value) {
    this.value = value;
  }

  /**
   * Returns the value for the given frame info; the static value unless overridden.
   */
  public T getValue(FrameInfo<T> keyframe) {
    // Ignores the frame data and returns the constructor value, or null if none was given.
    return value;
  }

  public final T getValue(float startFrame, float endFrame, T startValue, T endValue,
      float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
    return getValue(
        evaluator.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress,
            interpolatedKeyframeProgress, overallProgress));
  }

  public final void setCallback(KeyframeAnimation<?, ?> callback) {
    this.callback = callback;
  }
}
