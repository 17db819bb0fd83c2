/*
 * Wraps a float ValueAnimator in a fluent builder: callers set delay, duration, interpolator,
 * repeat count and per-frame callbacks, then call build() to get the animator. The value runs from
 * 1 to 0 when the builder is constructed with true, and from 0 to 1 otherwise. Each setter changes
 * the animator at once. The end listener is only stored, and it is attached when build() is
 * called, so setOnEndListener has to come before build().
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

public class AnimationBuilder {

    final ValueAnimator animator;

    OnEndListener endListener;

    public AnimationBuilder() {
        this(false);
    }

    /**
     * The flag only changes the direction of the range; with true, update listeners receive values
     * falling from 1 to 0.
     */
    public AnimationBuilder(boolean showAnimation) {
        if (showAnimation) {
            this.animator = ValueAnimator.ofFloat(1f, 0f);
        } else {
            this.animator = ValueAnimator.ofFloat(0f, 1f);
        }
    }

    public AnimationBuilder setStartDelay(final long startDelay) {
        animator.setStartDelay(startDelay);
        return this;
    }

    public AnimationBuilder setDuration(final long duration) {
        animator.setDuration(duration);
        return this;
    }

    public AnimationBuilder setInterpolator(final TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    public AnimationBuilder setRepeatCount(final int repeatCount) {
        animator.setRepeatCount(repeatCount);
        return this;
    }

    public AnimationBuilder addUpdateListener(final OnUpdateListener listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast to Float holds because the animator was created with ofFloat; the value
                // is then unboxed to float.
                listener.onUpdate((Float) animation.getAnimatedValue());
            }
        });
        return this;
    }

    public AnimationBuilder setOnEndListener(final OnEndListener listener) {
        endListener = listener;
        return this;
    }

    /**
     * Each call with a non-null endListener adds another AnimatorListener, so calling build twice
     * makes onEnd fire twice; the animator returned is the builder's own instance and is not
     * started.
     */
    public ValueAnimator build() {
        if (endListener != null) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Android also calls onAnimationEnd after a cancel, so onEnd runs for
                    // cancelled animations as well.
                    endListener.onEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        return animator;
    }

    public interface OnEndListener {
        void onEnd();
    }

    public interface OnUpdateListener {
        void onUpdate(float factor);
    }
}
