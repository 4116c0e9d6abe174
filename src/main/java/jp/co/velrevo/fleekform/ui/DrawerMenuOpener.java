/*
 * Callback through which a screen asks its host to slide open the navigation drawer.
 */
package jp.co.velrevo.fleekform.ui;

public interface DrawerMenuOpener {
    /**
     * ドロワーを開く
     */
    void openMenu();
}
