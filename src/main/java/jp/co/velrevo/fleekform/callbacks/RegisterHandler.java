/*
 * Adapts the device registration response to a LoginCallback, so a registration started during
 * login finishes through that same login callback.
 */
package jp.co.velrevo.fleekform.callbacks;

import kotlin.jvm.internal.Intrinsics;
import jp.co.velrevo.fleekform.api.ResponseCallback;
import org.json.JSONObject;

public final class RegisterHandler
  implements ResponseCallback
{
  final LoginCallback callback;
  
  RegisterHandler(LoginCallback callback)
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
    // The response body is ignored, so any successful reply reports success.
    callback.onSuccess();
  }
}
