/*
 * Table mapping each DrawerMenuItem ordinal to a case number: SALARY to 1, TERMS_OF_SERVICE to 2,
 * LOGOUT to 3.
 */
package jp.co.velrevo.fleekform.ui;

/**
 * DrawerMenuItemのswitch用マッピング
 */
public final class MenuTypeSwitchMap {
    /**
     * Sized by the enum's length; slots of any other item stay 0.
     */
    public static final int[] $SwitchMap$jp$co$velrevo$fleekform$ui$DrawerMenuItem = new int[DrawerMenuItem.values().length];

    static {
        $SwitchMap$jp$co$velrevo$fleekform$ui$DrawerMenuItem[DrawerMenuItem.SALARY.ordinal()] = 1;
        $SwitchMap$jp$co$velrevo$fleekform$ui$DrawerMenuItem[DrawerMenuItem.TERMS_OF_SERVICE.ordinal()] = 2;
        $SwitchMap$jp$co$velrevo$fleekform$ui$DrawerMenuItem[DrawerMenuItem.LOGOUT.ordinal()] = 3;
    }
}
