/*
 * Receives the parsed space list items, or an error message string.
 */
package jp.co.velrevo.fleekform.callbacks;

import java.util.List;

public interface SpaceListCallback {
  void onLoaded(List items);

  void onError(String errorMessage);
}
