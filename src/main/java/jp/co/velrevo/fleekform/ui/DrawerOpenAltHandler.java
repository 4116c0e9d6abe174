/*
 * Opens the drawer_layout of a DrawerActivity from its start edge, animated, whenever a screen
 * calls openMenu; its body is the same as DrawerOpenHandler's.
 */
package jp.co.velrevo.fleekform.ui;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import jp.co.velrevo.fleekform.R;

public final class DrawerOpenAltHandler implements DrawerMenuOpener {
    final DrawerActivity activity;

    DrawerOpenAltHandler(DrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void openMenu() {
        ((DrawerLayout) this.activity.findCachedViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, true);
    }
}
