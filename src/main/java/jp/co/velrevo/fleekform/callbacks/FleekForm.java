package jp.co.velrevo.fleekform.callbacks;

import kotlin.jvm.internal.Intrinsics;
import android.os.Build;
import jp.co.velrevo.fleekform.PrefsStore;
import jp.co.velrevo.fleekform.api.ApiClient;
import jp.co.velrevo.fleekform.model.Entry;

public final class FleekForm
{
  public static final FleekForm instance;
  private static Entry session;
  
  /**
   * The session is loaded from PrefsStore once, on first use of the class, and shared by every
   * static method. It is only mutated here, never reassigned.
   */
  static
  {
    instance = new FleekForm();
    session = PrefsStore.loadUser();
  }
  
  private FleekForm() {}
  
  /**
   * The model name becomes deviceType and the OS release becomes osVersion. RegisterHandler
   * reports the outcome to the same LoginCallback.
   */
  public static final void registerDevice(LoginCallback callback)
  {
    ApiClient apiClient = new ApiClient((byte)0);
    String osVersion = Build.VERSION.RELEASE;
    String deviceType = Build.MODEL;
    Intrinsics.checkExpressionValueIsNotNull(deviceType, "deviceType");
    Intrinsics.checkExpressionValueIsNotNull(osVersion, "osVersion");
    apiClient.registerDevice(deviceType, osVersion, new RegisterHandler(callback));
  }
  
  public static final Entry getSessionData()
  {
    return session;
  }
  
  public static Entry getSession()
  {
    return session;
  }
  
  /**
   * Clears the token and cid but keeps the login user id, so isLoggedIn turns false while the id
   * stays. The change is persisted.
   */
  public static void clearSession()
  {
    session.setToken(null);
    session.setCid(null);
    PrefsStore.saveUser(session);
  }
  
  /**
   * Logged in means both the login user id and the login token are set.
   */
  public static boolean isLoggedIn()
  {
    return (session.getLoginUserId() != null) && (session.getToken() != null);
  }
  
  public static void logout(LogoutCallback callBack)
  {
    Intrinsics.checkParameterIsNotNull(callBack, "callBack");
    new ApiClient((byte)0).syncDeviceInformation(new LogoutHandler(callBack));
  }
  
  public static void sendActivationMail(String email, EmailCallback callback)
  {
    Intrinsics.checkParameterIsNotNull(email, "email");
    Intrinsics.checkParameterIsNotNull(callback, "callback");
    
    new ApiClient((byte)0).setUserData(email, new EmailHandler(callback));
  }
  
  public static void login(String userId, String password, boolean useSalesforce, String sfToken, LoginCallback callback)
  {
    Intrinsics.checkParameterIsNotNull(userId, "userId");
    Intrinsics.checkParameterIsNotNull(password, "password");
    Intrinsics.checkParameterIsNotNull(callback, "callback");
    
    ApiClient apiClient = new ApiClient((byte)0);
    
    // The stored device is sent, or a new id when none is stored yet. LoginHandler stores the
    // same value back after success.
    String device = session.getDevice();
    
    apiClient.authenticate(userId, password, device, useSalesforce, sfToken, new LoginHandler(userId, device, callback));
  }
}
