/*
 * Dialog click handler that runs the handler of the MenuItem at the tapped position.
 */
package jp.co.velrevo.fleekform.ui;

import android.content.DialogInterface;

import java.util.List;

final class MenuItemDialogListener implements DialogInterface.OnClickListener {
    final String title;
    final List menuItems;

    MenuItemDialogListener(String title, List menuItems) {
        this.title = title;
        this.menuItems = menuItems;
    }

    /**
     * which is the list position, so menuItems must match the order of the shown entries; for
     * example, which 1 runs the second item's handler.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((MenuItem) this.menuItems.get(which)).getHandler().invoke();
    }
}
