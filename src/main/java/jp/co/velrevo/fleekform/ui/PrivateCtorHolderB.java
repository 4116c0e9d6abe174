package jp.co.velrevo.fleekform.ui;

public final class PrivateCtorHolderB {
    private PrivateCtorHolderB() {}

    /**
     * The marker byte is ignored. It only selects this public constructor.
     */
    public PrivateCtorHolderB(byte marker) {
        this();
    }
}
