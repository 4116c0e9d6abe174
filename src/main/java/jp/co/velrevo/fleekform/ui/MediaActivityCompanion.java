/*
 * A holder with no state. Its public byte constructor just calls the private no-argument
 * constructor.
 */
package jp.co.velrevo.fleekform.ui;

public final class MediaActivityCompanion {
    private MediaActivityCompanion() {}

    /**
     * The marker byte is ignored. It only selects this public constructor.
     */
    public MediaActivityCompanion(byte marker) {
        this();
    }
}
