// Stand-in for the FabButton view library (mbanje.kurt:fabbutton), which no registry serves: a
// round button that shows its icon, a spinning ring while work is in progress, and the end icon
// once the work completes.
package mbanje.kurt.fabbutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class FabButton extends FrameLayout {
    private final ImageView iconView;
    private final ProgressBar ring;
    private Drawable icon;
    private Drawable endIcon;

    public FabButton(Context context) {
        this(context, null);
    }

    public FabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring = new ProgressBar(context);
        ring.setIndeterminate(true);
        ring.setVisibility(View.GONE);
        addView(ring, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
    }

    public void setIcon(Drawable icon, Drawable endIcon) {
        this.icon = icon;
        this.endIcon = endIcon;
        iconView.setImageDrawable(icon);
    }

    public void showProgress(boolean show) {
        ring.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void onProgressCompleted() {
        ring.setVisibility(View.GONE);
        iconView.setImageDrawable(endIcon);
    }

    public void resetIcon() {
        iconView.setImageDrawable(icon);
    }
}
