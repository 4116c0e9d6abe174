/*
 * Income kinds with the codes Header.getKind matches; BONUS is 2 and GENSEN 1, not declaration
 * order.
 */
package jp.co.velrevo.fleekform.model;

public enum IncomeKind {
    SALARY(0),
    BONUS(2),
    GENSEN(1);

    private final int value;

    public final int getValue() {
        return this.value;
    }

    private IncomeKind(int i) {
        this.value = i;
    }
}
