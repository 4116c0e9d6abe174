/*
 * Receives the parsed list of forms, or an error message string.
 */
package jp.co.velrevo.fleekform.callbacks;

import java.util.List;

public interface MessageListCallback {
  void onLoaded(List forms);

  void onError(String errorMessage);
}
