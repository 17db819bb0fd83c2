/*
 * Shows a transient bar at the bottom of the screen in a system overlay window added through
 * WindowManager. show() adds the SnackbarLayout to the window, attaches swipe-to-dismiss and
 * slides the bar up once it has been laid out; dismiss(int) slides it down, or skips the animation
 * if the bar is already hidden, and then removeFromWindow detaches it. Each step reports to the
 * optional SnackbarCallback and to the SnackbarManager singleton through managerHandle. A static
 * shown flag is shared by all instances, so while any instance is in the window, show() on another
 * does nothing.
 */
package com.peldenia.android_apps.keeper.fastfill;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.Interpolators;
import unnamed.R;
import unnamed.ReliablePipeSupport;
import unnamed.SnackbarManager;
import unnamed.SwipeDismissTouchListener;
import unnamed.ViewCompat;
import unnamed.ViewPropertyAnimatorListenerAdapter;

public final class FastFillSnackbar {

    private static String tag = FastFillSnackbar.class.getSimpleName();
    /**
     * Static, so one flag covers the whole process: it is set after addView, cleared in
     * removeFromWindow, and checked at the start of both so that showing and removal each run at
     * most once per cycle.
     */
    private static boolean shown = false;

    private WindowManager windowManager;
    private SnackbarLayout layout;
    private SnackbarCallback callback;
    private SwipeDismissTouchListener.DismissCallback dismissCallback;
    private SnackbarManager.Callback managerHandle;

    /**
     * Bound to the main looper, so window and view work runs on the UI thread whatever thread
     * sends the message; message.obj must be the FastFillSnackbar to act on, and for MSG_DISMISS
     * arg1 carries the dismiss event code.
     */
    private static final Handler handler;
    private static final int MSG_SHOW = 0;
    private static final int MSG_DISMISS = 1;

    static {
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case MSG_SHOW:
                        ((FastFillSnackbar) message.obj).show();
                        return true;
                    case MSG_DISMISS:
                        ((FastFillSnackbar) message.obj).dismiss(message.arg1);
                        return true;
                }
                // Unknown codes return false, so the Handler falls back to its own handleMessage.
                return false;
            }
        });
    }

    /**
     * Passes the dismiss request to SnackbarManager with this instance's handle instead of tearing
     * the view down here; the swipe path sends event 0.
     */
    private void dispatchDismiss(int event) {
        SnackbarManager.getInstance().dismiss(managerHandle, event);
    }

    @SuppressWarnings("deprecation")
    final void show() {
        if (shown) return;

        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // releases use TYPE_PHONE, hence the deprecation suppression.
        int type = ReliablePipeSupport.isAtLeastOreo() ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // NOT_FOCUSABLE leaves key input with the app underneath, NOT_TOUCH_MODAL lets touches
        // outside the bar reach the windows behind it, and WATCH_OUTSIDE_TOUCH still reports those
        // touches to the bar as ACTION_OUTSIDE.
        int flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                flags,
                PixelFormat.TRANSLUCENT
        );
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        windowManager.addView(layout, layoutParams);

        // Set only after addView returns, so if addView throws, the flag stays false and a later
        // show can try again.
        shown = true;

        // canDismiss defaults to true when no dismissCallback is set. onDismiss hides the layout
        // first, so a later dismiss(int) skips animateOut, then reports event 0 to the manager and
        // forwards the dismissal to dismissCallback.
        layout.setOnTouchListener(new SwipeDismissTouchListener(
                layout,
                null,
                new SwipeDismissTouchListener.DismissCallback() {
                    @Override
                    public boolean canDismiss(Object o) {
                        return dismissCallback != null ? dismissCallback.canDismiss(o) : true;
                    }

                    @Override
                    public void onDismiss(View view, Object o) {
                        layout.setVisibility(View.GONE);
                        dispatchDismiss(0);
                        if (dismissCallback != null) {
                            dismissCallback.onDismiss(view, o);
                        }
                    }
                }
        ));

        layout.setOnTouchListener(new SwipeDismissTouchListener(
                layout,
                null,
                new SwipeDismissTouchListener.DismissCallback() {
                    @Override
                    public boolean canDismiss(Object o) {
                        return dismissCallback != null ? dismissCallback.canDismiss(o) : true;
                    }

                    @Override
                    public void onDismiss(View view, Object o) {
                        layout.setVisibility(View.GONE);
                        dispatchDismiss(0);
                        if (dismissCallback != null) {
                            dismissCallback.onDismiss(view, o);
                        }
                    }
                }
        ));

        // if we are already laid out, animate in; otherwise, wait until the view has been laid out
        if (ViewCompat.isLaidOut(layout)) {
            animateIn();
        } else {
            layout.setOnLayoutChangeListener(new SnackbarLayout.LayoutChangeListener() {
                @Override
                public void onLayoutChanged(View view, int left, int top, int right, int bottom) {
                    animateIn();
                    // Cleared after the first call, so later layout changes do not replay the
                    // entrance animation.
                    layout.setOnLayoutChangeListener(null);
                }
            });
        }
    }

    private void animateIn() {
        // The bar starts one full height below its resting place, just off the bottom edge; for
        // example, a 144 px bar moves from 144 to 0 over 250 ms.
        ViewCompat.setTranslationY(layout, layout.getHeight());
        ViewCompat.animate(layout).translationY(0f)
                .setInterpolator(Interpolators.SLIDE)
                .setDuration(250L)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View view) {
                        // The text fades in 70 ms after the slide starts and lasts 180 ms, so both
                        // finish together at 250 ms.
                        layout.fadeIn(70, 180);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // Listeners hear about the show only when the slide ends, the client
                        // callback before the manager.
                        if (callback != null)
                            callback.onShown(FastFillSnackbar.this);

                        SnackbarManager.getInstance().onShown(managerHandle);
                    }
                })
                .start();
    }

    private void animateOut(final int event) {
        // Reverses animateIn: the bar slides down by its own height over 250 ms while the text
        // fades out in the first 180 ms, and removal waits for the slide to end.
        ViewCompat.animate(layout).translationY(layout.getHeight())
                .setInterpolator(Interpolators.SLIDE)
                .setDuration(250L)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View view) {
                        layout.fadeOut(0, 180);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        removeFromWindow(event);
                    }
                })
                .start();
    }

    final void dismiss(int event) {
        // A bar that is already hidden, for example GONE after a swipe, has nothing to animate, so
        // it is removed at once; both branches end in removeFromWindow with the same event.
        if (layout.getVisibility() != View.VISIBLE) {
            removeFromWindow(event);
        } else {
            animateOut(event);
        }
    }

    private void removeFromWindow(int event) {
        // Prevents a second removeView on a view that is already detached, for example when
        // dismiss is requested twice.
        if (!shown) return;

        layout.setVisibility(View.GONE);
        windowManager.removeView(layout);
        shown = false;

        // Callbacks run only after the view is detached and the flag is cleared, so a callback can
        // show a snackbar again.
        if (callback != null) {
            callback.onDismissed(FastFillSnackbar.this, event);
        }

        SnackbarManager.getInstance().onDismissed(managerHandle);
    }

    /**
     * Both hooks are empty, so subclasses override only the events they need; event is the code
     * passed to dismiss, which is 0 for swipes.
     */
    public abstract static class SnackbarCallback {

        public void onShown(FastFillSnackbar snackbar) {
        }

        public void onDismissed(FastFillSnackbar snackbar, int event) {
        }
    }

    public static class SnackbarLayout extends LinearLayout {

        private TextView messageView;
        private Button actionView;

        /**
         * Both are -1 when the attribute is absent, which disables the cap because each is applied
         * only when positive.
         */
        private int maxWidth;
        private int maxActionWidth;

        interface LayoutChangeListener {
            void onLayoutChanged(View view, int left, int top, int right, int bottom);
        }

        private LayoutChangeListener layoutChangeListener;

        public SnackbarLayout(Context context) {
            this(context, null);
        }

        public SnackbarLayout(Context context, AttributeSet attrs) {
            super(context, attrs);

            // Reads by index into the FastFillSnackbarLayout styleable: 0 is max width, 1 is
            // elevation and 2 is max action width.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FastFillSnackbarLayout);
            maxWidth = a.getDimensionPixelSize(0, -1);
            maxActionWidth = a.getDimensionPixelSize(2, -1);
            if (a.hasValue(1)) {
                ViewCompat.setElevation(this, a.getDimensionPixelSize(1, 0));
            }
            a.recycle();
            setClickable(true);
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            // Both children must exist in the inflated XML, because onMeasure and the fade methods
            // use them without null checks.
            messageView = (TextView) findViewById(R.id.fast_fill_snackbar_text);
            actionView = (Button) findViewById(R.id.fast_fill_snackbar_action);
        }

        TextView getMessageView() {
            return messageView;
        }

        Button getActionView() {
            return actionView;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // The first pass measures freely; if the result is wider than maxWidth, the bar is
            // measured again at exactly maxWidth, so 1080 px with a maxWidth of 600 becomes 600.
            if (maxWidth > 0 && getMeasuredWidth() > maxWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

            final int multiLineVPadding = getResources().getDimensionPixelSize(R.dimen.snackbar_padding_vertical_2lines);
            final int singleLineVPadding = getResources().getDimensionPixelSize(R.dimen.snackbar_padding_vertical);
            final boolean isMultiLine = messageView.getLayout().getLineCount() > 1;

            boolean remeasure = false;
            // A multi-line message whose action is wider than maxActionWidth stacks the action
            // below the text; top padding takes the two-line value, and bottom padding is that
            // value minus the single-line value, so 24 and 14 give 10.
            if (isMultiLine && maxActionWidth > 0 && actionView.getMeasuredWidth() > maxActionWidth) {
                if (updateLayout(LinearLayout.VERTICAL, multiLineVPadding, multiLineVPadding - singleLineVPadding))
                {
                    remeasure = true;
                }
            } else {
                // Otherwise text and action sit side by side, with equal top and bottom padding
                // chosen by line count.
                final int messagePadding = isMultiLine ? multiLineVPadding : singleLineVPadding;
                if (updateLayout(LinearLayout.HORIZONTAL, messagePadding, messagePadding))
                {
                    remeasure = true;
                }
            }

            // A further pass runs only if orientation or padding changed, and it uses
            // widthMeasureSpec as possibly replaced by the maxWidth clamp.
            if (remeasure) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        void fadeIn(int delayMillis, int durationMillis) {
            ViewCompat.setAlpha(messageView, 0f);
            ViewCompat.animate(messageView).alpha(1f).setDuration(durationMillis).setStartDelay(delayMillis).start();
            // The action is faded only when it is visible, so a bar without an action leaves its
            // hidden button untouched.
            if (actionView.getVisibility() == View.VISIBLE) {
                ViewCompat.setAlpha(actionView, 0f);
                ViewCompat.animate(actionView).alpha(1f).setDuration(durationMillis).setStartDelay(delayMillis).start();
            }
        }

        void fadeOut(int delayMillis, int durationMillis) {
            ViewCompat.setAlpha(messageView, 1f);
            ViewCompat.animate(messageView).alpha(0f).setDuration(durationMillis).setStartDelay(delayMillis).start();
            if (actionView.getVisibility() == View.VISIBLE) {
                ViewCompat.setAlpha(actionView, 1f);
                ViewCompat.animate(actionView).alpha(0f).setDuration(durationMillis).setStartDelay(delayMillis).start();
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // Reports only real geometry changes, which show() uses to start the entrance
            // animation after the first layout.
            if (changed && layoutChangeListener != null)
                layoutChangeListener.onLayoutChanged(this, l, t, r, b);
        }

        void setOnLayoutChangeListener(LayoutChangeListener listener) {
            layoutChangeListener = listener;
        }

        /**
         * Returns true if the orientation or the message padding changed, which tells onMeasure
         * whether another pass is needed; calling it with the current values changes nothing.
         */
        private boolean updateLayout(int newOrientation, int newMsgPaddingTop, int newMsgPaddingBottom) {
            boolean updated = false;

            if (newOrientation != getOrientation()) {
                setOrientation(newOrientation);
                updated = true;
            }

            if (messageView.getPaddingTop() != newMsgPaddingTop || messageView.getPaddingBottom() != newMsgPaddingBottom) {
                setVerticalPadding(messageView, newMsgPaddingTop, newMsgPaddingBottom);
                updated = true;
            }

            return updated;
        }

        private static void setVerticalPadding(View view, int top, int bottom) {
            // Keeps start and end padding for views with relative padding so right-to-left layouts
            // stay mirrored; otherwise left and right padding are kept.
            if (ViewCompat.isPaddingRelative(view)) {
                ViewCompat.setPaddingRelative(view, ViewCompat.getPaddingStart(view), top, ViewCompat.getPaddingEnd(view), bottom);
            } else {
                view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), bottom);
            }
        }
    }
}
