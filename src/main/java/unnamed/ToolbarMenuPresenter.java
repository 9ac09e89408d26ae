/*
 * Lets a Toolbar show one menu item's action view expanded in place of its other children.
 * Expanding stores the item's action view in the toolbar's j field, moves every other eligible
 * child into the F list and records the item. Collapsing puts those children back and clears the
 * record. updateMenuView and initForMenu collapse an expanded item when it leaves the menu or when
 * the menu is replaced.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarMenuPresenter implements MenuPresenter {
   public MenuBuilder menu;
   public MenuItemImpl expandedItem;
   public final Toolbar toolbar;

   public ToolbarMenuPresenter(Toolbar toolbar) {
      this.toolbar = toolbar;
   }

   @Override
   public final boolean collapseItemActionView(MenuItemImpl item) {
      Toolbar toolbar = this.toolbar;
      // Collapse first notifies a collapsible action view, then removes that view and the i view
      // from the toolbar.
      View actionView = toolbar.j;
      if (actionView instanceof CollapsibleActionView) {
         ((ActionViewWrapper) (CollapsibleActionView) actionView).wrappedView.onActionViewCollapsed();
      }

      toolbar.removeView(toolbar.j);
      toolbar.removeView(toolbar.i);
      toolbar.j = null;

      // F holds the moved children in reverse order, because expand walks from the last child
      // down. Re-adding from the end of F restores the original order: A, B, C were stored as C,
      // B, A and come back as A, B, C.
      for (int i = toolbar.F.size() - 1; i >= 0; --i) {
         toolbar.addView((View) toolbar.F.get(i));
      }

      toolbar.F.clear();
      this.expandedItem = null;
      toolbar.requestLayout();
      // The item's flag is cleared and its menu is told to refresh before true reports that the
      // collapse was handled.
      item.actionViewExpanded = false;
      item.menu.onItemsChanged(false);
      toolbar.v();
      return true;
   }

   @Override
   public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
   }

   @Override
   public final boolean expandItemActionView(MenuItemImpl item) {
      Toolbar toolbar = this.toolbar;
      toolbar.c();
      ViewParent parent = toolbar.i.getParent();
      // A view can have only one parent, so i is detached from any other parent before it is added
      // here.
      if (parent != toolbar) {
         if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(toolbar.i);
         }

         toolbar.addView(toolbar.i);
      }

      View actionView = toolbar.j = item.getActionView();
      this.expandedItem = item;
      ViewParent actionParent = actionView.getParent();
      if (actionParent != toolbar) {
         if (actionParent instanceof ViewGroup) {
            ((ViewGroup) actionParent).removeView(toolbar.j);
         }

         ToolbarLayoutParams params = Toolbar.h();
         params.gravity = 8388611 | toolbar.o & 112;
         // viewType 2 marks the action view, so the loop below leaves it in place.
         params.viewType = 2;
         toolbar.j.setLayoutParams(params);
         toolbar.addView(toolbar.j);
      }

      // move every other child aside while the action view is expanded
      for (int i = toolbar.getChildCount() - 1; i >= 0; --i) {
         // Walking backwards keeps each removeViewAt index valid as children are removed; views of
         // type 2 and the view in the b field are kept.
         View child = toolbar.getChildAt(i);
         if (((ToolbarLayoutParams) child.getLayoutParams()).viewType != 2 && child != toolbar.b) {
            toolbar.removeViewAt(i);
            toolbar.F.add(child);
         }
      }

      toolbar.requestLayout();
      item.actionViewExpanded = true;
      item.menu.onItemsChanged(false);
      View expandedView = toolbar.j;
      if (expandedView instanceof CollapsibleActionView) {
         ((ActionViewWrapper) (CollapsibleActionView) expandedView).wrappedView.onActionViewExpanded();
      }

      toolbar.v();
      return true;
   }

   @Override
   public final void updateMenuView() {
      MenuItemImpl expanded = this.expandedItem;
      if (expanded != null) {
         MenuBuilder menu = this.menu;
         boolean found = false;
         if (menu != null) {
            int size = menu.items.size();
            int i = 0;

            // Items are compared by identity. A null menu leaves found false, so the expanded item
            // is collapsed.
            while (i < size) {
               if (this.menu.getItem(i) == this.expandedItem) {
                  found = true;
                  break;
               }

               ++i;
            }
         }

         if (!found) {
            this.collapseItemActionView(this.expandedItem);
         }
      }

   }

   @Override
   public final void initForMenu(Context context, MenuBuilder menu) {
      MenuBuilder current = this.menu;
      if (current != null) {
         MenuItemImpl item = this.expandedItem;
         if (item != null) {
            // An item still expanded on the previous menu is collapsed through that menu before
            // the new menu replaces it.
            current.collapseItemActionView(item);
         }
      }

      this.menu = menu;
   }

   @Override
   public final boolean onSubMenuSelected(SubMenuBuilder subMenu) {
      return false;
   }

   @Override
   public final boolean flagActionItems() {
      return false;
   }
}
