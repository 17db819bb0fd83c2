/*
 * Draws a lock image as a floating overlay window through WindowManager, but only when
 * draw-over-apps permission is granted. show adds the lock with a fade-in and can place a helper
 * toast window beside it. A vertical drag moves the lock, and a tap goes to the listener. A fast
 * vertical fling scrolls the lock away while fading it, reports the dismissal and finally asks
 * MainService to hide it. removeFloater fades the lock out and detaches it, and nulls mFloater,
 * which the other methods check as the sign that the lock is gone. mFloaterParams carries the
 * shared position used by drags, flings and the toast, and show is deferred while mUserDismissed
 * is set until clearUserDismissed replays it.
 */
package com.peldenia.android_apps.keeper.keeperfill;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.common.keeperfill.InstallationHelper;
import com.peldenia.android_apps.keeper.common.keeperfill.KeeperFillUtil;
import com.peldenia.android_apps.keeper.utils.CoreUtils;

public class FastFillLock
{
    public static final String TAG = FastFillLock.class.getSimpleName();
    /**
     * A fling must cover more than this many raw pixels vertically to count as a dismiss swipe.
     */
    private static final int SWIPE_MIN_DISTANCE = 300;
    /**
     * Minimum vertical fling speed, in pixels per second as reported by GestureDetector.
     */
    private static final int SWIPE_THRESHOLD_VELOCITY = 800;
    /**
     * Also used as the helper toast's fade-out length and as the delay before the toast is
     * positioned.
     */
    private static final int SWIPE_LOCK_MIN_ANIM_DURATION = 400;

    /**
     * While true, show only records the request in mShowWhenCleared instead of drawing.
     */
    private boolean mUserDismissed;
    private ImageView mFloater;
    private ValueAnimator mScrollAnimator;
    private Scroller mScroller;
    private Animator mLockFadeIn;
    private Context mContext;
    private FastFillLockListener mListener;

    /**
     * Layout of the lock window. Its y is rewritten by drags and flings, and it is copied as the
     * helper toast's starting layout.
     */
    private WindowManager.LayoutParams mFloaterParams;
    private WindowManager mWindowManager;
    private boolean mShowHelperToast;
    /**
     * Cached from the permission check in addFloaterToWindow; animateFloaterOut does nothing while
     * it is false, because then no view was added.
     */
    private boolean mSystemAlertWindowGranted;

    private ObjectAnimator mFadeIn;
    private ObjectAnimator mFadeOutAnim;
    private boolean mShowWhenCleared;
    /**
     * Set by a real drag and cleared each time the floater is added to the window.
     */
    protected boolean mFloaterNeedsReset;
    /**
     * Set once a drag passes 10 pixels, so the click that ends the drag is ignored.
     */
    protected boolean mDidFloaterMove;

    /**
     * Builds the dismiss animator once: a 0-to-1 value animator that moves and fades the lock on
     * each frame and asks MainService to hide it when it ends. The image view is created here but
     * only enters the window through show.
     */
    FastFillLock(Context context)
    {
        mContext = context;

        mScrollAnimator = ValueAnimator.ofFloat(0f, 1f);
        mScrollAnimator.addUpdateListener(this::updateLockAnimation);
        mScrollAnimator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                MainService.hideLock();
            };
        });

        mFloater = new ImageView(mContext);
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Only runs after onFling has created mScroller. Each frame advances the scroller and copies
     * its y into the layout. Alpha falls 1.1 times faster than the fraction, so the lock is
     * invisible from about 91% on: fraction 0.5 gives alpha 0.45, and 0.95 gives -0.045, which is
     * clamped to 0.
     */
    private void updateLockAnimation(ValueAnimator animator)
    {
        mScroller.computeScrollOffset();
        float fadeDuration = 1.1f;
        float fading = 1f - (animator.getAnimatedFraction() * fadeDuration);
        mFloaterParams.y = mScroller.getCurrY();
        mFloaterParams.alpha = Math.max(fading, 0f);
        if (mFloater != null)
        {
            mWindowManager.updateViewLayout(mFloater, mFloaterParams);
        }
    }

    public void setShowHelperToastFlag()
    {
        mShowHelperToast = true;
    }

    /**
     * Inflates a tappable toast as its own overlay window, starting invisible so it can be placed
     * before it is seen. Its layout copies the lock's, offset 50 pixels on x.
     */
    private void showHelperToast(int resId)
    {
        // Clearing the flag first means each setShowHelperToastFlag call yields at most one toast
        // from show.
        mShowHelperToast = false;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View helperToast = inflater.inflate(R.layout.fast_fill_lock_toast, null);
        helperToast.setOnClickListener((view) ->
        {
            handleFloaterClick();
        });

        helperToast.setVisibility(View.INVISIBLE);
        TextView helpMessage = helperToast.findViewById(R.id.help_message);
        helpMessage.setText(mContext.getString(resId));

        final WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.copyFrom(mFloaterParams);

        p.x += 50;
        mWindowManager.addView(helperToast, p);
        Handler handler = new Handler();
        // Positioning waits SWIPE_LOCK_MIN_ANIM_DURATION ms after addView, so the toast has been
        // laid out and getHeight returns its real size.
        handler.postDelayed(() ->
        {
            // The lock may have been removed in the meantime
            if (mFloater == null)
            {
                mWindowManager.removeView(helperToast);
                return;
            }

            // Adjust the y so that the center of the toast is the same as the center of the lock.
            int heightDiff = helperToast.getHeight() - mFloater.getHeight();
            // For example, a toast 120 px high beside an 80 px lock moves up by 20 px.
            p.y -= heightDiff / 2;
            mWindowManager.updateViewLayout(helperToast, p);

            // The fade-in waits 400 ms and lasts 400 ms. The fade-out starts at the same moment
            // but waits 5000 ms, so the toast stays fully visible for about 4.2 seconds.
            mFadeIn = ObjectAnimator.ofFloat(helperToast, "alpha", 0f, 1f);
            mFadeIn.setDuration(400);
            mFadeIn.setStartDelay(400);
            mFadeIn.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                    helperToast.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {
                    // A cancelled fade-in removes the toast window directly; animateToastOut
                    // cancels it when the toast is hidden early.
                    mWindowManager.removeView(helperToast);
                }
            });

            mFadeOutAnim = ObjectAnimator.ofFloat(helperToast, "alpha", 1f, 0f);
            mFadeOutAnim.setDuration(SWIPE_LOCK_MIN_ANIM_DURATION);
            mFadeOutAnim.setStartDelay(5000);
            mFadeOutAnim.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    // The window may already be gone, for example after the fade-in cancel
                    // listener removed it, so a failing removeView is ignored.
                    try
                    {
                        helperToast.setVisibility(View.GONE);
                        mWindowManager.removeView(helperToast);
                    }
                    catch (IllegalArgumentException ignored)
                    {
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {
                }
            });

            mFadeIn.start();
            mFadeOutAnim.start();
        }, SWIPE_LOCK_MIN_ANIM_DURATION);
    }

    /**
     * Reschedules the fade-out with the given delay after cancelling any fade-in. isRunning is
     * false during a start delay, so a fade-out that is still waiting gets rescheduled;
     * removeFloater passes 0 to hide the toast at once. Nothing happens before any toast has built
     * its fade-out, or while one is already fading.
     */
    private void animateToastOut(int startDelay)
    {
        if (mFadeOutAnim != null)
        {
            if (!mFadeOutAnim.isRunning())
            {
                if (mFadeIn != null)
                {
                    mFadeIn.cancel();
                }
                mFadeOutAnim.cancel();
                mFadeOutAnim.setStartDelay(startDelay);
                mFadeOutAnim.start();
            }
        }
    }

    /**
     * Taps are forwarded only when the touch sequence that ended in them did not drag the lock.
     */
    private void addFloaterListeners()
    {
        mFloater.setOnTouchListener(mOnTouchListener);
        mFloater.setOnClickListener((view) ->
        {
            if (!mDidFloaterMove)
            {
                handleFloaterClick();
            }
        });
    }

    /**
     * Fades out the lock and hides the toast at once; an IllegalArgumentException from the window
     * manager is swallowed.
     */
    public void removeFloater()
    {
        try
        {
            animateFloaterOut();
            animateToastOut(0);
        }
        catch (IllegalArgumentException e)
        {
        }
    }

    /**
     * The lock is detached on both end and cancel, so an interrupted fade still removes the
     * window.
     */
    private void animateFloaterOut()
    {
        if (mFloater == null || !mSystemAlertWindowGranted)
        {
            return;
        }
        ObjectAnimator imageViewObjectAnimator = ObjectAnimator.ofFloat(mFloater, "alpha", 1f, 0f);
        imageViewObjectAnimator.setDuration(350);
        imageViewObjectAnimator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                removeFloaterFromWindowManager();
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
                removeFloaterFromWindowManager();
            }
        });
        imageViewObjectAnimator.start();
    }

    /**
     * A second call returns early because mFloater is already null; the touch handler, isShown,
     * updateLockColor and the toast's delayed step check the same null.
     */
    private void removeFloaterFromWindowManager()
    {
        if (mFloater == null)
        {
            return;
        }

        mFloater.setVisibility(View.GONE);
        mWindowManager.removeView(mFloater);
        mFloater.setOnTouchListener(null);
        mFloater = null;
    }

    /**
     * Returning true from onSingleTapUp makes the detector report taps as consumed, so the touch
     * listener calls performClick itself.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener
    {

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            // Both the vertical distance between the two events and the vertical speed must exceed
            // their thresholds: a 400 px swipe at 1000 px/s dismisses, but a 250 px swipe never
            // does.
            if (Math.abs(e1.getRawY() - e2.getRawY()) > SWIPE_MIN_DISTANCE
                    && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY)
            {
                int height = mFloater.getDrawable().getIntrinsicHeight();
                Point point = new Point();

                if (mContext != null)
                {
                    mContext.getDisplay().getSize(point);
                }
                else
                {
                    mWindowManager.getDefaultDisplay().getSize(point);
                }

                // The fling is bounded from minus the lock height to the screen height plus the
                // lock height, so the lock can travel fully past either edge.
                int screenHeight = point.y;
                int swipeHeight = screenHeight + height;
                mScroller = new Scroller(mContext);
                mScroller.setFriction(0.02f);
                if (mFloaterParams != null)
                {
                    mScroller.fling(mFloaterParams.x, mFloaterParams.y, 0, (int) velocityY, Integer.MIN_VALUE,
                            Integer.MAX_VALUE, -height, swipeHeight);
                    // The animation lasts the scroller's duration capped at 300 ms. For a 900 ms
                    // fling the scroller, read in real time by computeScrollOffset, only covers
                    // its first 300 ms of travel.
                    int animDuration = mScroller.getDuration() < 300
                            ? mScroller.getDuration()
                            : 300;
                    mScrollAnimator.setDuration(animDuration);
                    mScrollAnimator.start();
                }
                else
                {
                    return false;
                }

                // MainService hears of the dismissal as soon as the fling is accepted, before the
                // animation ends and hides the lock.
                MainService.keeperFillDismissed();
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * Drags are handled by hand: ACTION_DOWN records the start, and ACTION_MOVE places the window
     * at the start y plus the raw finger delta. Returning false on down leaves the click path
     * open. A move counts as a drag only beyond 10 pixels: with a start y of 200 and the finger 15
     * px lower, y becomes 215 and the lock is marked moved.
     */
    private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener()
    {
        private int initialY;
        private GestureDetector mGestureDetector = new GestureDetector(mContext, new GestureListener());
        private float initialTouchY;

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (mFloater == null)
                return false;
            try
            {
                // Taps and accepted flings both reach performClick here, but after a fling the
                // click listener ignores it, because the 300-plus pixel drag has already set
                // mDidFloaterMove.
                if (mGestureDetector.onTouchEvent(event))
                {
                    v.performClick();
                    v.cancelLongPress();
                    return true;
                }
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        initialY = mFloaterParams.y;
                        initialTouchY = event.getRawY();
                        mDidFloaterMove = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float currentTouchY = event.getRawY() - initialTouchY;
                        mFloaterParams.y = initialY + (int) currentTouchY;
                        if (Math.abs(initialY - mFloaterParams.y) > 10)
                        {
                            mDidFloaterMove = true;
                            mFloaterNeedsReset = true;
                            v.cancelLongPress();
                        }
                        mWindowManager.updateViewLayout(mFloater, mFloaterParams);
                        return mDidFloaterMove;
                    default:
                }
            }
            catch (IllegalStateException ignored)
            {
            }
            return mDidFloaterMove;
        }
    };

    public void setListener(FastFillLock.FastFillLockListener listener)
    {
        mListener = listener;
    }

    /**
     * Receives taps on the lock that were not part of a drag, and taps on the helper toast.
     */
    public interface FastFillLockListener
    {
        void onFloaterClicked();
    }

    /**
     * Notifies the listener first. Then, only when the app counts as preinstalled, the
     * active-state helper toast is shown half a second later on the main thread.
     */
    protected void handleFloaterClick()
    {
        if (mListener != null)
        {
            mListener.onFloaterClicked();
        }

        if (CoreUtils.isKeeperPreInstalled(mContext)) {
            showToastIfLock();
        }
    }

    private void showToastIfLock() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> showHelperToast(R.string.fastfill_active), 500);
    }

    /**
     * The floater is added only when it is not already shown or fading in, so repeated calls do
     * not add the view twice. The helper toast appears only after setShowHelperToastFlag, and its
     * fade-out is rescheduled with a 5000 ms delay.
     */
    public void show()
    {
        if (mUserDismissed)
        {
            mShowWhenCleared = true;
            return;
        }

        if (!isShown())
        {
            addFloaterToWindow();
        }

        if (mShowHelperToast)
        {
            showHelperToast(R.string.fastfill_tap_lock);
            animateToastOut(5000);
        }
    }

    /**
     * Places the lock at y 200 and x -50 relative to the top and end edges. The window is not
     * focusable, so the app underneath keeps keyboard input, and it watches outside touches.
     * Without draw-over-apps permission the view is not added, but the listeners are still
     * attached and isShown stays false, so each show call repeats this setup.
     */
    protected void addFloaterToWindow()
    {
        mFloater.setId(R.id.fastFillLockImageViewFloater);
        mFloater.setScaleType(ImageView.ScaleType.FIT_END);
        mFloater.setVisibility(View.VISIBLE);
        mFloater.setContentDescription(TAG);

        mFloaterParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                KeeperFillUtil.getWindowTypeForKeeperFill(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);

        mFloaterParams.gravity = Gravity.TOP | Gravity.END;
        mFloaterParams.x = -50;
        mFloaterParams.y = 200;
        mSystemAlertWindowGranted = InstallationHelper.isDrawOverAppEnabled(mContext);

        if (mSystemAlertWindowGranted)
        {
            mWindowManager.addView(mFloater, mFloaterParams);
            mLockFadeIn = ObjectAnimator.ofFloat(mFloater, "alpha", 0f, 1f);
            mLockFadeIn.setDuration(350);
            mLockFadeIn.start();
        }

        mFloaterNeedsReset = false;
        addFloaterListeners();

    }

    /**
     * Also true while the fade-in animation is running, not only when the view itself reports as
     * shown.
     */
    public boolean isShown()
    {
        if (mFloater == null)
        {
            return false;
        }
        else
        {
            if (mFloater.isShown()
                    || (mLockFadeIn != null && mLockFadeIn.isRunning()))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * Shows the green lock image when unlocked and the lock_fastfill_bw image otherwise; once the
     * lock has been removed the call is ignored.
     */
    public void updateLockColor(boolean isKeeperUnlocked)
    {
        if (mFloater == null)
        {
            return;
        }
        if (isKeeperUnlocked)
        {
            mFloater.setImageResource(R.drawable.lock_fastfill_green);
        }
        else
        {

            mFloater.setImageResource(R.drawable.lock_fastfill_bw);
        }
    }

    /**
     * Replays a show that arrived while dismissed, then clears the pending flag. show runs before
     * that reset but only writes the flag if dismissed again.
     */
    public void clearUserDismissed()
    {
        mUserDismissed = false;
        if (mShowWhenCleared)
        {
            show();
        }
        mShowWhenCleared = false;
    }

    /**
     * Runs the action on the floater view's message queue, so it needs the floater not to have
     * been removed yet.
     */
    public void postDelayed(Runnable actionLogin, int duration)
    {
        mFloater.postDelayed(actionLogin, duration);
    }
}
