/*
 * Turns a JSON server response into an EmailCallback result. A true "result" calls onSuccess,
 * while request errors and JSON read failures call onError.
 */
package jp.co.velrevo.fleekform.callbacks;

import kotlin.jvm.internal.Intrinsics;
import jp.co.velrevo.fleekform.api.ResponseCallback;
import org.json.JSONException;
import org.json.JSONObject;

public final class EmailHandler
  implements ResponseCallback
{
  final EmailCallback callback;
  
  EmailHandler(EmailCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public final void onError(String errorMessage)
  {
    Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
    // The server's message is dropped, and the callback always receives the fixed text "error".
    callback.onError("error");
  }
  
  @Override
  public final void onSuccess(JSONObject response)
  {
    Intrinsics.checkParameterIsNotNull(response, "response");
    try
    {
      boolean bool = response.getBoolean("result");
      if (bool)
      {
        callback.onSuccess();
        return;
      }
    }
    catch (JSONException localJSONException)
    {
      // A missing or non-boolean "result" lands here, and the exception's message is passed on.
      String str = localJSONException.getLocalizedMessage();
      Intrinsics.checkExpressionValueIsNotNull(str, "e.localizedMessage");
      callback.onError(str);
    }
  }
}
