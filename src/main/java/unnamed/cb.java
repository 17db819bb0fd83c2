/*
 * Static helpers that give a view a bounds outline, load its state-list animator from attributes,
 * or build an elevation animator from the enabled and collapsible states.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

public class cb {
    /**
     * Holds a single attribute, so its value is read at index 0 of the typed array.
     */
    private static final int[] a = {android.R.attr.stateListAnimator};

    public static void a(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    public static void a(View view,
                         AttributeSet attrs,
                         int defStyleAttr,
                         int defStyleRes) {
        Context context = view.getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, a,
                defStyleAttr, defStyleRes);
        // An animator is applied only when the attribute is set; the finally block recycles the
        // typed array even if loading fails.
        try {
            if (typedArray.hasValue(0)) {
                view.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context,
                        typedArray.getResourceId(0, 0)));
            }
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Entries are added in priority order because a StateListAnimator uses the first state that
     * matches. Example: an enabled, collapsible view not in the collapsed state animates elevation
     * to 0; any other enabled view animates to the given elevation; the empty state set matches
     * everything else and sets 0 with no duration.
     */
    public static void a(View elevatedView, float elevation) {
        Resources resources = elevatedView.getResources();
        int duration = resources.getInteger(bc.g.app_bar_elevation_anim_duration);
        StateListAnimator animator = new StateListAnimator();

        int[] collapsedState = {android.R.attr.enabled, bc.b.state_collapsible, -bc.b.state_collapsed};
        Animator collapsedAnimator = ObjectAnimator.ofFloat(elevatedView, "elevation", 0F).setDuration(duration);
        animator.addState(collapsedState, collapsedAnimator);

        int[] enabled = {android.R.attr.enabled};
        Animator enabledAnimator = ObjectAnimator.ofFloat(elevatedView, "elevation", elevation).setDuration(duration);
        animator.addState(enabled, enabledAnimator);

        Animator defaultAnimator = ObjectAnimator.ofFloat(elevatedView, "elevation", 0).setDuration(0);
        animator.addState(new int[0], defaultAnimator);
        elevatedView.setStateListAnimator(animator);
    }
}
