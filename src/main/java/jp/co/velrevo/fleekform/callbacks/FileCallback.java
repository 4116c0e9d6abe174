/*
 * Receives a saved file's path, or a failure; onSuccess may throw IOException.
 */
package jp.co.velrevo.fleekform.callbacks;

import java.io.IOException;

public interface FileCallback {
  void onSuccess(String path) throws IOException;

  void onFailure();
}
