/*
 * Turns downloaded bytes into a Bitmap and passes either the image or an error to a
 * BitmapCallback. Download errors are passed on with their message unchanged. Decoding happens on
 * whatever thread calls onSuccess.
 */
package jp.co.velrevo.fleekform.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import jp.co.velrevo.fleekform.api.DownloadListener;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapResponseHandler implements DownloadListener {
   final BitmapCallback callback;

   BitmapResponseHandler(BitmapCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onError(String errorMessage) {
      // Throws right away if the message is null, so the callback never receives a null error.
      Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
      this.callback.onError(errorMessage);
   }

   @Override
   public final void onSuccess(byte[] data) {
      Intrinsics.checkParameterIsNotNull(data, "data");
      BitmapCallback callback = this.callback;
      // decodeByteArray returns null for data it cannot decode, which is reported as an error.
      Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
      if (bitmap == null) {
         callback.onError("Failed to decode image");
         return;
      }
      // Reached only when decoding produced a bitmap.
      callback.onBitmap(bitmap);
   }
}
