/*
 * Extends FabSheetInterface's hide behaviour so that an outside listener is told when the floating
 * button shows or hides. setVisibilityListener stores a wrapper and hides right away. Later hide
 * calls keep reusing that wrapper until it reports onHide, which clears it.
 */
package unnamed;

import android.view.View;

public class FloatingButtonBehavior<FAB extends View & FabAnimatable>
        extends FabSheetInterface<FAB>
{
    private VisibilityListener visibilityListener;

    public FloatingButtonBehavior(FAB button, View firstSheet, View secondSheet, int primaryColor, int accentColor)
    {
        super(button, firstSheet, secondSheet, primaryColor, accentColor);
    }

    /**
     * The wrapper first runs the base VisibilityListener behaviour and then the caller's. onHide
     * clears the field, so the caller is notified for a single hide.
     */
    public void setVisibilityListener(final VisibilityListener listener)
    {
        visibilityListener = new VisibilityListener()
        {
            @Override
            public void onShow()
            {
                super.onShow();
                listener.onShow();
            }

            @Override
            public void onHide()
            {
                super.onHide();
                listener.onHide();
                visibilityListener = null;
            }
        };
        hideWithListener(visibilityListener);
    }

    @Override
    public void hide()
    {
        // Without a pending wrapper, hiding falls back to the plain superclass behaviour.
        if (visibilityListener != null) {
            super.hideWithListener(visibilityListener);
        } else {
            super.hide();
        }
    }
}
