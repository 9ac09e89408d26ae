package unnamed;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/** A menu item's custom action view: a click performs the item, as a tap on the item would. */
public final class MenuClickListener implements View.OnClickListener {
    public final Menu menu;
    public final int flags;
    public final MenuItem item;

    public MenuClickListener(Menu menu, int flags, MenuItem item) {
        this.menu = menu;
        this.flags = flags;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        menu.performIdentifierAction(item.getItemId(), flags);
    }
}
