/*
 * An empty holder with no state; the byte constructor ignores its argument.
 */
package jp.co.velrevo.fleekform;

public final class AppLifecycleCompanion {
   private AppLifecycleCompanion() {
   }

   public AppLifecycleCompanion(byte marker) {
      this();
   }
}
