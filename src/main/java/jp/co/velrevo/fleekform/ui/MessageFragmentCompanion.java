/*
 * Holds no state or methods; the byte constructor just calls the private one.
 */
package jp.co.velrevo.fleekform.ui;

public final class MessageFragmentCompanion {
    private MessageFragmentCompanion() {
    }

    public MessageFragmentCompanion(byte b) {
        this();
    }
}
