package jp.co.velrevo.fleekform.callbacks;

/**
 * The outcome of a download, which CallbackAdapter drives from StatusCallback results.
 */
public interface StateCallback {
  void onSuccess();

  void onFailure();
}
