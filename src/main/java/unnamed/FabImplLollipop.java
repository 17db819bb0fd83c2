/*
 * Floating action button behaviour for Lollipop and later, using platform elevation, translationZ
 * and a RippleDrawable instead of drawn shadows. setBackgroundDrawable builds the tinted shape, an
 * optional border and the ripple, then hands the ripple to the shadow delegate.
 * onElevationsChanged sets or animates elevation by view state. getPadding and onPaddingUpdated
 * wrap the ripple in an InsetDrawable only when compat padding is enabled. Several base hooks are
 * left empty here.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.design.widget.VisibilityAwareImageButton;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FabImplLollipop extends FloatingActionButtonImpl {

    /**
     * Wrapper built in onPaddingUpdated around mRippleDrawable; it is replaced on each padding
     * update.
     */
    private InsetDrawable insetDrawable;

    public FabImplLollipop(VisibilityAwareImageButton view, ShadowViewDelegate shadowViewDelegate) {
        super(view, shadowViewDelegate);
    }

    /**
     * The shape is wrapped with DrawableCompat so the tint list and the optional tint mode apply
     * to it. When borderWidth is above 0, LayerDrawable draws layers in array order, so the border
     * sits beneath the shape. The ripple gets no separate mask.
     */
    @Override
    void setBackgroundDrawable(ColorStateList backgroundTint, PorterDuff.Mode tintMode,
                  int rippleColor, int borderWidth) {
        mShapeDrawable = DrawableCompat.wrap(createShapeDrawable());
        DrawableCompat.setTintList(mShapeDrawable, backgroundTint);
        if (tintMode != null) {
            DrawableCompat.setTintMode(mShapeDrawable, tintMode);
        }

        final Drawable rippleContent;
        if (borderWidth > 0) {
            mBorderDrawable = createBorderDrawable(borderWidth, backgroundTint);
            rippleContent = new LayerDrawable(new Drawable[]{mBorderDrawable, mShapeDrawable});
        } else {
            mBorderDrawable = null;
            rippleContent = mShapeDrawable;
        }

        mRippleDrawable = new RippleDrawable(ColorStateList.valueOf(rippleColor), rippleContent, null);
        // The content background and the delegate both receive the ripple. onPaddingUpdated may
        // later swap the delegate's background for an inset wrapper.
        mContentBackground = mRippleDrawable;
        mShadowViewDelegate.setBackgroundDrawable(mRippleDrawable);
    }

    /**
     * Recolors the existing ripple in place. If mRippleDrawable is not a RippleDrawable, for
     * instance before setBackgroundDrawable has run, the base class handles it.
     */
    @Override
    void setRippleColor(int rippleColor) {
        if (mRippleDrawable instanceof RippleDrawable) {
            ((RippleDrawable) mRippleDrawable).setColor(ColorStateList.valueOf(rippleColor));
        } else {
            super.setRippleColor(rippleColor);
        }
    }

    /**
     * On API 21 exactly, elevation and translationZ are set once from the enabled, focused and
     * pressed state at call time, without animation. On later levels a StateListAnimator uses the
     * first matching state in the order added: pressed, then focused, then enabled, then the empty
     * state.
     */
    @Override
    void onElevationsChanged(final float elevation, final float pressedTranslationZ) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            if (mView.isEnabled()) {
                mView.setElevation(elevation);
                if (mView.isFocused() || mView.isPressed()) {
                    mView.setTranslationZ(pressedTranslationZ);
                } else {
                    mView.setTranslationZ(0f);
                }
            } else {
                mView.setElevation(0f);
                mView.setTranslationZ(0f);
            }
        } else {
            final StateListAnimator stateListAnimator = new StateListAnimator();

            // Animate elevation and translationZ to our values when pressed
            AnimatorSet set = new AnimatorSet();
            // Elevation jumps at once, and translationZ rises to pressedTranslationZ over 100 ms.
            set.play(ObjectAnimator.ofFloat(mView, "elevation", elevation).setDuration(0))
                    .with(ObjectAnimator.ofFloat(mView, View.TRANSLATION_Z, pressedTranslationZ)
                            .setDuration(100));
            set.setInterpolator(ANIM_INTERPOLATOR);
            stateListAnimator.addState(PRESSED_ENABLED_STATE_SET, set);

            // Same deal for when focused
            set = new AnimatorSet();
            set.play(ObjectAnimator.ofFloat(mView, "elevation", elevation).setDuration(0))
                    .with(ObjectAnimator.ofFloat(mView, View.TRANSLATION_Z, pressedTranslationZ)
                            .setDuration(100));
            set.setInterpolator(ANIM_INTERPOLATOR);
            stateListAnimator.addState(FOCUSED_ENABLED_STATE_SET, set);

            // Animate translationZ to 0 if not pressed
            set = new AnimatorSet();
            final List<Animator> animators = new ArrayList<>();
            animators.add(ObjectAnimator.ofFloat(mView, "elevation", elevation).setDuration(0));
            // On API 22 to 24 an extra step first animates translationZ to the value read when
            // this set is built. The steps run in sequence, 0 + 100 + 100 ms, so the drop to 0
            // takes 200 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 &&
                    Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                animators.add(ObjectAnimator.ofFloat(mView, View.TRANSLATION_Z, mView.getTranslationZ()).setDuration(100));
            }
            animators.add(ObjectAnimator.ofFloat(mView, View.TRANSLATION_Z, 0f).setDuration(100));
            set.playSequentially(animators.toArray(new ObjectAnimator[0]));
            set.setInterpolator(ANIM_INTERPOLATOR);
            stateListAnimator.addState(ENABLED_STATE_SET, set);

            // Animate everything to 0 when disabled
            set = new AnimatorSet();
            // The empty state set matches when the view is not enabled, and it zeroes both values
            // at once.
            set.play(ObjectAnimator.ofFloat(mView, "elevation", 0f).setDuration(0))
                    .with(ObjectAnimator.ofFloat(mView, View.TRANSLATION_Z, 0f).setDuration(0));
            set.setInterpolator(ANIM_INTERPOLATOR);
            stateListAnimator.addState(EMPTY_STATE_SET, set);

            mView.setStateListAnimator(stateListAnimator);
        }

        // getPadding depends on elevation, so compat padding is recomputed after the elevations
        // change.
        if (mShadowViewDelegate.isCompatPaddingEnabled()) {
            updatePadding();
        }
    }

    @Override
    public float getElevation() {
        return mView.getElevation();
    }

    @Override
    void onCompatShadowChanged() {
        updatePadding();
    }

    /**
     * With compat padding, the ripple is inset by the computed padding on each side. Without it,
     * the bare ripple is set back on the delegate.
     */
    @Override
    void onPaddingUpdated(final Rect padding) {
        if (mShadowViewDelegate.isCompatPaddingEnabled()) {
            insetDrawable = new InsetDrawable(
                    mRippleDrawable, padding.left, padding.top, padding.right, padding.bottom);
            mShadowViewDelegate.setBackgroundDrawable(insetDrawable);
        } else {
            mShadowViewDelegate.setBackgroundDrawable(mRippleDrawable);
        }
    }

    @Override
    void jumpDrawableToCurrentState() {
        // no-op
    }

    @Override
    CircularBorderDrawable newCircularDrawable() {
        return new CircularBorderDrawableLollipop();
    }

    /**
     * Returns a GradientDrawable that always reports itself stateful, so it receives state changes
     * and its tint list can pick the color for each state.
     */
    @Override
    GradientDrawable newGradientDrawableForShape() {
        return new StatefulGradientDrawable();
    }

    @Override
    void onDrawableStateChanged(final int[] stateSet) {
        // no-op
    }

    /**
     * The shadow size is elevation plus mPressedTranslationZ. Example: elevation 6 and
     * pressedTranslationZ 6 pass 12 to the padding calculations. Each result is rounded up with
     * ceil and used on both opposite sides. Without compat padding the rect is zeroed.
     */
    @Override
    void getPadding(Rect rect) {
        if (mShadowViewDelegate.isCompatPaddingEnabled()) {
            final float radius = mShadowViewDelegate.getRadius();
            final float maxShadowSize = getElevation() + mPressedTranslationZ;
            final int hPadding = (int) Math.ceil(ShadowDrawableWrapper.calculateHorizontalPadding(maxShadowSize, radius, false));
            final int vPadding = (int) Math.ceil(ShadowDrawableWrapper.calculateVerticalPadding(maxShadowSize, radius, false));
            rect.set(hPadding, vPadding, hPadding, vPadding);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }

    @Override
    boolean requirePreDrawListener() {
        return false;
    }

    static class StatefulGradientDrawable extends GradientDrawable {

        @Override
        public boolean isStateful() {
            return true;
        }
    }
}
