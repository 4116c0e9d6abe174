package jp.co.velrevo.fleekform.callbacks;

/**
 * Two-step notification that CallbackAdapter drives from StatusCallback results.
 */
public interface StateCallback {
  void onStart();

  void onDone();
}
