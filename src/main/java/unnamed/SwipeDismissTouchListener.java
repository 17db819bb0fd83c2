/*
 * Lets the user swipe one view sideways to dismiss it. A down event starts velocity tracking only
 * when callbacks.canDismiss(token) allows it. Moves past the touch slop that are mostly horizontal
 * become a swipe that drags and fades the view. On release the view either slides off by its full
 * width, collapses its height and reports onDismiss, or animates back into place. The gesture
 * state is reset after every up or cancel, so each gesture starts fresh.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeDismissTouchListener implements View.OnTouchListener {
    private SwipeCallbacks callbacks;
    private VelocityTracker velocityTracker;

    private float downX;
    private float downY;

    private boolean swiping;

    private int dismissOffset; // touch slop removed from the translation once swiping starts
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private long animDuration;

    private View view;
    /**
     * 1 is a placeholder. onTouch re-reads the width while the value is below 2, so a width of
     * zero before layout is retried on the next event.
     */
    private int viewWidth = 1;

    private float translationOffset; // how far the view has been translated by the current swipe
    private Object token;

    public SwipeDismissTouchListener(View view, Object token, SwipeCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // The minimum fling speed is 16 times the system value, so a fling must be much faster
        // than the platform default.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animDuration = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.view = view;
        this.token = token;
        this.callbacks = callbacks;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The event is shifted by how far the current swipe has already moved the view.
        event.offsetLocation(translationOffset, 0);

        if (viewWidth < 2) {
            viewWidth = view.getWidth();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();

                // Without a tracker, every later case breaks out early, so the whole gesture is
                // ignored when the view cannot be dismissed.
                if (callbacks.canDismiss(token)) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }

                // Returning false lets the view still receive the down event for its own click
                // handling.
                return false;

            case MotionEvent.ACTION_UP:
                if (velocityTracker == null) {
                    break;
                }

                // The distance is measured in raw screen coordinates, from where the finger first
                // went down.
                float deltaX = event.getRawX() - downX;

                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;

                // Distance rule: with viewWidth 400, a swipe of deltaX -250 exceeds 400 / 2 = 200,
                // so the view is dismissed to the left. The halving is integer division.
                if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && absVelocityY < absVelocityX && swiping) {

                    // A fling only dismisses when it goes the same way as the swipe
                    boolean dismissWithVelocity = velocityX < 0 == deltaX < 0;
                    dismiss = dismissWithVelocity;
                    // Because a dismissing fling must already match deltaX in sign, the direction
                    // taken from the velocity agrees with the drag direction.
                    dismissRight = (velocityTracker.getXVelocity() > 0);
                }
                // A dismissal slides the view its full width in the chosen direction while fading
                // it out, and collapses it only after that animation ends.
                if (dismiss) {
                    // dismiss
                    view.animate()
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animDuration)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    performDismiss();
                                }
                            });
                } else if (swiping) {
                    // cancel
                    view.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animDuration)
                            .setListener(null);
                }
                // The tracker is returned to its pool and cleared, and the swipe fields are reset
                // for the next gesture.
                velocityTracker.recycle();
                velocityTracker = null;
                translationOffset = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (velocityTracker == null) {
                    break;
                }

                velocityTracker.addMovement(event);
                deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                // For example, with touchSlop 8, deltaX 20 and deltaY 9, the move passes because
                // 20 > 8 and 9 < 20 / 2 = 10. Once swiping is set it stays set until up or cancel.
                if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    // The slop is stored with the swipe's sign so the translation starts near zero
                    // instead of jumping by the slop.
                    dismissOffset = (deltaX > 0 ? touchSlop : -touchSlop);
                    // This stops the parent from intercepting the rest of the gesture, for example
                    // to scroll.
                    view.getParent().requestDisallowInterceptTouchEvent(true);

                    // Cancel the view's own handling of the current touch
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    // The cancel event keeps the pointer index bits of the original event.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (swiping) {
                    translationOffset = deltaX;
                    // For example, deltaX 20 with slop 8 gives a translation of 12. Alpha falls
                    // linearly: at deltaX 100 with width 400 it is 1 - 2 × 100 / 400 = 0.5, and it
                    // reaches 0 at half the width, clamped to the range 0 to 1.
                    view.setTranslationX(deltaX - dismissOffset);
                    view.setAlpha(Math.max(0f, Math.min(1f,
                            1f - 2f * Math.abs(deltaX) / viewWidth)));

                    // Consume the event while swiping
                    return true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker == null) {
                    break;
                }
                // cancel
                view.animate()
                        .translationX(0)
                        .alpha(1)
                        .setDuration(animDuration)
                        .setListener(null);
                velocityTracker.recycle();
                velocityTracker = null;
                translationOffset = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                break;

            default:
                break;
        }

        return false;
    }

    /**
     * Collapses the dismissed view, then notifies the callbacks and restores the view.
     */
    private void performDismiss() {
        // Animate the dismissed view to zero height and fire the dismiss callback when
        // the animation has completed. This triggers layout on each animation frame.

        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int originalHeight = view.getHeight();

        // The height animates from its original value down to 1 pixel, not to 0.
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animDuration);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The callback runs before the view is reset. If it leaves the view in place, the
                // view returns at full size, fully opaque and untranslated.
                callbacks.onDismiss(view, token);
                // Reset view presentation
                view.setAlpha(1f);
                view.setTranslationX(0);
                lp.height = originalHeight;
                view.setLayoutParams(lp);
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the new height into the layout params, which triggers a layout
                // pass.
                lp.height = (Integer) valueAnimator.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
        animator.start();
    }

    /**
     * canDismiss is asked on each down event. onDismiss is called once the view has collapsed.
     */
    public interface SwipeCallbacks {
        boolean canDismiss(Object token);

        void onDismiss(View view, Object token);
    }
}
