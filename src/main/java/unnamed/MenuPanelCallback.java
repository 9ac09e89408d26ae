/*
 * f declines every item by returning false. n reports panel 108 closed to owner.g when
 * owner.f.a.o() is true; otherwise it reports the panel opened once g's onPreparePanel for panel 0
 * returns true.
 */
package unnamed;

import android.view.MenuItem;

public final class MenuPanelCallback implements f41, vh0 {
    public final i41 owner;

    public MenuPanelCallback(i41 owner) {
        this.owner = owner;
    }

    @Override
    public boolean f(xh0 menu, MenuItem item) {
        return false;
    }

    @Override
    public void n(xh0 menu) {
        i41 presenter = this.owner;
        if (presenter.f.a.o()) {
            presenter.g.onPanelClosed(108, menu);
        } else if (presenter.g.onPreparePanel(0, null, menu)) {
            presenter.g.onMenuOpened(108, menu);
        }
    }
}
