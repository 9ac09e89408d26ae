package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * appcompat's toolbar home-item click (R8 merged it into MenuClickListener); appcompat supplies it
 * and this file stays out of the compile.
 * Wraps the host title in a single menu item and forwards clicks to the window callback as feature
 * 0.
 */
public final class MenuClickListenerLib implements View.OnClickListener {
  public final MenuHost host;
  public final MenuItemImpl menuItem;

  public MenuClickListenerLib(MenuHost host) {
    this.host = host;
    Context context = host.anchor.getContext();
    CharSequence title = host.title;
    MenuItemImpl menuItem = new MenuItemImpl();
    menuItem.numericModifiers = 4096;
    menuItem.alphabeticModifiers = 4096;
    menuItem.iconTintList = null;
    menuItem.iconTintMode = null;
    menuItem.hasIconTint = false;
    menuItem.hasIconTintMode = false;
    menuItem.flags = 16;
    menuItem.context = context;
    menuItem.title = title;
    this.menuItem = menuItem;
  }

  @Override public final void onClick(View view) {
    Window.Callback callback = host.callback;
    // Clicks are dropped when no callback is set or the host is disabled.
    if (callback != null && host.enabled) {
      callback.onMenuItemSelected(0, menuItem);
    }
  }
}
