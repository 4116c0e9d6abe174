/*
 * Items of the drawer menu, each holding the string resource id of its displayed title, returned
 * by getTitleId.
 */
package jp.co.velrevo.fleekform.ui;

import jp.co.velrevo.fleekform.R;

/**
 * ドロワーのメニューの一部
 *
 */
public enum DrawerMenuItem {
    SALARY(R.string.menu_payslip),
    TERMS_OF_SERVICE(R.string.menu_term_of_service),
    LOGOUT(R.string.menu_logout);

    private final int titleId;

    private DrawerMenuItem(int titleId) {
        this.titleId = titleId;
    }

    public final int getTitleId() {
        return this.titleId;
    }

}
