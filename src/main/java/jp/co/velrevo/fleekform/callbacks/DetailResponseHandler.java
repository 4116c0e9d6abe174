/*
 * Builds a Payslip from a JSON response and passes it to a DetailCallback. Every failure becomes
 * the no-argument onError, so the message text is dropped.
 */
package jp.co.velrevo.fleekform.callbacks;

import org.json.JSONObject;

import jp.co.velrevo.fleekform.api.ResponseCallback;
import jp.co.velrevo.fleekform.model.Payslip;
import kotlin.jvm.internal.Intrinsics;

public final class DetailResponseHandler implements ResponseCallback {
   final DetailCallback callback;

   DetailResponseHandler(DetailCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onError(String errorMessage) {
      Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
      this.callback.onError();
   }

   @Override
   public final void onSuccess(JSONObject response) {
      Intrinsics.checkParameterIsNotNull(response, "response");

      // The catch also wraps onLoaded itself, so an exception thrown by the callback after the
      // Payslip is built triggers onError as well.
      try {
         this.callback.onLoaded(new Payslip(response));
      } catch (Exception e) {
         this.callback.onError();
      }

   }
}
