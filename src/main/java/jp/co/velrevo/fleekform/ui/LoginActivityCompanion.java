/*
 * A holder with no state. Its public byte constructor only chains to the private no-argument one.
 */
package jp.co.velrevo.fleekform.ui;

public final class LoginActivityCompanion {
    private LoginActivityCompanion() {}

    /**
     * The marker byte is ignored. It only selects this public constructor.
     */
    public LoginActivityCompanion(byte marker) {
        this();
    }
}
