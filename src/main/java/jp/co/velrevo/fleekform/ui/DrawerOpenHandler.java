/*
 * Implements DrawerMenuOpener by opening the DrawerActivity's drawer_layout from the start edge
 * with animation; START follows layout direction, so it is the right edge in right-to-left
 * locales.
 */
package jp.co.velrevo.fleekform.ui;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import jp.co.velrevo.fleekform.R;

/**
 * ドロワーを開くハンドラー
 */
public final class DrawerOpenHandler implements DrawerMenuOpener {
    final DrawerActivity activity;

    DrawerOpenHandler(DrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void openMenu() {
        ((DrawerLayout) this.activity.findCachedViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, true);
    }
}
