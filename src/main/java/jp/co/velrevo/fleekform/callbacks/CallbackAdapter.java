package jp.co.velrevo.fleekform.callbacks;

/**
 * Forwards StatusCallback success to onStart and failure to onDone.
 */
public final class CallbackAdapter implements StatusCallback {
   final StateCallback delegate;

   CallbackAdapter(StateCallback delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void onSuccess() {
      this.delegate.onStart();
   }

   @Override
   public final void onFailure() {
      this.delegate.onDone();
   }
}
