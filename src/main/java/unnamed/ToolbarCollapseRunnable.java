/*
 * Runs one toolbar action, chosen by kind. Kind 0 collapses the action view of the menu
 * presenter's expanded item. Any other kind calls toolbar.m().
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarCollapseRunnable implements Runnable {
    public final int kind;

    public final Toolbar toolbar;

    public ToolbarCollapseRunnable(Toolbar toolbar, int i) {
        this.kind = i;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        ToolbarMenuItem menuItem = null;
        switch (this.kind) {
            case 0:
                ToolbarMenuPresenter toolbarMenuPresenter = this.toolbar.N;
                if (toolbarMenuPresenter != null) {
                    menuItem = toolbarMenuPresenter.expandedItem;
                }
                // A missing presenter or a missing expanded item leaves menuItem null, so nothing
                // happens.
                if (menuItem != null) {
                    menuItem.collapseActionView();
                    return;
                }
                return;
            default:
                this.toolbar.m();
                return;
        }
    }
}
