// Stand-in for the Wear support library's WatchViewStub (com.google.android.support:wearable),
// which no registry serves: a frame that inflates its layout attribute "roundLayout" on a round
// screen and "rectLayout" otherwise, when it is attached, then tells its listener.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class WatchViewStub extends FrameLayout {

    public interface OnLayoutInflatedListener {
        void onLayoutInflated(WatchViewStub stub);
    }

    private int rectLayout;
    private int roundLayout;
    private boolean inflated;
    private OnLayoutInflatedListener listener;

    public WatchViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("rectLayout".equals(attrs.getAttributeName(i))) rectLayout = attrs.getAttributeResourceValue(i, 0);
            if ("roundLayout".equals(attrs.getAttributeName(i))) roundLayout = attrs.getAttributeResourceValue(i, 0);
        }
    }

    public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (inflated) return;
        boolean round = getResources().getConfiguration().isScreenRound();
        int layout = round && roundLayout != 0 ? roundLayout : rectLayout;
        if (layout == 0) return;
        inflated = true;
        LayoutInflater.from(getContext()).inflate(layout, this, true);
        if (listener != null) listener.onLayoutInflated(this);
    }
}
