/*
 * Looks up urlKey in the response's "url" object and passes the URL found, along with PrefsStore's
 * cookie header, to a two-argument function. On error the function receives null for both values.
 */
package jp.co.velrevo.fleekform.callbacks;

import org.json.JSONObject;

import jp.co.velrevo.fleekform.PrefsStore;
import jp.co.velrevo.fleekform.api.ResponseCallback;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class UrlResponseHandler implements ResponseCallback {
   final Function2 callback;
   final String urlKey;

   UrlResponseHandler(Function2 callback, String urlKey) {
      this.callback = callback;
      this.urlKey = urlKey;
   }

   @Override
   public final void onError(String errorMessage) {
      Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
      this.callback.invoke(null, null);
   }

   @Override
   public final void onSuccess(JSONObject response) {
      Intrinsics.checkParameterIsNotNull(response, "response");
      String mediaUrl = null;

      // A missing "url" object or key leaves mediaUrl null, but the cookie header is still passed.
      try {
         mediaUrl = response.getJSONObject("url").getString(this.urlKey);
      } catch (Exception e) {
      }

      callback.invoke(mediaUrl, PrefsStore.getCookieHeader());
   }
}
