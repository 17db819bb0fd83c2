/*
 * Limits a menu to at most five flat items: requesting a submenu always throws
 * UnsupportedOperationException, and adding an item past the fifth throws IllegalArgumentException
 * before anything is added.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

public final class BottomNavigationMenu extends kh {

    public BottomNavigationMenu(Context context) {
        super(context);
    }

    @Override
    public SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
        throw new UnsupportedOperationException("BottomNavigationView does not support submenus");
    }

    @Override
    protected MenuItem a(int groupId, int itemId, int categoryOrder, CharSequence title) {
        MenuItem mi;
        // The check runs before the superclass add, so a rejected item never enters the menu; with
        // four items size()+1 is 5 and the add proceeds, with five it is 6 and throws.
        if(size() + 1 > 5) {
            throw new IllegalArgumentException("Maximum number of items supported by BottomNavigationView is 5. Limit can be checked with BottomNavigationView#getMaxItemCount()");
        } else {
            this.g();
            mi = super.a(groupId, itemId, categoryOrder, title);
            if(mi instanceof kj) {
                ((kj)mi).a(true);
            }

            this.h();
            return mi;
        }
    }
}
