/*
 * Looks up the running MainApplication through the soft reference that its onCreate stores.
 */
package jp.co.velrevo.fleekform;

import java.lang.ref.SoftReference;

public final class MainApplicationCompanion {
    private MainApplicationCompanion() {
    }

    public MainApplicationCompanion(byte marker) {
        this();
    }

    /**
     * Returns null before onCreate has run, or after the garbage collector has cleared the
     * referent.
     */
    public static MainApplication getInstance() {
        SoftReference reference = MainApplication.getInstanceRef();
        MainApplication application = (MainApplication)(reference != null ? (MainApplication)reference.get() : null);
        return application;
    }
}
