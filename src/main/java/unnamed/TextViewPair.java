/*
 * Holds a primary and a secondary text view together.
 */
package unnamed;

import android.widget.TextView;

public class TextViewPair {
    public TextView primaryText;
    public TextView secondaryText;
}
