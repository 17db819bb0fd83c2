/*
 * Builds a submenu by adding an item through a, casting it to kj, constructing a bg from e(), this
 * menu and that item, passing it to the item's a, and returning it.
 */
package unnamed;

import android.content.Context;
import android.view.SubMenu;

public class MenuWithSubMenus extends kh {
    public MenuWithSubMenus(Context context) {
        super(context);
    }

    @Override
    public SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
        kj item = (kj) this.a(group, id, categoryOrder, title);
        bg subMenu = new bg(this.e(), this, item);
        item.a(subMenu);
        return subMenu;
    }
}
