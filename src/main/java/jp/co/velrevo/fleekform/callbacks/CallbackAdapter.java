package jp.co.velrevo.fleekform.callbacks;

/**
 * Forwards StatusCallback success to onSuccess and failure to onFailure.
 */
public final class CallbackAdapter implements StatusCallback {
   final StateCallback delegate;

   CallbackAdapter(StateCallback delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void onSuccess() {
      this.delegate.onSuccess();
   }

   @Override
   public final void onFailure() {
      this.delegate.onFailure();
   }
}
