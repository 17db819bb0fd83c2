/*
 * Targets a single view. Once the view is laid out, prepare stores its on-screen rectangle in the
 * inherited bounds field. The first time the view has a size, prepare also takes a snapshot of it
 * into the inherited drawable. Then it runs the caller's action.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class ViewTarget extends TargetBase {

    final View view;

    /**
     * A null view throws IllegalArgumentException, after the TargetBase constructor has already
     * run.
     */
    protected ViewTarget(View view, CharSequence title, CharSequence description) {
        super(title, description);
        if (view == null) {
            throw new IllegalArgumentException("Given null view to target");
        }

        this.view = view;
    }

    @Override
    public void prepare(final Runnable action) {
        ViewUtils2.runWhenLaidOut(view, new Runnable() {
            @Override
            public void run() {
                int[] pos = new int[2];
                view.getLocationOnScreen(pos);

                // Builds the rectangle from the screen position and the size; for example, a
                // 200x50 view at (40, 100) gives (40, 100, 240, 150).
                bounds = new Rect(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight());

                // Snapshot the view into a drawable once it has a size
                if (drawable == null && view.getWidth() > 0 && view.getHeight() > 0) {
                    // Because drawable is set only once, later prepare calls update bounds but
                    // keep the first snapshot.
                    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(bitmap);
                    view.draw(canvas);

                    drawable = new BitmapDrawable(view.getContext().getResources(), bitmap);
                    // The drawable is sized to the bitmap at the origin, not at the screen
                    // position held in bounds.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }

                // The action runs even when the view had zero size and no snapshot was taken.
                action.run();
            }
        });
    }
}
