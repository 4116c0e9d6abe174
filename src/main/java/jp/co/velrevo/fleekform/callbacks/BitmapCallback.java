/*
 * Receives either a decoded Bitmap or an error message string.
 */
package jp.co.velrevo.fleekform.callbacks;

import android.graphics.Bitmap;

public interface BitmapCallback {
  void onBitmap(Bitmap bitmap);

  void onError(String errorMessage);
}
