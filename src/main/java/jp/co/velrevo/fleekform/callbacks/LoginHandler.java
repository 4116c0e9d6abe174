package jp.co.velrevo.fleekform.callbacks;

import kotlin.jvm.internal.Intrinsics;
import jp.co.velrevo.fleekform.PrefsStore;
import jp.co.velrevo.fleekform.api.ResponseCallback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies a login response to the shared session and saves it. It then either completes or goes on
 * to device registration.
 */
public final class LoginHandler
  implements ResponseCallback
{
  final String userId;
  final String device;
  final LoginCallback callback;
  
  LoginHandler(String userId, String device, LoginCallback callback)
  {
    this.userId = userId;
    this.device = device;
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
    try
    {
      boolean bool;
      if (!response.isNull("uname"))
      {
        // Each field is copied only when present and non-null, so absent fields keep values from
        // an earlier session.
        FleekForm.getSessionData().setName(response.getString("uname"));
      }
      if (!response.isNull("token"))
      {
        FleekForm.getSessionData().setToken(response.getString("token"));
      }
      if (!response.isNull("lang"))
      {
        FleekForm.getSessionData().setLang(response.getString("lang"));
      }
      if (!response.isNull("cid"))
      {
        FleekForm.getSessionData().setCid(response.getString("cid"));
      }
      if (!response.isNull("setMail"))
      {
        bool = response.getBoolean("setMail");
        FleekForm.getSessionData().setEmailRegistered(bool);
      }
      else
      {
        // A missing or null "setMail" sets emailRegistered to true instead of keeping the old one.
        FleekForm.getSessionData().setEmailRegistered(true);
      }
      // User id and device are set after the response fields and before saving, so the saved user
      // always carries them.
      FleekForm.getSessionData().setLoginUserId(userId);
      FleekForm.getSessionData().setDevice(device);
      // Saving happens before the needSetup check, so the login stays stored even if registration
      // later fails.
      PrefsStore.saveUser(FleekForm.getSessionData());
      // the server may ask for the device to be registered before login completes
      if (!response.isNull("needSetup"))
      {
        bool = response.getBoolean("needSetup");
        if (bool)
        {
          // Registration takes over the callback and reports success or failure itself. onSuccess
          // is not called here.
          FleekForm.registerDevice(callback);
          return;
        }
      }
      callback.onSuccess();
      return;
    }
    catch (JSONException localJSONException)
    {
      String str = localJSONException.getLocalizedMessage();
      Intrinsics.checkExpressionValueIsNotNull(str, "e.localizedMessage");
      callback.onError(str);
    }
  }
}
