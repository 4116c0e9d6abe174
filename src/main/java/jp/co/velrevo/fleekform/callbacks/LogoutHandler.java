/*
 * Adapts a server response to a LogoutCallback: errors pass their message through, and a
 * successful response reports success.
 */
package jp.co.velrevo.fleekform.callbacks;

import kotlin.jvm.internal.Intrinsics;
import jp.co.velrevo.fleekform.api.ResponseCallback;
import org.json.JSONObject;

public final class LogoutHandler
  implements ResponseCallback
{
  final LogoutCallback callback;
  
  LogoutHandler(LogoutCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public final void onError(String errorMessage)
  {
    Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
    callback.onError(errorMessage);
  }
  
  @Override
  public final void onSuccess(JSONObject response)
  {
    Intrinsics.checkParameterIsNotNull(response, "response");
    // The response body is not read, so any successful reply reports success.
    callback.onSuccess();
  }
}
