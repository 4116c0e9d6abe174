package jp.co.velrevo.fleekform.ui;

public final class PrivateCtorHolderA {
    private PrivateCtorHolderA() {}

    /**
     * The marker byte is ignored. It only selects this public constructor.
     */
    public PrivateCtorHolderA(byte marker) {
        this();
    }
}
