/*
 * Targets a Toolbar child looked up by id; a missing id gives null, and ViewTarget rejects null.
 */
package unnamed;

import android.support.v7.widget.Toolbar;

public class ToolbarTarget extends ViewTarget {

    protected ToolbarTarget(Toolbar toolbar, int viewId, CharSequence title, CharSequence description) {
        super(toolbar.findViewById(viewId), title, description);
    }
}
